/*
 * Action whose kind, fixed at construction, selects one of five effects on a Vault and the shared
 * MutableState: finishing onboarding, emptying the trash, or switching the proxy type to none,
 * SOCKS or HTTP. Every branch returns Unit.INSTANCE, and only the SOCKS branch sets the state to
 * true.
 */
package unnamed;

import com.velnovia.app.vault.TrashedIdentity;
import com.velnovia.app.vault.Vault;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;

public final class VaultActions implements Action {
    public final int kind;
    public final Vault vault;
    public final MutableState stateHolder;

    public VaultActions(Vault vault, MutableState mutableState, int i) {
        this.kind = i;
        this.vault = vault;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object getValue2() {
        Unit n = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                this.vault.prefs.edit().putBoolean("hasCompletedOnboarding", true).apply();
                this.vault.needsOnboarding = false;
                this.stateHolder.setValue(false);
                return n;
            }
            case 1: {
                this.stateHolder.setValue(false);
                List trashedItems = this.vault.trashedRecipients;
                List trashedIdentities = this.vault.trashedIdentities;
                // When both lists are empty, only the state change happens. Otherwise only
                // trashedIdentities entries supply ids, while trashedRecipients is simply cleared.
                if (!trashedIdentities.isEmpty() || !trashedItems.isEmpty()) {
                    ArrayList operationIds = new ArrayList(trashedIdentities.size());
                    ListIterator iterator = trashedIdentities.listIterator();
                    while (true) {
                        ListIterator cursor = iterator;
                        if (!cursor.hasNext()) break;
                        operationIds.add(((TrashedIdentity) cursor.next()).getIdentity());
                    }
                    // The ids are copied out before this clear, which empties the list they come
                    // from; both emptied lists are saved before deleteIdentities runs.
                    trashedIdentities.clear();
                    trashedItems.clear();
                    this.vault.saveTrash();
                    this.vault.deleteIdentities(operationIds);
                }
                return n;
            }
            case 2: {
                this.stateHolder.setValue(false);
                this.vault.setProxyType(ProxyKind.NONE);
                return n;
            }
            case 3: {
                this.stateHolder.setValue(true);
                this.vault.setProxyType(ProxyKind.SOCKS);
                return n;
            }
            // Any kind other than 0 to 3, negative ones included, lands here and selects HTTP.
            default: {
                this.stateHolder.setValue(false);
                this.vault.setProxyType(ProxyKind.HTTP);
                return n;
            }
        }
    }
}
