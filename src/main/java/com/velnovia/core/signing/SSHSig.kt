package com.velnovia.core.signing

import java.io.InputStream
import java.security.MessageDigest

/** SSHSIG helpers for files. */
object SSHSig {
    /** The hash a SSHSIG signature covers ("sha256" or "sha512"), read from [input] in chunks. */
    @JvmStatic
    fun hashStream(input: InputStream, alg: String): ByteArray {
        // An unsupported algorithm throws before anything is read from input.
        val md = MessageDigest.getInstance(
            when (alg) {
                "sha512" -> "SHA-512"
                "sha256" -> "SHA-256"
                else -> throw IllegalArgumentException("unsupported hash algorithm $alg")
            },
        )
        // 64 KiB chunks keep memory use flat for large files; input is read to its end but not
        // closed here.
        val buf = ByteArray(64 * 1024)
        while (true) {
            val n = input.read(buf)
            if (n < 0) break
            md.update(buf, 0, n)
        }
        return md.digest()
    }
}
