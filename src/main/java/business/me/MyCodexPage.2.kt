package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_my_codex_common
import and.composeapp.generated.resources.me_my_codex_rare
import and.composeapp.generated.resources.me_my_codex_ultra_rare
import and.composeapp.generated.resources.me_my_codex_very_rare
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource

/**
 * Composable because stringResource reads the current locale during composition, so this cannot be
 * called from plain code.
 */
@Composable
fun codexKeyMap(key: String) : String {
    // Any key other than "1", "2" or "3", including empty, yields the ultra-rare label.
    return when (key) {
        "1" -> stringResource(Res.string.me_my_codex_common)
        "2" -> stringResource(Res.string.me_my_codex_rare)
        "3" -> stringResource(Res.string.me_my_codex_very_rare)
        else -> stringResource(Res.string.me_my_codex_ultra_rare)
    }
}
