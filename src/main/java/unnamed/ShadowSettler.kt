package unnamed

/**
 * Moves the shadow to [to], snapping when not [animated] and otherwise picking the
 * animation spec from the new interaction or the one the current target suggests.
 */
internal fun settleShadow(
    animatable: AnimatableFloat,
    to: Dimension,
    animated: Boolean,
    style: ShadowStyle,
    interaction: CryptoParams?
): suspend TaskScope.() -> Unit = {
    if (animatable.targetState.value != to) {
        // Without animation the shadow jumps straight to the new value.
        if (!animated) {
            animatable.snapTo(to)
        } else {
            // Interaction that most likely produced the current target
            val lastInteraction: CryptoParams? = when (animatable.targetState.value) {
                // The second Dimension(0f) branch below can never be reached because this one
                // matches the same value first.
                Dimension(0f) -> PressStart(PointerPosition(0L))
                style.hoveredElevation -> HoverStart()
                Dimension(0f) -> FocusGain()
                else -> null
            }
            val spec = if (interaction != null) {
                // Any other new interaction kind leaves spec null, so the shadow snaps instead of
                // animating.
                if (interaction is PressStart || interaction is DragStart || interaction is HoverStart || interaction is FocusGain) {
                    ElevationSpecs.incoming
                } else {
                    null
                }
            } else if (lastInteraction != null) {
                when (lastInteraction) {
                    is PressStart, is DragStart -> ElevationSpecs.outgoing
                    is HoverStart -> ElevationSpecs.hoveredOutgoing
                    is FocusGain -> ElevationSpecs.outgoing
                    else -> null
                }
            } else {
                null
            }
            // A null spec, from an unknown interaction or no inferable previous one, always snaps.
            if (spec != null) {
                animatable.animateTo(to, spec)
            } else {
                animatable.snapTo(to)
            }
        }
    }
}
