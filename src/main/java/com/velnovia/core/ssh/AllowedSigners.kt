package com.velnovia.core.ssh

/** Reads an OpenSSH allowed_signers file: `principals [options] keytype base64-key [comment]`. */
object AllowedSigners {
    private val keyTypes = setOf(
        "ssh-ed25519", "ssh-rsa", "ecdsa-sha2-nistp256", "ecdsa-sha2-nistp384", "ecdsa-sha2-nistp521",
        "sk-ssh-ed25519@openssh.com", "sk-ecdsa-sha2-nistp256@openssh.com",
    )

    /** The entries of [text]; blank lines, `#` comments and lines that do not parse are left out. */
    @JvmStatic
    fun parse(text: String): List<AllowedSigner> = text.lines().mapNotNull { parseLine(it) }

    /** One entry, or null for a blank, comment or unreadable line. */
    @JvmStatic
    fun parseLine(line: String): AllowedSigner? {
        val rest = line.trim()
        if (rest.isEmpty() || rest.startsWith("#")) return null
        val fields = ArrayList<String>()
        var i = 0
        // Principals and options may hold quoted spaces; the key and comment follow them.
        while (i < rest.length && fields.size < 4) {
            while (i < rest.length && rest[i].isWhitespace()) i++
            if (i >= rest.length) break
            val start = i
            var quoted = false
            while (i < rest.length && (quoted || !rest[i].isWhitespace())) {
                if (rest[i] == '"') quoted = !quoted
                i++
            }
            // An unclosed quote makes the whole line unreadable.
            if (quoted) return null
            fields.add(rest.substring(start, i))
            // Without options, the third field is the key blob; stopping here keeps the rest of
            // the line whole for the comment.
            if (fields.size == 3 && fields[1] in keyTypes) break
        }
        // The second field counts as options exactly when it is not a known key type.
        val hasOptions = fields.size >= 2 && fields[1] !in keyTypes
        val keyIndex = if (hasOptions) 2 else 1
        // At least the key type and the key blob must follow the principals and any options.
        if (fields.size < keyIndex + 2 || fields[keyIndex] !in keyTypes) return null
        // Surrounding quotes are dropped and empty names skipped, e.g. "a@x,,b@y" gives two
        // principals.
        val principals = fields[0].removeSurrounding("\"").split(',').filter { it.isNotEmpty() }
        if (principals.isEmpty()) return null
        // The comment is whatever follows the key blob, trimmed; an empty one becomes null.
        val comment = (if (keyIndex + 2 < fields.size) fields.subList(keyIndex + 2, fields.size).joinToString(" ") + rest.substring(i) else rest.substring(i)).trim()
        return AllowedSigner(
            principals, if (hasOptions) fields[1] else null, fields[keyIndex], fields[keyIndex + 1],
            comment.ifEmpty { null },
        )
    }
}
