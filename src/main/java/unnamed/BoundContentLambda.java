/*
 * Holds the arguments of one DrawSectionLabel.render call and replays them whenever invoked with a
 * composer, returning VoidResult.INSTANCE.
 */
package unnamed;

public final class BoundContentLambda implements BiCallback {
    public final ComposeSource host;
    public final String tag;
    public final UiModifier modifier;
    public final long seed;
    public final int flags;

    public BoundContentLambda(ComposeSource host, String tag, UiModifier modifier, long seed, int flags) {
        this.host = host;
        this.tag = tag;
        this.modifier = modifier;
        this.seed = seed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        UiComposer composer = (UiComposer) composerObject;
        ((Integer) changed).intValue();
        // Bit 0 is set on the stored flags before ScryptKdf.updateChangedFlags converts them, so
        // the result never depends on the incoming changed value.
        int n = ScryptKdf.updateChangedFlags(flags | 1);
        DrawSectionLabel.render(host, tag, modifier, seed, composer, n);
        return VoidResult.INSTANCE;
    }
}
