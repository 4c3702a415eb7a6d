package com.velnovia.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnovia.app.R

/** The onboarding pages in display order: title and body (ModifierChains.onboardingPager). */
private val onboardingPages = listOf(
    R.string.app_welcome_title to R.string.app_onboarding_welcome_body,
    R.string.app_onboarding_identity_title to R.string.app_onboarding_identity_body,
    R.string.app_onboarding_recipients_title to R.string.app_onboarding_recipients_body,
    R.string.app_onboarding_files_title to R.string.app_onboarding_files_body,
    R.string.app_onboarding_private_title to R.string.app_onboarding_private_body,
)

/** The first-run pages: one at a time with its place among them; "Done" on the last calls [onFinished]. */
@Composable
fun OnboardingPager(onFinished: () -> Unit) {
    var page by rememberSaveable { mutableIntStateOf(0) }
    val last = page == onboardingPages.lastIndex
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val (title, body) = onboardingPages[page]
        Text(stringResource(title), style = MaterialTheme.typography.titleLarge)
        Text(stringResource(body), style = MaterialTheme.typography.bodyLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (i in onboardingPages.indices) {
                val colour = if (i == page) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
                Box(Modifier.size(8.dp).clip(CircleShape).background(colour))
            }
        }
        Button(onClick = { if (last) onFinished() else page++ }) {
            Text(stringResource(if (last) R.string.app_done else R.string.app_onboarding_next))
        }
    }
}
