/*
 * Shows the message notification settings as a column of switches. Each switch starts from a
 * stored boolean kept in saveable state, and its callback writes the new value to storage before
 * updating the state so the row redraws. The first row instead mirrors the system notification
 * permission: tapping it only opens the system notification page, and its state is refreshed by a
 * permission check on every ON_RESUME. A debug-only row controls skipping ads and popups.
 */
package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_msg_notify_set_banner_notification
import and.composeapp.generated.resources.home_msg_notify_set_feed
import and.composeapp.generated.resources.home_msg_notify_set_message
import and.composeapp.generated.resources.home_msg_notify_set_shake_notification
import and.composeapp.generated.resources.home_msg_notify_set_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import business.common.CommonTitle
import library.extension.HeightSpace
import library.extension.observeLifecycle
import library.extension.rememberSaveableMutableStateOf
import library.widget.backgroundColor
import org.jetbrains.compose.resources.stringResource
import platform.debugMode
import platform.openNotifyManagePage
import platform.util.checkPermission
import platform.util.readBoolean
import platform.util.writeBoolean

class MessageNotifySettingPage : RouteScreen() {
    companion object {
        const val ROUTE = "messageNotifySettingPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MessageNotifySettingPageContent()
    }
}

const val KEY_IM_MSG_PUSH = "KEY_IM_MSG_PUSH" // 是否开启收到消息时显示可推送
const val KEY_IM_MSG_BANNER_NOTIFICATION = "KEY_IM_MSG_BANNER_NOTIFICATION" // 是否开启收到消息时通知
const val KEY_IM_MSG_SHAKE_NOTIFICATION = "KEY_IM_MSG_SHAKE_NOTIFICATION" // 是否开启收到消息时震动设备
const val KEY_SEPARATE_SEND_CHAT = "KEY_SEPARATE_SEND_CHAT" // 私聊使用独立的发送按钮

@Composable
fun MessageNotifySettingPageContent() {
    // This one is not read from storage. It starts false and is set only by the permission check
    // in observeLifecycle, so the switch can show off until that check reports.
    var isBannerNotificationEnable by rememberSaveableMutableStateOf(false)
    // A missing key defaults to true for the three message switches and to false for the separate
    // send button and the debug switch.
    var isMsgPushEnable by rememberSaveable { mutableStateOf(readBoolean(KEY_IM_MSG_PUSH, true)) }
    var isBannerEnable by rememberSaveable { mutableStateOf(readBoolean(KEY_IM_MSG_BANNER_NOTIFICATION, true)) }
    var isShakeEnable by rememberSaveable { mutableStateOf(readBoolean(KEY_IM_MSG_SHAKE_NOTIFICATION, true)) }
    var isSeparateSendChatEnable by rememberSaveable { mutableStateOf(readBoolean(KEY_SEPARATE_SEND_CHAT, false)) }
    // This key is a literal that is repeated in the write below, and both must stay identical for
    // the switch to show what was stored.
    var isSkipAdsAndPopups by rememberSaveable { mutableStateOf(readBoolean("KEY_DEBUG_SKIP_ADS_AND_POPUPS", false)) }

    Box(
        Modifier
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTitle(stringResource(Res.string.home_msg_notify_set_title), hasNavBack = false) {}
            HeightSpace(12.dp)
            // The new value is ignored here. The switch changes only when the user comes back from
            // the system page and the resume check reads the permission again.
            CheckItem(stringResource(Res.string.home_msg_notify_set_feed), isBannerNotificationEnable, callback = { openNotifyManagePage() })
            // Storage is written first so the choice persists beyond this screen, and setting the
            // state then redraws the switch.
            CheckItem(stringResource(Res.string.home_msg_notify_set_message), isMsgPushEnable, callback = {
                writeBoolean(KEY_IM_MSG_PUSH, it)
                isMsgPushEnable = it
            })
            CheckItem(stringResource(Res.string.home_msg_notify_set_banner_notification), isBannerEnable, callback = {
                writeBoolean(KEY_IM_MSG_BANNER_NOTIFICATION, it)
                isBannerEnable = it
            })
            CheckItem(stringResource(Res.string.home_msg_notify_set_shake_notification), isShakeEnable, callback = {
                writeBoolean(KEY_IM_MSG_SHAKE_NOTIFICATION, it)
                isShakeEnable = it
            })
            CheckItem("使用独立的发送按钮（私聊）", isSeparateSendChatEnable, callback = {
                writeBoolean(KEY_SEPARATE_SEND_CHAT, it)
                isSeparateSendChatEnable = it
            })
            // The row is shown only when debugMode is true, but its stored value is read above in
            // every build.
            if (debugMode) {
                CheckItem("不显示广告和弹窗", isSkipAdsAndPopups, callback = {
                    writeBoolean("KEY_DEBUG_SKIP_ADS_AND_POPUPS", it)
                    isSkipAdsAndPopups = it
                })
            }
        }
    }
    observeLifecycle {
        if (it == Lifecycle.Event.ON_RESUME) {
            // The second callback argument is ignored; only isOpen drives the first row's switch.
            checkPermission(5) { isOpen, _ ->
                isBannerNotificationEnable = isOpen
            }
        }
    }
}
