package unnamed;

import android.content.Context;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.List;

/**
 * mode 0 starts saving the vault with the typed passphrase; mode 1 starts decrypting the chosen
 * identities. Each constructor sets its mode.
 */
public final class VaultWorker implements Action {
   public final int mode;
   public final MutableState passphraseState;
   public final CoroutineScope scope;
   public final MutableState showFirst;
   public final MutableState showSecond;
   public final Context context;
   public final MutableState valueState;
   public final IndexSet selectedIds;
   public final List identities;
   public final Object pendingState;
   public final MutableState stateOne;
   public final MutableState stateTwo;
   public final MutableState stateThree;
   public final Vault vault;

   /**
    * In this mode identities and pendingState are sets, cast back in call.
    */
   public VaultWorker(MutableState passphraseState, CoroutineScope scope, MutableState showFirst, MutableState showSecond, Context context, MutableState valueState, IndexSet selectedIds, IndexSet identities, IndexSet pendingState, MutableState stateOne, MutableState stateTwo, MutableState stateThree, Vault vault) {
      this.mode = 0;
      this.passphraseState = passphraseState;
      this.scope = scope;
      this.showFirst = showFirst;
      this.showSecond = showSecond;
      this.context = context;
      this.valueState = valueState;
      this.selectedIds = selectedIds;
      this.identities = identities;
      this.pendingState = pendingState;
      this.stateOne = stateOne;
      this.stateTwo = stateTwo;
      this.stateThree = stateThree;
      this.vault = vault;
   }

   public VaultWorker(List identities, Vault vault, CoroutineScope scope, MutableState passphraseState, IndexSet selectedIds, MutableState showFirst, MutableState showSecond, MutableState valueState, Context context, MutableState stateOne, MutableState stateTwo, MutableState stateThree, MutableState pendingState) {
      this.mode = 1;
      this.identities = identities;
      this.vault = vault;
      this.scope = scope;
      this.passphraseState = passphraseState;
      this.selectedIds = selectedIds;
      this.showFirst = showFirst;
      this.showSecond = showSecond;
      this.valueState = valueState;
      this.context = context;
      this.stateOne = stateOne;
      this.stateTwo = stateTwo;
      this.stateThree = stateThree;
      this.pendingState = pendingState;
   }

   @Override
   public final Object call() {
      int mode = this.mode;
      UnitValue unit = UnitValue.INSTANCE;
      Object pending = this.pendingState;
      CoroutineScope scope = this.scope;
      Iterable identities = this.identities;
      switch(mode) {
      case 0: {
         IndexSet identitySet = (IndexSet)identities;
         IndexSet pendingSet = (IndexSet)pending;
         // The passphrase is trimmed before encoding, so leading and trailing spaces never count.
         byte[] passphrase = StringsSupport.trimmed((String)this.passphraseState.getValue()).toString().getBytes(Charsets.defaultCharset);
         passphrase.getClass();
         MutableState firstState = this.showFirst;
         // The first state is cleared and the second set to OPENING before launch, so the UI shows
         // progress before the job starts.
         firstState.setValue(null);
         DoneState opening = DoneState.OPENING;
         MutableState secondState = this.showSecond;
         secondState.setValue(opening);
         ScopeLauncher.launch(scope, null, new VaultSaveJob(this.context, passphrase, this.valueState, this.selectedIds, identitySet, pendingSet, this.stateOne, this.stateTwo, this.stateThree, this.vault, firstState, secondState, null), 3);
         return unit;
      }
      default: {
         MutableState pendingMutable = (MutableState)pending;
         WorkStatus working = WorkStatus.WORKING;
         MutableState statusState = this.passphraseState;
         // In mode 1 passphraseState carries the work status, not text, and is set to WORKING
         // first.
         statusState.setValue(working);
         ArrayList selected = new ArrayList();

         // Keeps only identities whose id is selected, in list order; if none are selected an
         // empty list is passed.
         for (Object identity : identities) {
            String id = ((StoredIdentity)identity).getId();
            if (this.selectedIds.contains(id)) {
               selected.add(identity);
            }
         }

         boolean includeFirst = (Boolean)this.showFirst.getValue();
         Vault vault = this.vault;
         List secondItems = EmptyLists.EMPTY;
         List firstItems;
         // Each set is snapshotted only when its flag is on; otherwise the shared empty list is
         // used.
         if (includeFirst) {
            IndexSet firstSet = vault.firstSet;
            firstSet.getClass();
            firstItems = BaseContext.snapshot(firstSet).items;
         } else {
            firstItems = secondItems;
         }

         if ((Boolean)this.showSecond.getValue()) {
            IndexSet secondSet = vault.secondSet;
            secondSet.getClass();
            secondItems = BaseContext.snapshot(secondSet).items;
         }

         ParserSource value = (ParserSource)this.valueState.getValue();
         // Throws before launch if no value has been chosen.
         value.getClass();
         ScopeLauncher.launch(scope, null, new VaultDecryptJob(this.context, selected, firstItems, secondItems, value, this.stateOne, this.stateTwo, this.stateThree, statusState, pendingMutable, null), 3);
         return unit;
      }
      }
   }
}
