package business.me

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

// Composable lambdas shared by the user task center page.
object `ComposableSingletons$UserTaskCenterPageKt` {

    // Content of the full attendance pool dialog.
    internal val `lambda$_522700989`: @Composable BoxScope.(() -> Unit) -> Unit = { dismiss: () -> Unit ->
        FullAttendancePoolDialogContent(dismiss)
    }
}
