package business.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.uuid.Uuid
import platform.onBackButtonPressed

@Composable
fun RegisterBackPressed(
        key: String = rememberSaveable { Uuid.random().toHexString() },
        onBackPressed: () -> Boolean
) {
    // Keyed on null, so the handler registers once; later onBackPressed lambdas are never picked
    // up.
    DisposableEffect(null) {
        onBackButtonPressed(key, onBackPressed)
        onDispose{
            onBackButtonPressed(key, null)
        }
    }
}
