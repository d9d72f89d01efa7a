/*
 * Supplies the current Language to composition, with ZhCN when no provider sets one.
 */
package platform.util

import androidx.compose.runtime.staticCompositionLocalOf

val LocalLanguage = staticCompositionLocalOf<Language> { Language.ZhCN }
