package unnamed;

import com.velnovia.app.vault.NoteCipherParams;

import java.time.LocalDate;

public final class FolderPickerAction implements Action {
    public final int action;
    public final NoteCipherParams vault;
    public final FileSource launcher;

    public FolderPickerAction(NoteCipherParams vaultState, FileSource picker, int i) {
        this.action = i;
        this.vault = vaultState;
        this.launcher = picker;
    }

    @Override
    public final Object getValue2() {
        switch (this.action) {
            case 0:
                NoteCipherParams vaultState = this.vault;
                FileSource folderPicker = this.launcher;
                // Every branch sets this flag before launch is called.
                vaultState.pickerLaunched = true;
                folderPicker.launch(null);
                break;
            case 1:
                NoteCipherParams vaultState2 = this.vault;
                FileSource noteFilePicker = this.launcher;
                vaultState2.pickerLaunched = true;
                noteFilePicker.launch(new String[]{"*/*"});
                break;
            case 2:
                NoteCipherParams vaultState3 = this.vault;
                FileSource excludeFilePicker = this.launcher;
                vaultState3.pickerLaunched = true;
                excludeFilePicker.launch(new String[]{"*/*"});
                break;
            case 3:
                NoteCipherParams vaultState4 = this.vault;
                FileSource privateKeyFilePicker = this.launcher;
                vaultState4.pickerLaunched = true;
                privateKeyFilePicker.launch(new String[]{"*/*"});
                break;
            case 4:
                NoteCipherParams vaultState5 = this.vault;
                FileSource placeholderFilePicker = this.launcher;
                vaultState5.pickerLaunched = true;
                placeholderFilePicker.launch(null);
                break;
            case 5:
                NoteCipherParams vaultState6 = this.vault;
                FileSource exportLauncher = this.launcher;
                vaultState6.pickerLaunched = true;
                // LocalDate prints in ISO form, so the name becomes the prefix, a year-month-day
                // date and ".age".
                exportLauncher.launch("velnovia-keys-" + LocalDate.now() + ".age");
                break;
            default:
                NoteCipherParams vaultState7 = this.vault;
                FileSource publicKeysPicker = this.launcher;
                vaultState7.pickerLaunched = true;
                publicKeysPicker.launch(new String[]{"*/*"});
                break;
        }
        return UnitValue.INSTANCE;
    }
}
