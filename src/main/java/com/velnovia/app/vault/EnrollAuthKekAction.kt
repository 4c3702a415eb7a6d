/*
 * Wraps an existing vault key with the caller's authenticated cipher, stores it as IV plus
 * ciphertext, then wipes the key array.
 */
package com.velnovia.app.vault

import javax.crypto.Cipher

/** Application stage for [VaultViewModel.enrollAuthKek] (split from VaultViewModel). */
internal class EnrollAuthKekAction(
    private val authed: Cipher,
    private val vk: ByteArray,
    private val viewModel: VaultViewModel,
) {
    suspend fun execute() {
                val wrapped = authed.doFinal(vk)
                viewModel.vault.writeKeyBlob(authed.iv + wrapped)
                // vk is the caller's own array, so the caller's copy is cleared as well.
                vk.fill(0)
            }
}
