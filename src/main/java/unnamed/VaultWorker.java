/*
 * Click action with two modes, chosen by the constructor used. Mode 0 starts a VaultSaveJob with a
 * passphrase, and mode 1 starts a VaultDecryptJob over the selected identities. Several fields
 * hold different kinds of state in each mode. For example, passphraseState holds the passphrase
 * text in mode 0 but a TransferState in mode 1, and showFirst and showSecond hold Booleans only in
 * mode 1. Each call sets some UI state, launches the job on the given scope without waiting, and
 * returns Unit.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class VaultWorker implements Action {
   public final int mode;
   public final MutableState passphraseState;
   public final CoroutineScope scope;
   public final MutableState showFirst;
   public final MutableState showSecond;
   public final Context context;
   public final MutableState valueState;
   public final Set selectedIds;
   public final java.util.Collection identities;
   /**
    * Holds a Set in mode 0 and a MutableState in mode 1; getValue2 casts it to match the mode.
    */
   public final Object pendingState;
   public final MutableState stateOne;
   public final MutableState stateTwo;
   public final MutableState stateThree;
   public final Vault vault;

   public VaultWorker(MutableState passphraseState, CoroutineScope scope, MutableState showFirst, MutableState showSecond, Context context, MutableState valueState, Set selectedIds, Set identities, Set pendingState, MutableState stateOne, MutableState stateTwo, MutableState stateThree, Vault vault) {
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

   public VaultWorker(List identities, Vault vault, CoroutineScope scope, MutableState passphraseState, Set selectedIds, MutableState showFirst, MutableState showSecond, MutableState valueState, Context context, MutableState stateOne, MutableState stateTwo, MutableState stateThree, MutableState pendingState) {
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
   public final Object getValue2() {
      int mode = this.mode;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      Object pending = this.pendingState;
      CoroutineScope scope = this.scope;
      Iterable identities = this.identities;
      switch(mode) {
      case 0: {
         Set identitySet = (Set)identities;
         Set pendingSet = (Set)pending;
         // Whitespace at both ends is removed before encoding with the platform default charset,
         // so "  pw " and "pw" give the same bytes.
         byte[] passphrase = ((String)this.passphraseState.getValue()).trim().getBytes(java.nio.charset.Charset.defaultCharset());
         passphrase.getClass();
         MutableState firstState = this.showFirst;
         // showFirst is cleared to null and showSecond set to OPENING before the job launches, and
         // both states are then passed to the job.
         firstState.setValue(null);
         DoneState opening = DoneState.OPENING;
         MutableState secondState = this.showSecond;
         secondState.setValue(opening);
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VaultSaveJob(this.context, passphrase, this.valueState, this.selectedIds, identitySet, pendingSet, this.stateOne, this.stateTwo, this.stateThree, this.vault, firstState, secondState));
         return unit;
      }
      default: {
         MutableState pendingMutable = (MutableState)pending;
         TransferState working = TransferState.WORKING;
         MutableState statusState = this.passphraseState;
         // The status becomes WORKING before any filtering or launch.
         statusState.setValue(working);
         ArrayList selected = new ArrayList();

         // Keeps the identities whose id is in selectedIds, in their iteration order. If none
         // match, the job gets an empty list.
         for (Object identity : identities) {
            String id = ((StoredIdentity)identity).getId();
            if (this.selectedIds.contains(id)) {
               selected.add(identity);
            }
         }

         boolean includeFirst = (Boolean)this.showFirst.getValue();
         Vault vault = this.vault;
         List secondItems = Collections.emptyList();
         List firstItems;
         // Recipients and signers are copied into new lists only when their flag is true.
         // Otherwise the shared empty list is passed.
         if (includeFirst) {
            List firstSet = vault.recipients;
            firstSet.getClass();
            firstItems = new ArrayList(firstSet);
         } else {
            firstItems = secondItems;
         }

         if ((Boolean)this.showSecond.getValue()) {
            List secondSet = vault.signers;
            secondSet.getClass();
            secondItems = new ArrayList(secondSet);
         }

         // valueState must hold a ParserSource; if it holds null, getClass throws.
         ParserSource value = (ParserSource)this.valueState.getValue();
         value.getClass();
         BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VaultDecryptJob(this.context, selected, firstItems, secondItems, value, this.stateOne, this.stateTwo, this.stateThree, statusState, pendingMutable));
         return unit;
      }
      }
   }
}
