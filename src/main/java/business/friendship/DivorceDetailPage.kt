/*
 * Shows one divorce application from a notification and lets the receiver refuse or agree to it.
 * Content takes a ProposeDetailPageModel keyed by notificationId and stacks the sender row, the
 * reason with its application time, and a status row. The action buttons are drawn only while
 * applyStatus is 0. Agreeing asks for confirmation in a dialog and refusing does not; both then
 * call handleDivorceAction, which calls UserApi on the IO dispatcher. On success it updates the
 * notification list, then sets the model's status and handle time on the main dispatcher.
 */
package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.alert
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.divorce
import and.composeapp.generated.resources.divorce_alert_detail
import and.composeapp.generated.resources.divorce_apply
import and.composeapp.generated.resources.divorce_approved
import and.composeapp.generated.resources.divorce_expired
import and.composeapp.generated.resources.divorce_reason
import and.composeapp.generated.resources.divorce_rejected
import and.composeapp.generated.resources.divorce_time_pattern
import and.composeapp.generated.resources.handle_time
import and.composeapp.generated.resources.handle_time_pattern
import and.composeapp.generated.resources.refuse

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.community.PersonMainPage
import business.model.api.UserApi
import business.notification.FriendshipNotificationPageModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.ColorA
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen
import platform.navigate
import platform.util.currentTimeMillis
import platform.util.time2Date
import platform.widget.HeadNetImage

/**
 * A screen for one notification: notificationId keys the page model and is handed back to
 * FriendshipNotificationPageModel when the outcome is recorded.
 */
class DivorceDetailPage(
    val notificationId: ULong,
    val index: Int,
) : RouteScreen() {
    companion object {
        /**
         * Route name of this screen, which route returns.
         */
        const val ROUTE = "DivorceDetailPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when the ViewModel store holds no model of this type yet,
        // so recompositions reuse the same model and its state.
        val model = viewModel<ProposeDetailPageModel> { ProposeDetailPageModel(notificationId) }

        Scaffold(
            stringResource(Res.string.divorce_apply),
            contentBackgroundColor = backgroundColor,
        ) {
            // The weight fills the height left in the scaffold's column, which pushes the action
            // row below it to the bottom.
            Column(modifier = Modifier.fillMaxSize().weight(1f)) {
                Column(modifier = Modifier.padding(top = 12.dp).fillMaxWidth().background(Color.White)) {
                    UserInfoSection(model)
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = Color(0xFFDDDDDD)
                    )
                    DivorceReasonSection(model)
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 0.5.dp,
                        color = Color(0xFFDDDDDD)
                    )
                    StatusSection(model)
                }
            }
            // The buttons are drawn only while the status is 0; statuses 1, 2 and 3 show the
            // status row instead.
            if (model.applyStatus == 0) {
                ActionButtonSection(model)
            }
        }
    }

    @Composable
    private fun UserInfoSection(model: ProposeDetailPageModel) {
        Row(
            modifier = Modifier.fillMaxWidth().noIndicationClickable {
                // With no sender loaded the id falls back to an empty string, and navigation still
                // happens with it.
                val friendId = model.content?.sender?.id ?: ""
                navigate(routeScreen = PersonMainPage(friendId))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.padding(top = 10.dp, bottom = 6.dp, start = 15.dp, end = 10.dp),
                contentAlignment = Alignment.TopStart
            ) {
                HeadNetImage(
                    model = model.content?.sender?.avatar.orEmpty(),
                    modifier = Modifier.size(48.dp).clip(CircleShape)
                )
                // The Box stacks this badge over the 48dp avatar, and the 34dp top padding places
                // it across the avatar's lower edge.
                Text(
                    text = stringResource(Res.string.divorce),
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.align(Alignment.TopCenter).padding(top = 34.dp)
                        .background(lightTextColor, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 2.dp)
                )
            }
            // The weight takes the row's free width, so the arrow stays at the right end.
            Text(
                text = model.content?.sender?.name ?: "",
                modifier = Modifier.weight(1f),
                color = darkTextColor,
                fontSize = 16.sp
            )
            ResImage(
                modifier = Modifier.padding(end = 15.dp).size(24.dp),
                res = Res.drawable.arrow_right
            )

        }
    }

    @Composable
    private fun DivorceReasonSection(model: ProposeDetailPageModel) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 10.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(Res.string.divorce_reason),
                modifier = Modifier.padding(start = 15.dp),
                color = darkTextColor,
                fontSize = 16.sp,
            )
            // A missing application time is treated as 0 before formatting.
            Text(
                text = time2Date(
                    timeInMillis = model.content?.applyTime.orZero(),
                    pattern = stringResource(Res.string.divorce_time_pattern)
                ),
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 15.dp),
                color = lightTextColor,
                fontSize = 14.sp
            )
        }
        // Placed outside the Box, so the reason text sits below the title and time line.
        Text(
            text = model.content?.applyReason ?: "",
            modifier = Modifier.padding(start = 15.dp, bottom = 18.dp),
            color = lightTextColor,
            fontSize = 14.sp,
        )
    }

    @Composable
    private fun StatusSection(model: ProposeDetailPageModel) {
        // Only statuses 1, 2 and 3 get a row; 0 and any other value show nothing here.
        if (model.applyStatus == 1 || model.applyStatus == 2 || model.applyStatus == 3) {
            Row(
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An expired application is shown as handled one day after it was made
                val time = if (model.applyStatus == 3) {
                    // 86_400_000 ms is 24 hours, so an application made at time 1_000_000 shows
                    // 87_400_000 as its handled time.
                    model.content?.applyTime.orZero() + 86_400_000
                } else {
                    // Approved and rejected applications use the recorded handle time, which
                    // handleDivorceAction sets locally after a successful action.
                    model.content?.handleTime.orZero()
                }
                Text(
                    text = stringResource(Res.string.handle_time, time2Date(time, stringResource(Res.string.handle_time_pattern))),
                    modifier = Modifier.weight(1f),
                    color = darkTextColor,
                    fontSize = 16.sp,
                )
                // With the guard above, the else branch is reached only for status 1.
                val res = when (model.applyStatus) {
                    3 -> Res.drawable.divorce_expired
                    2 -> Res.drawable.divorce_rejected
                    else -> Res.drawable.divorce_approved
                }
                ResImage(res = res, modifier = Modifier.size(80.dp))
            }
        }
    }

    @Composable
    private fun ActionButtonSection(model: ProposeDetailPageModel) {
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Refusing calls the API at once, without the confirmation dialog that agreeing uses.
            Box(
                modifier = Modifier.weight(1f).height(44.dp)
                    .background(colorBg, RoundedCornerShape(4.dp))
                    .noIndicationClickable { handleDivorceAction(model, isAgree = false) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(Res.string.refuse),
                    color = ColorA(0xEBA01E),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Agreeing does not act at once: it opens the confirmation dialog first.
            Box(
                modifier = Modifier.weight(1f).height(44.dp)
                    .roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable { showUnbindAgreeAlertDialog(model) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(Res.string.common_agree),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

    /**
     * Only the OK button triggers the agree call; cancel passes no handler here.
     */
    private fun showUnbindAgreeAlertDialog(model: ProposeDetailPageModel) {
        showAlertDialog(
            title = Res.string.alert,
            message = Res.string.divorce_alert_detail,
            okText = Res.string.common_ok,
            onOkClick = {
                handleDivorceAction(model, isAgree = true)
            },
            cancelText = Res.string.common_cancel
        )
    }

    /**
     * Runs in the model's viewModelScope, so the request is tied to the model's lifetime and not
     * to the composable. The network call runs on the IO dispatcher. If content is not loaded, the
     * applyId passed is an empty string.
     */
    private fun handleDivorceAction(model: ProposeDetailPageModel, isAgree: Boolean) {
        model.viewModelScope.launch(Dispatchers.IO) {
            val isSuccess = if (isAgree) {
                UserApi.unbindAgree(model.content?.applyId ?: "")
            } else {
                UserApi.unbindRefuse(model.content?.applyId ?: "")
            }
            // When the call reports failure, the status, the notification list and the page all
            // stay unchanged.
            if (isSuccess) {
                // 1 and 2 match the approved and rejected images that StatusSection shows.
                val status = if (isAgree) 1 else 2
                // Records the new status in the notification list under this notificationId, so
                // the list matches the detail page.
                FriendshipNotificationPageModel.updateProposeStatus(model.notificationId, model.content!!, status)
                // The model's UI state is changed on the main dispatcher, not on the IO thread the
                // request ran on.
                withContext(Dispatchers.Main) {
                    model.applyStatus = status
                    // Uses the device clock as the handle time, so the status row can show a time
                    // without reloading the application.
                    model.content?.handleTime = currentTimeMillis()
                }

            }
        }
    }
}
