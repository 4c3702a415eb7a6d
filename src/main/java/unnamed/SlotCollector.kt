package unnamed

/**
 * Visits every occupied slot of a [SlotHolder] in link order, recording the
 * current slot index in [outputTarget] and handing each slot's value to the
 * consumer.
 */
class SlotCollector<in K : Any>(
    private val input: SlotHolder<K>,
    private val outputTarget: SlotCursor<K>,
) {
    suspend operator fun invoke(collector: SlotConsumer<K>) {
        // Follow the links from the head slot; Int.MAX_VALUE marks the end.
        // The next index is packed into bits 31..61 of each link entry.
        val holder = input
        val table = holder.table
        val slots = table.links
        var slotIndex = table.head
        val output = outputTarget
        while (slotIndex != Int.MAX_VALUE) {
            // The link is shifted right by 31 and masked to 31 bits. For example, a link of 5L shl
            // 31 gives next index 5. It is read before the consumer runs.
            val next = (slots[slotIndex] shr 31 and Int.MAX_VALUE.toLong()).toInt()
            // The cursor is updated before the value is handed over, so the consumer can see which
            // slot it is receiving.
            output.current = slotIndex
            val value = holder.table.values[slotIndex]
            @Suppress("UNCHECKED_CAST")
            collector.accept(value as K)
            slotIndex = next
        }
    }
}
