/*
 * Parses eight allowed-signers lines and checks which three survive. The comment, the blank line,
 * a line with no key, one with an unknown key type and one with an unterminated quote are dropped.
 * The kept entries are checked for principals, options, key type, key and comment.
 */
package com.velnovia.app.signing

import com.velnovia.core.ssh.AllowedSigners
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AllowedSignersTest {
    private val key = "AAAAC3NzaC1lZDI1NTE5AAAAIB7YxXbTvcOzNVCGpJa3ZVUGe2mgeXhydgP9Lm2YGJ/l"

    @Test
    fun parsesAndRejectsLines() {
        val text = """
            # a comment line

            alice@example.com ssh-ed25519 $key alice laptop
            "bob,carol" namespaces="git,velnovia",valid-before="20300101" ssh-ed25519 $key
            dave@example.com ssh-ed25519
            erin@example.com not-a-key-type $key
            frank cert-authority,namespaces="a b" ssh-rsa $key
            grace namespaces="unterminated ssh-ed25519 $key
        """.trimIndent()
        val parsed = AllowedSigners.parse(text)
        // A quoted "bob,carol" becomes two principals, while the cert-authority line keeps frank
        // alone.
        assertEquals(listOf(listOf("alice@example.com"), listOf("bob", "carol"), listOf("frank")), parsed.map { it.principals })
        assertEquals("alice laptop", parsed[0].comment)
        assertNull(parsed[0].options)
        // Options come back as their raw text, quotes included, and a line without a trailing
        // comment gets null.
        assertEquals("namespaces=\"git,velnovia\",valid-before=\"20300101\"", parsed[1].options)
        assertNull(parsed[1].comment)
        assertEquals("ssh-rsa", parsed[2].keyType)
        // The quoted space inside namespaces does not split the field, so the key type and key are
        // still read correctly.
        assertEquals("cert-authority,namespaces=\"a b\"", parsed[2].options)
        assertEquals(key, parsed[2].keyBase64)
    }
}
