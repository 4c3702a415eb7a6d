package unnamed

import java.io.ByteArrayOutputStream

/** The age armor decoder: the armor-state TaggedHolder (kind [TaggedHolder.STATE]), fed line by line. */
class ArmorLineDecoder(kind: Int) : TaggedHolder(kind, ArmorState.BEFORE_BEGIN) {
    /**
     * Lines come in order, without their newline.
     */
    fun feed(line: String, out: ByteArrayOutputStream) = parseArmorLine(line, out)

    fun finish() = checkMarkerState()
}
