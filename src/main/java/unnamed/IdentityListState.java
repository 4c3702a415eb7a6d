/*
 * Holds the identity repository and a filter state that starts at FilterMode.ALL.
 */
package unnamed;

public final class IdentityListState {
    public final IdentityRepository repository;
    public final SnapshotState selectedFilter;

    public IdentityListState(IdentityRepository repository) {
        this.repository = repository;
        selectedFilter = Checks.mutableStateOf(FilterMode.ALL);
    }
}
