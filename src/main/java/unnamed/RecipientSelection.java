/*
 * Holds a choice of recipients to encrypt to: the name, description and armored flag, each wrapped
 * by gy0.U, plus sets of chosen identity ids, recipient ids and extra recipients. buildRecipients
 * turns the choice into a list. It matches the ids against the Vault's identities and recipients,
 * converts each match, and appends the extra recipients as they are. Conversion failures are
 * gathered and reported together as one UserMessageException.
 */
package unnamed;

import android.content.Context;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.Vault;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Objects;

public final class RecipientSelection {
    
    public final s42 name;
    
    public final s42 description;
    
    public final s42 armored;
    
    public final IndexSet identityIds;
    
    public final IndexSet recipientIds;
    
    public final IndexSet extraRecipients;

    public RecipientSelection(String displayName, String defaultIdentityId, boolean initialArmored) {
        this.identityIds = new IndexSet();
        this.recipientIds = new IndexSet();
        this.extraRecipients = new IndexSet();
        this.armored = gy0.U(initialArmored);
        this.name = gy0.U(displayName);
        // Name and description both start as displayName.
        this.description = gy0.U(displayName);
        // A null default id leaves identityIds empty.
        if (defaultIdentityId != null) {
            this.identityIds.add(defaultIdentityId);
        }
    }
    
    public final boolean isArmored() {
        return ((Boolean) this.armored.getValue()).booleanValue();
    }
    
    public final String getName() {
        return (String) this.name.getValue();
    }
    
    public final GrowableList buildRecipients(Context context, Vault vault) throws UserMessageException {
        ArrayList failedNames = new ArrayList();
        GrowableList result = CollectionOps.newListBuilder();
        ArrayList matchingIdentities = new ArrayList();
        ListIterator identityIterator = vault.identities.listIterator();

        // Walks the vault, so output follows vault order rather than selection order, and selected
        // ids absent from the vault are skipped.
        while (identityIterator.hasNext()) {
            Object element = identityIterator.next();
            StoredIdentity it = (StoredIdentity) element;
            if (this.identityIds.contains(it.getId())) {
                matchingIdentities.add(element);
            }
        }

        int identityCount = matchingIdentities.size();
        for (int i = 0; i < identityCount; i++) {
            StoredIdentity identity = (StoredIdentity) matchingIdentities.get(i);

            // A failed conversion records the identity's name and the loop goes on, so every
            // failure is known before reporting.
            try {
                result.add(IdentityCodecKt.createIdentityRecipient(identity));
            } catch (Exception e) {
                failedNames.add(identity.getName());
            }
        }

        ArrayList matchingRecipients = new ArrayList();
        ListIterator recipientIterator = vault.recipients.listIterator();

        while (recipientIterator.hasNext()) {
            Object element = recipientIterator.next();
            StoredRecipient recipient = (StoredRecipient) element;
            // Same matching as for identities, this time against recipient ids.
            if (this.recipientIds.contains(recipient.getId())) {
                matchingRecipients.add(element);
            }
        }

        int recipientCount = matchingRecipients.size();
        for (int i = 0; i < recipientCount; i++) {
            StoredRecipient recipient = (StoredRecipient) matchingRecipients.get(i);

            try {
                result.add(IdentityCodecKt.createRecipient(recipient));
            } catch (Exception e) {
                failedNames.add(recipient.getName());
            }
        }

        // Extra recipients are added without conversion, so they never add to the failures.
        ListIterator extraIterator = this.extraRecipients.listIterator();

        while (extraIterator.hasNext()) {
            result.add(((ExtraRecipient) extraIterator.next()).recipient);
        }

        GrowableList built = CollectionOps.build(result);
        // Any failure discards the whole list; the message names every failure joined by commas.
        if (!failedNames.isEmpty()) {
            throw new UserMessageException(Objects.requireNonNull(context.getString(R.string.files_picker_cant_encrypt_to, ListUtils.joinToString(failedNames, ", ", null, null, null, 62))));
        } else {
            return built;
        }
    }
}
