package com.velnovia.app.vault

/** Names of the files the Files screen writes. */
object FileEncryptor {
    /** The suggested name of a decrypted file: `.age`/`.asc` dropped, else `.decrypted` added. */
    @JvmStatic
    fun decryptedName(name: String): String {
        val lower = name.lowercase()
        for (ext in listOf(".age", ".asc")) {
            // The match ignores case but keeps the original name. The length check gives a bare
            // ".age" the name ".age.decrypted" instead of an empty name.
            if (lower.endsWith(ext) && name.length > ext.length) return name.dropLast(ext.length)
        }
        return "$name.decrypted"
    }
}
