/*
 * Asks for camera permission, then takes a photo. requestCameraPermission runs
 * checkOrRequestPermission on Main for permission 1, with the permission state refreshed first. An
 * alert is shown before the system request. On denial, onDenied runs either after a rejected alert
 * or right away. takePhoto sends null to its callback on denial. Once permission is granted, it
 * opens the camera and wraps the result in a local Photo.
 */
package platform.util

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.takePhoto_authorize_alert_message
import and.composeapp.generated.resources.takePhoto_authorize_alert_title
import and.composeapp.generated.resources.takePhoto_rejected_alert

import business.model.bean.Photo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.widget.dialog.showAlertDialog

import platform.platform
import platform.takeCameraPhoto

/**
 * Runs on Main. onDenied does nothing by default, so only onGranted is required.
 */
fun requestCameraPermission(
    scope: CoroutineScope,
    onDenied: () -> Unit = {},
    onGranted: () -> Unit
) {
    // The rationale alert's continue button is the only caller of next, so no request is made
    // unless the user taps it.
    scope.launch(Dispatchers.Main) {
        checkOrRequestPermission(
            // camera permission
            1,
            true,
            onGranted,
            { next ->
                showAlertDialog(
                    Res.string.takePhoto_authorize_alert_title,
                    Res.string.takePhoto_authorize_alert_message,
                    Res.string.common_continue,
                    { next() },
                )
            },
            { showRejectedAlert ->
                if (showRejectedAlert) {
                    // In this case onDenied runs only after the user taps continue on the alert.
                    showAlertDialog(
                        null,
                        Res.string.takePhoto_rejected_alert,
                        Res.string.common_continue,
                        { onDenied() },
                    )
                } else {
                    // When there is no rationale to show, onDenied runs at once, with no alert.
                    onDenied()
                }
            },
        )
    }
}

/**
 * The callback gets null when permission is denied, otherwise a local Photo.
 */
fun takePhoto(scope: CoroutineScope, useBack:Boolean=true,callback: (Photo?) -> Unit) {
    requestCameraPermission(scope, onDenied = {
        callback(null)
    }){
        // 权限已授予，开始拍照
        scope.launch(Dispatchers.Main) {
            // This is reached only from onGranted, so the camera opens only after permission is
            // granted.
            takeCameraPhoto(useBack) {
                val photoPath =
                    if (platform.os == "iOS") "iosAlbum://$it" else it
                callback(Photo.createLocal(photoPath, true))
            }
        }
    }
}
