/*
 * derive hashes the passphrase once with SHA-512 and then builds the key block by block. Each
 * block hashes the salt with a counter, runs hash, and XORs in further rounds before its bytes are
 * scattered across the key. hash builds a fresh State, expands it many times, then encrypts a
 * fixed constant.
 */
package unnamed

import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.engines.BlowfishEngine

/**
 * OpenBSD's bcrypt_pbkdf, the key derivation OpenSSH uses for passphrase-protected private keys
 * ("bcrypt" kdf). BouncyCastle has Blowfish but not its expensive ("eks") key schedule, so the
 * cipher runs here on BouncyCastle's own Blowfish start tables (digits of pi).
 */
object BcryptPbkdf {
    /**
     * Reads the static field of that name from BouncyCastle's Blowfish class by reflection; a
     * missing field makes initialization of this object throw.
     */
    private fun table(name: String): IntArray =
        (BlowfishEngine::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) as IntArray)

    private val KP = table("KP")
    private val KS = listOf("KS0", "KS1", "KS2", "KS3").map(::table)
    private val MAGIC = "OxychromaticBlowfishSwatDynamite".toByteArray(Charsets.US_ASCII)

    private class State {
        // Each State copies the tables, so the shared start values are never changed.
        val p = KP.copyOf()
        val s = Array(4) { KS[it].copyOf() }
        private fun f(x: Int) = ((s[0][x ushr 24] + s[1][(x ushr 16) and 0xff]) xor s[2][(x ushr 8) and 0xff]) + s[3][x and 0xff]

        fun encipher(lr: IntArray, off: Int) {
            var l = lr[off] xor p[0]
            var r = lr[off + 1]
            var i = 1
            while (i <= 16) {
                r = r xor f(l) xor p[i]
                l = l xor f(r) xor p[i + 1]
                i += 2
            }
            // The final swap of the two halves is folded into these two stores.
            lr[off] = r xor p[17]
            lr[off + 1] = l
        }

        /** Blowfish_expandstate (with [data]) or Blowfish_expand0state ([data] null). */
        fun expand(data: ByteArray?, key: ByteArray) {
            // kj carries the read position in key across every call to word, wrapping at its end.
            val kj = IntArray(1)
            for (i in 0 until 18) p[i] = p[i] xor word(key, kj)
            val dj = IntArray(1)
            val lr = IntArray(2)
            fun next() {
                if (data != null) { lr[0] = lr[0] xor word(data, dj); lr[1] = lr[1] xor word(data, dj) }
                encipher(lr, 0)
            }
            // lr is chained: each block is encrypted from the previous output, starting at zero,
            // so the order of these fills matters.
            for (i in 0 until 18 step 2) { next(); p[i] = lr[0]; p[i + 1] = lr[1] }
            for (box in s) for (k in 0 until 256 step 2) { next(); box[k] = lr[0]; box[k + 1] = lr[1] }
        }

        private fun word(b: ByteArray, j: IntArray): Int {
            var w = 0
            // Builds a big-endian 32-bit word; with a 3-byte array the fourth byte wraps back to
            // index 0.
            repeat(4) { w = (w shl 8) or (b[j[0]].toInt() and 0xff); j[0] = (j[0] + 1) % b.size }
            return w
        }
    }

    private fun sha512(vararg parts: ByteArray): ByteArray {
        val d = SHA512Digest()
        for (part in parts) d.update(part, 0, part.size)
        return ByteArray(64).also { d.doFinal(it, 0) }
    }

    private fun hash(sha2pass: ByteArray, sha2salt: ByteArray): ByteArray {
        val st = State()
        st.expand(sha2salt, sha2pass)
        repeat(64) { st.expand(null, sha2salt); st.expand(null, sha2pass) }
        val c = IntArray(8) { i -> (0 until 4).fold(0) { w, k -> (w shl 8) or (MAGIC[4 * i + k].toInt() and 0xff) } }
        repeat(64) { for (b in 0 until 8 step 2) st.encipher(c, b) }
        val out = ByteArray(32)
        // Words are written little-endian, so c[0] = 0x11223344 gives the bytes 44 33 22 11.
        for (i in 0 until 8) for (k in 0 until 4) out[4 * i + k] = (c[i] ushr (8 * k)).toByte()
        return out
    }

    /** [keyLen] bytes from [password] and [salt] after [rounds] rounds, as OpenSSH derives them. */
    @JvmStatic
    fun derive(password: ByteArray, salt: ByteArray, rounds: Int, keyLen: Int): ByteArray {
        require(rounds >= 1 && keyLen in 1..1024 && salt.isNotEmpty()) { "bad bcrypt_pbkdf parameters" }
        val key = ByteArray(keyLen)
        // For keyLen 48 this gives stride 2 and amt 24, so block 1 fills key[0], key[2] … key[46]
        // and block 2 fills the odd positions.
        val stride = (keyLen + 31) / 32
        val amt = (keyLen + stride - 1) / stride
        val sha2pass = sha512(password)
        var left = keyLen
        var count = 1
        while (left > 0) {
            val countBytes = byteArrayOf((count ushr 24).toByte(), (count ushr 16).toByte(), (count ushr 8).toByte(), count.toByte())
            var tmp = hash(sha2pass, sha512(salt, countBytes))
            val out = tmp.copyOf()
            // With rounds 1 the block is just the first hash.
            for (r in 1 until rounds) {
                tmp = hash(sha2pass, sha512(tmp))
                for (i in out.indices) out[i] = (out[i].toInt() xor tmp[i].toInt()).toByte()
            }
            var i = 0
            while (i < minOf(amt, left)) {
                val dest = i * stride + (count - 1)
                if (dest >= keyLen) break
                key[dest] = out[i]
                i++
            }
            left -= i
            count++
        }
        return key
    }
}
