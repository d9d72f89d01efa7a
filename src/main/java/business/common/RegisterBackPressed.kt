package business.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.uuid.Uuid
import platform.onBackButtonPressed

@Composable
fun RegisterBackPressed(
        key: String = rememberSaveable { Uuid.random().toHexString() },
        onBackPressed: () -> Boolean
) {
    // Keyed on null, so the handler registers once; it always calls the latest onBackPressed
    // lambda.
    val currentOnBackPressed = rememberUpdatedState(onBackPressed)
    DisposableEffect(null) {
        onBackButtonPressed(key) { currentOnBackPressed.value() }
        onDispose{
            onBackButtonPressed(key, null)
        }
    }
}
