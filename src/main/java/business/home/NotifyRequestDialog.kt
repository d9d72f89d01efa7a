/*
 * Checks whether the permission with code 5 is missing and shows a bottom-aligned Compose dialog
 * that asks for it. validNotifyReqDialog negates the permission result, so its callback gets true
 * when the dialog is worth showing. NotifyRequestPanel sets
 * DialogsManager.showingOutNotifyReqDialog to true once it is composed. The dialog's onDismiss
 * clears that flag and calls DialogsManager.notifyNext, so the flag brackets the panel's time on
 * screen before control passes back to DialogsManager. The confirm button starts the permission
 * request and closes the panel at once.
 */
package business.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import platform.util.checkPermission
import platform.util.showComposeDialog
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.home_notify_dialog_comfirm
import and.composeapp.generated.resources.home_notify_dialog_message
import and.composeapp.generated.resources.home_notify_dialog_title
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.requestPermission

/**
 * The second argument of the permission callback is ignored; only the held or not-held result
 * decides the callback value.
 */
fun validNotifyReqDialog(callback: (Boolean) -> Unit) {
    checkPermission(5) { hasPermission, _ ->
        callback(hasPermission.not())
    }
}

fun showNotifyRequestDialog() {
    // Zero content padding with BottomCenter alignment lets the white panel span the full width
    // and sit flush on the bottom edge, matching its square bottom corners.
    showComposeDialog(
        contentPadding = PaddingValues(0.dp),
        alignment = Alignment.BottomCenter,
        onBackPressed = { true },
        onOutsideClick = { true },
        onDismiss = {
            DialogsManager.showingOutNotifyReqDialog = false
            DialogsManager.notifyNext()
        },
        content = { dismiss -> NotifyRequestPanel(dismiss) },
    )
}

/**
 * The notification request panel: visible starts false and is switched on in OnLaunch, so the
 * panel slides in from below by its own height instead of appearing at once.
 */
@Composable
private fun NotifyRequestPanel(dismiss: () -> Unit) {
    var visible by remember { mutableStateOf(false) }
    AnimatedVisibility(
        visible = visible,
        enter = slideIn { IntOffset(0, it.height) }
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp, 8.dp, 0.dp, 0.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // The close icon is drawn first in the Box and pinned to TopEnd, so it sits in the
            // top-right corner level with the centred title. The close icon and the confirm button
            // are the two in-panel ways to close the panel.
            ResImage(
                Res.drawable.ic_panel_gray_close, modifier =
                Modifier.padding(top = 24.dp, end = 15.dp).size(24.dp).align(Alignment.TopEnd).noIndicationClickable { dismiss() })
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HeightSpace(24.dp)
                Text(
                    text = stringResource(Res.string.home_notify_dialog_title),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                HeightSpace(15.dp)
                Text(
                    text = stringResource(Res.string.home_notify_dialog_message), color = darkTextColor, fontSize = 14.sp
                )
                HeightSpace(12.dp)
                Box(
                    modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A 30dp corner radius is more than half the 48dp height, so the button gets
                    // fully rounded ends.
                    Box(modifier = Modifier.fillMaxWidth().height(48.dp)
                        .background(themeColorPurple, RoundedCornerShape(30.dp))
                        .noIndicationClickable {
                            // The result callback is empty, and dismiss is called on the next line
                            // rather than inside it. The panel therefore closes whatever the user
                            // answers to the request.
                            requestPermission(5) { _, _ ->
                            }
                            dismiss()
                        },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(Res.string.home_notify_dialog_comfirm),
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
                HeightSpace(24.dp)
            }

        }
    }
    // Setting the showing flag here, not in showNotifyRequestDialog, marks the dialog as shown
    // only once its content is actually composed.
    OnLaunch(null) {
        DialogsManager.showingOutNotifyReqDialog = true
        visible = true
    }
}
