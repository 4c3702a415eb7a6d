/*
 * Runs one deletion against a vault when invoked, with the branch picked by the kind code fixed at
 * construction. Every branch first sets the loading state to false, then edits the vault's lists,
 * and last calls the completion action. The identity and recipient branches find the first entry
 * whose id equals itemId by a linear scan. They move that entry to the front of the matching trash
 * list, stamped with the current time, and save. When no entry matches, they only call onDone. The
 * record branch always saves.
 */
package unnamed;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.TrashedIdentity;
import com.velnovia.app.vault.TrashedRecipient;
import com.velnovia.app.vault.Vault;

import java.util.ListIterator;

// kind 0 trashes an identity, 1 removes matching records, anything else trashes a recipient.
public final class DeleteAction implements Action {
   public final int kind;
   public final Vault vault;
   public final String itemId;
   public final Action onDone;
   /**
    * Set to false at the start of every branch, before the vault is touched.
    */
   public final MutableState loading;

   public DeleteAction(Vault vault, String itemId, Action onDone, MutableState loading, int kind) {
      this.kind = kind;
      this.vault = vault;
      this.itemId = itemId;
      this.onDone = onDone;
      this.loading = loading;
   }

   @Override
   public final Object invoke() {
      // Stays -1 unless the scan finds a match, and a negative value skips both the removal and
      // the save.
      int index = -1;
      UnitValue unit = UnitValue.INSTANCE;
      MutableState loading = this.loading;
      Action onDone = this.onDone;
      String itemId = this.itemId;
      Vault vault = this.vault;
      switch (this.kind) {
         case 0 -> {
            loading.setValue(Boolean.FALSE);
            IndexSet identities = vault.identities;
            ListIterator iterator = identities.listIterator();
            int position = 0;
            while (true) {
               StateListIterator it = (StateListIterator)iterator;
               if (!it.hasNext()) {
                  break;
               }

               // The scan stops at the first id match, so with duplicate ids only the earliest
               // entry is trashed.
               if (ObjectsUtil.areEqual(((StoredIdentity)it.next()).getId(), itemId)) {
                  index = position;
                  break;
               }

               position++;
            }

            if (index >= 0) {
               StoredIdentity identity = (StoredIdentity)identities.remove(index);
               // Inserting at index 0 keeps the most recently trashed identity first in the trash
               // list.
               vault.trashedIdentities.add(0, new TrashedIdentity(identity, System.currentTimeMillis()));
               // If the deleted identity was the selected one, selection moves to the last
               // remaining identity, or to null when none are left.
               if (ObjectsUtil.areEqual(vault.selectedIdentityId(), itemId)) {
                  StoredIdentity last = (StoredIdentity)ListUtils.lastOrNull(identities);
                  vault.selectIdentity(last != null ? last.getId() : null);
               }

               vault.save();
            }

            onDone.invoke();
            return unit;
         }
         case 1 -> {
            loading.setValue(Boolean.FALSE);
            // Removes every record matched by the predicate built from itemId with code 5, and
            // then saves and calls onDone even when nothing matched.
            ListHelpers.removeAll(vault.records, new TextPredicate(itemId, 5));
            vault.save();
            onDone.invoke();
            return unit;
         }
         default -> {
            loading.setValue(Boolean.FALSE);
            IndexSet recipients = vault.recipients;
            ListIterator iterator = recipients.listIterator();
            int position = 0;
            while (true) {
               StateListIterator it = (StateListIterator)iterator;
               if (!it.hasNext()) {
                  break;
               }

               if (ObjectsUtil.areEqual(((StoredRecipient)it.next()).getId(), itemId)) {
                  index = position;
                  break;
               }

               position++;
            }

            // Unlike the identity branch, no selection is updated here.
            if (index >= 0) {
               StoredRecipient recipient = (StoredRecipient)recipients.remove(index);
               vault.trashedRecipients.add(0, new TrashedRecipient(recipient, System.currentTimeMillis()));
               vault.save();
            }

            onDone.invoke();
            return unit;
         }
      }
   }
}
