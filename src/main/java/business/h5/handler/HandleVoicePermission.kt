/*
 * Asks for recording permission in two steps: an explanatory alert whose confirm button triggers
 * the system request, then either a denial alert or the success callback.
 */
package business.h5.handler

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_deny
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import kotlinx.coroutines.launch
import library.widget.dialog.showAlertDialog
import library.widget.webview.WebViewNavigator
import org.jetbrains.compose.resources.getString
import platform.util.requestPermission

/**
 * 语音直播间录音权限请求
 */
suspend fun handleVoicePermission(navigator: WebViewNavigator, callback: (String) -> Unit) {
    // The permission request runs only from onOkClick.
    showAlertDialog(
        null,
        message = getString(Res.string.me_anchor_voice_record_permission_dialog_messasge),
        okText = getString(Res.string.common_continue),
        onOkClick = { requestPermission(2) { granted, permanent ->
            if (!granted && permanent) {
                // getString and showAlertDialog suspend, so they run in a coroutine launched on
                // the navigator's scope.
                navigator.coroutineScope.launch {
                    showAlertDialog(
                        null,
                        message = getString(Res.string.me_anchor_voice_record_permission_dialog_deny),
                        okText = getString(Res.string.common_ok)
                    )
                }
            } else if (granted) {
                // Reached only when granted.
                callback("success")
            }
        } }
    )
}
