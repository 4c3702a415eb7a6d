/*
 * Emits every full slot's entry from a slot-table source. The variant picks how the source is cast
 * and read. Each branch binds a control-byte array and a slot-to-entry lambda, and one shared loop
 * then scans the control bytes and emits the entry for each full slot.
 */
package unnamed

private suspend fun SlotConsumer.Stub.collectSlots(source: Any, variant: Int) {
  val controlBytes: LongArray
  val entryAt: (slotIndex: Int) -> Any?

  when (variant) {
    // Variant 0 emits a MapEntry built from the slot's key and value, while variant 1 emits the
    // key alone.
    0 -> {
      with(source as TableSource) {
        controlBytes = table.metadata
        entryAt = { slot -> MapEntry(table.keys[slot], 1, table.values[slot]) }
      }
    }
    1 -> {
      with(source as TableSource) {
        val keys = table.keys
        controlBytes = table.metadata
        entryAt = { slot -> keys[slot] }
      }
    }
    2 -> {
      with(source as RecordSource) {
        val elements = slots.elements
        controlBytes = slots.metadata
        entryAt = { slot -> elements[slot] }
      }
    }
    else -> {
      with(source as TableHolder) {
        val map = table as SlotMap
        val values = map.values
        controlBytes = map.metadata
        entryAt = { slot -> values[slot] }
      }
    }
  }

  // The final long is never scanned, and fewer than two longs emit nothing.
  val lastGroup = controlBytes.size - 2
  if (lastGroup < 0) return

  // Each long packs eight control bytes; a byte below 0x80 marks a full
  // slot. The last group holds only seven slots.
  for (group in 0..lastGroup) {
    var word = controlBytes[group]
    val groupSize = if (group == lastGroup) 7 else 8
    for (low in 0 until groupSize) {
      val byte = word and 0xFF
      if (byte < 0x80) {
        // Group 2, byte 3 gives slot (2 shl 3) + 3 = 19.
        emit(entryAt((group shl 3) + low))
      }
      word = word shr 8
    }
  }
}
