/*
 * Reads each long of source.Y.a as eight bytes; each byte below 0x80 puts its position i*8+j in
 * target.Y and sends source.Y.b at that position to consumer.b.
 */
package unnamed

class ScanWordsCoroutine(
    private val source: ht1,
    private val target: SlotCursor
) {
    suspend fun run(consumer: SlotConsumer) {
        val buffer = source.Y.a
        // The loop stops one long before the end, and fewer than two longs means nothing is
        // scanned.
        val lastIndex = buffer.size - 2
        if (lastIndex < 0) {
            return
        }

        for (i in 0..lastIndex) {
            var word = buffer[i]
            // Groups of eight control bytes with no occupied slot are skipped
            if (((word.inv() shl 7) and word and HIGH_BIT_MASK) != HIGH_BIT_MASK) {
                // This gives 8 for every long before the last one scanned; at i == lastIndex,
                // (0).inv() ushr 31 is 1, so only 7 bytes are checked before returning.
                val bytesInGroup = 8 - (i - lastIndex).inv().ushr(31)
                for (j in 0 until bytesInGroup) {
                    // A control byte below 0x80 marks an occupied slot
                    if ((word and 0xffL) < 128L) {
                        val index = (i shl 3) + j
                        target.Y = index
                        consumer.b(source.Y.b[index])
                    }
                    word = word shr 8
                }
                if (bytesInGroup != 8) {
                    return
                }
            }
        }
    }

    companion object {
        private const val HIGH_BIT_MASK = -0x7f7f7f7f7f7f7f80L // 0x8080808080808080uL.toLong()
    }
}
