/*
 * Checks AppPasswordKeys.validatePolicy by the resource id of the problem it reports: a PIN must
 * be six or more digits and nothing else, a password eight or more characters of any kind.
 */
package com.velnovia.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import unnamed.AppPasswordKeys

class SecretPolicyTest {
    private fun problem(secret: String, kind: String): Int? = AppPasswordKeys.validatePolicy(secret, kind)?.resId

    @Test
    fun aPinIsSixOrMoreDigits() {
        assertEquals(R.string.core_pin_digits_only, problem("12345a", "pin"))
        // A space counts as a non-digit.
        assertEquals(R.string.core_pin_digits_only, problem("1234 56", "pin"))
        assertEquals(R.plurals.core_pin_min_digits, problem("12345", "pin"))
        assertNull(problem("123456", "pin"))
    }

    @Test
    fun aPasswordIsEightOrMoreCharacters() {
        assertEquals(R.plurals.core_password_min_chars, problem("abcdefg", "password"))
        assertNull(problem("abcdefgh", "password"))
        assertNull(problem("12345678", "password"))
    }
}
