package com.velnovia.app.ui.settings

import androidx.compose.runtime.Composable
import com.velnovia.app.R

/** Help: what the vault, identities, encryption, signing and transfer are. */
@Composable
fun HelpScreen(onBack: () -> Unit) {
    InfoPage(`ComposableSingletons$HelpScreenKt`.`getLambda$-1001246824`(), onBack, R.string.help_title) {
        InfoSection(R.string.help_vault_title, R.string.help_vault_body)
        InfoSection(R.string.help_identities_title, R.string.help_identities_body)
        InfoSection(R.string.help_encrypt_title, R.string.help_encrypt_body)
        InfoSection(R.string.help_sign_title, R.string.help_sign_body)
        InfoSection(R.string.help_transfer_title, R.string.help_transfer_body)
        InfoSection(R.string.help_proxy_title, R.string.help_proxy_body)
    }
}
