/*
 * Handles a save action for a note: when saving is allowed and none is in progress, it marks the
 * save as running, clears the previous error, resolves the title and encodes the content, then
 * launches a VaultSaveCoroutine in the given scope that receives the note, vault, passphrase and
 * the same state holders. The callback itself returns Unit at once and does no vault work.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredNote;
import com.velnovia.app.vault.Vault;

public final class SaveNoteTask implements ActionCallback {
    public final boolean shouldSave;
    public final CoroutineScopeLike scope;
    public final MutableState isSaving;
    public final MutableState errorState;
    public final MutableState titleState;
    public final Context context;
    public final MutableState contentState;
    public final MutableState passphraseState;
    public final StoredNote note;
    public final Vault vault;
    public final MutableState noteIdState;
    public final MutableState busyState;

    public SaveNoteTask(boolean shouldSave, CoroutineScopeLike scope, MutableState isSaving, MutableState errorState, MutableState titleState, Context context, MutableState contentState, MutableState passphraseState, StoredNote note, Vault vault, MutableState noteIdState, MutableState busyState) {
        this.shouldSave = shouldSave;
        this.scope = scope;
        this.isSaving = isSaving;
        this.errorState = errorState;
        this.titleState = titleState;
        this.context = context;
        this.contentState = contentState;
        this.passphraseState = passphraseState;
        this.note = note;
        this.vault = vault;
        this.noteIdState = noteIdState;
        this.busyState = busyState;
    }

    @Override
    public final Object run() {
        String title;
        // isSaving acts as a re-entry guard: a second run while a save is still flagged does
        // nothing.
        if (this.shouldSave && !StateHelpers.isTrue(this.isSaving)) {
            // Set before the launch so that a repeated trigger in the meantime hits the guard
            // above.
            this.isSaving.setValue(true);
            this.errorState.setValue(null);
            String trimmedTitle = StringExtensions.trim((String) this.titleState.getValue()).toString();
            // A blank title falls back to the localized "untitled" label
            if (StringExtensions.isBlank(trimmedTitle)) {
                title = this.context.getString(R.string.notes_untitled);
                // getClass() forces a NullPointerException if the resource lookup yielded null.
                title.getClass();
            } else {
                title = trimmedTitle;
            }
            CoroutineScopeLike coroutineScopeLike = this.scope;
            StoredNote storedNote = this.note;
            Vault vault = this.vault;
            Context context = this.context;
            // Content is stored as UTF-8 bytes; the passphrase is passed as the raw string from
            // its state.
            byte[] bytes = ((String) this.contentState.getValue()).getBytes(Charsets.UTF_8);
            bytes.getClass();
            CoroutineRunner.launch(coroutineScopeLike, null, new VaultSaveCoroutine(storedNote, title, vault, context, bytes, (String) this.passphraseState.getValue(), this.noteIdState, this.titleState, this.contentState, this.busyState, this.isSaving, this.errorState, null), 3);
        }
        return Unit.INSTANCE;
    }
}
