package com.velnovia.app.ui.settings

import androidx.compose.runtime.Composable
import com.velnovia.app.R

/** Licences of the open-source projects the app is built with. */
@Composable
fun LicensesScreen(onBack: () -> Unit) {
    InfoPage(`ComposableSingletons$LicensesScreenKt`.`getLambda$-769801290`(), onBack, R.string.licenses_title) {
        InfoSection(null, R.string.licenses_intro)
        InfoSection(null, R.string.licenses_bouncycastle)
        InfoSection(null, R.string.licenses_androidx)
        InfoSection(null, R.string.licenses_kotlin)
        InfoSection(null, R.string.licenses_okhttp)
    }
}
