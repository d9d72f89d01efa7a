package business.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import platform.util.checkPermission
import platform.util.showComposeDialog

fun validNotifyReqDialog(callback: (Boolean) -> Unit) {
    // The callback gets true only when the permission is not granted, that is, when asking is
    // still needed.
    checkPermission(5) { hasPermission, _ ->
        callback(hasPermission.not())
    }
}

fun showNotifyRequestDialog() {
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        alignment = Alignment.BottomCenter,
        onBackPressed = { true },
        onOutsideClick = { true },
        onDismiss = {
            DialogsManager.showingOutNotifyReqDialog = false
            DialogsManager.notifyNext()
        },
        content = ComposableSingletonsNotifyRequestDialogKt.lambda683716532,
    )
}
