/*
 * Shows a banner asking the user to turn on notifications while that permission is denied. Two
 * saveable flags drive it: notificationForbidden holds the result of the latest permission check
 * or request, and closeForCurrentSession hides the banner. A check runs on first launch and again
 * on each ON_RESUME, and both flags are rewritten from its result. Tapping the row requests the
 * permission, and the close icon only sets the hide flag.
 */
package business.message.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_open
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.notification_open_prompt
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.extension.OnFirstLaunch
import library.extension.WidthSpace
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.checkPermission
import platform.util.log
import platform.util.requestPermission

@Composable
fun NotificationForbiddenBar() {
    // Set by the close icon, by a granted request, or by a check that reports granted. A check
    // that reports denied resets it to false.
    val closeForCurrentSession = rememberSaveableMutableStateOf(false)
    // Starts false, so nothing is drawn until the first check reports back.
    val notificationForbidden = rememberSaveableMutableStateOf(false)

    // For example, forbidden=true and closed=false shows the bar. If either flag flips, the bar
    // leaves the composition on the next recomposition.
    if (!closeForCurrentSession.value && notificationForbidden.value) {
        // The lambda is keyed on the two state holders, so the same instance is reused across
        // recompositions.
        val onClick = remember(notificationForbidden, closeForCurrentSession) {
            {
                // 5 is the notification permission type
                requestPermission(5) { granted, _ ->
                    notificationForbidden.value = !granted

                    if (granted) {
                        closeForCurrentSession.value = true
                    }
                }
            }
        }

        Row(
            modifier = Modifier
                .padding(top = 7.dp)
                .fillMaxWidth()
                .background(ColorA(0xF2EDFF))
                .noIndicationClickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.notification_open_prompt),
                modifier = Modifier.weight(1f),
                color = middleTextColor,
                fontSize = 12.sp,
            )

            Text(
                text = stringResource(Res.string.common_open),
                modifier = Modifier
                    .border(1.dp, themeColorPurple, RoundedCornerShape(14.dp))
                    .padding(horizontal = 9.dp, vertical = 4.dp),
                color = themeColorPurple,
                fontSize = 13.sp,
            )

            WidthSpace(6.dp)

            // This only hides the bar. notificationForbidden stays true, so the next denied check
            // shows the bar again.
            val onCloseClick = remember(closeForCurrentSession) {
                {
                    closeForCurrentSession.value = true
                }
            }

            ResImage(
                res = Res.drawable.ic_close_white,
                modifier = Modifier
                    .size(20.dp)
                    .noIndicationClickable(onClick = onCloseClick),
                colorFilter = ColorFilter.tint(ColorA(0xCCCCCC)),
            )
        }
    }

    // The initial check fills notificationForbidden, which decides whether the bar appears at all.
    OnFirstLaunch {
        refreshNotificationPermission(
            notificationForbidden = notificationForbidden,
            closeForCurrentSession = closeForCurrentSession,
        )
    }

    // Re-checking on resume picks up permission changes made while the screen was not resumed.
    observeLifecycle { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            refreshNotificationPermission(
                notificationForbidden = notificationForbidden,
                closeForCurrentSession = closeForCurrentSession,
            )
        }
    }
}

private fun refreshNotificationPermission(
    notificationForbidden: MutableState<Boolean>,
    closeForCurrentSession: MutableState<Boolean>,
) {
    // 5 is the notification permission type
    checkPermission(5, true) { granted, _ ->
        log("notification permission granted=$granted")
        notificationForbidden.value = !granted
        // This undoes an earlier close whenever permission is still denied. For example, if the
        // user closes the bar, leaves, and resumes with permission still denied, closed is set to
        // false and forbidden to true, so the bar shows again.
        closeForCurrentSession.value = granted
    }
}
