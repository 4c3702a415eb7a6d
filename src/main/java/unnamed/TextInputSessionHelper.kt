package unnamed

object TextInputSessionHelper {
  // Key looked up in the layout's attribute map before a session starts.
  val defaultHandler: WrappingFactory =
    WrappingFactory(LocalDefaultProvider.defaultValue)

  // Starts a text-input session with [block] on the node's owner when the
  // layout's attribute map holds no value for [defaultHandler].
  suspend fun establishSession(
    node: TextInputNode,
    block: VaultActionCoroutine,
  ) {
    // Sessions require an attached node; calling this otherwise throws IllegalArgumentException.
    require(node.baseNode.isAttached) { "establishTextInputSession called from an unattached node" }
    val owner = ContentPainter.ownerOf(node)
    val layout = ContentPainter.layoutOf(node)
    // A present handler value skips the session entirely.
    if (Lookups.find(layout.attributes as AttributeMap, defaultHandler) == null) {
      runSession(owner, block)
    } else {
      RuntimeChecks.onHandlerPresent()
    }
  }

  suspend fun runSession(
    owner: InputOwner,
    block: Function2<InputOwner, Any?, Any?>,
  ) {
    (owner as InputOwnerView).runTextInputSession(block)
  }
}
