package com.velnovia.app.ui.settings

import androidx.compose.runtime.Composable
import com.velnovia.app.R

/** How the vault and the encryption protect the keys. */
@Composable
fun SecurityInfoScreen(onBack: () -> Unit) {
    InfoPage(`ComposableSingletons$SecurityInfoScreenKt`.`getLambda$382556734`(), onBack, R.string.security_info_title) {
        InfoSection(null, R.string.security_info_vault)
        InfoSection(null, R.string.security_info_age)
        InfoSection(null, R.string.security_info_hardware)
        InfoSection(null, R.string.security_info_screen)
        InfoSection(null, R.string.security_info_network)
    }
}
