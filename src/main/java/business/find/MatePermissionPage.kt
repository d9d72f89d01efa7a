/*
 * Shows a settings page where the user picks which of their data a paired partner may receive, and
 * lets them end the pairing. MatePermissionPage receives the partner and the current permission as
 * JSON strings, decodes them, and holds seven switches in saveable state seeded from the
 * permission. Each switch change updates its own state and then sends all seven values for that
 * partner from an IO coroutine. Leaving the page writes the switches back into the decoded
 * permission and returns it with index under ROUTE, while deleting returns only index under
 * ROUTE_DEL; AuthorizationHeader, SystemPermissionItem and DeleteMateButton are the stateless
 * pieces the page lays out.
 */
package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.RegisterBackPressed
import business.find.bean.MateBean
import business.find.bean.MatePermission
import business.home.CheckItem
import business.model.api.deleteMate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.orTrue
import library.widget.backgroundColor
import library.widget.dividerColor
import library.widget.dialog.showAlertDialog
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import platform.OnNavigationResult
import platform.RouteScreen
import platform.popWithResult
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import business.mall.getAvatarBaseMemory
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.image.ResImage
import platform.navigate
import platform.widget.ThumbnailNetImage

/**
 * A route screen for one partner entry. index is not used for layout; it is only echoed back in
 * both results so the caller can tell which entry changed. accountString and permission are JSON
 * for MateBean and MatePermission, and either may be empty.
 */
class MatePermissionPage(val index: Int, private val accountString: String, val permission: String) : RouteScreen() {

    /**
     * Result keys for popWithResult: ROUTE carries Pair(index, permission) after a normal exit,
     * and ROUTE_DEL carries the bare index after the partner is removed. ROUTE also serves as this
     * screen's route.
     */
    companion object {
        const val ROUTE = "MatePermissionPage"
        const val ROUTE_DEL = "MatePermissionPage_DEL"
    }

    override val route: String
        get() = ROUTE

    @Suppress("AssignedValueIsNeverRead")
    @Composable
    override fun Content() {
        // An empty string and a string that fails to decode both give null, so every use of
        // account below must tolerate null. With a null account no switch change is sent, and
        // deletion skips the network call. The decode runs again on each recomposition rather than
        // being remembered.
        val account = if (accountString.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString<MateBean>(accountString)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // One scope serves every switch and the delete action, and coroutines launched from it are
        // cancelled when Content leaves composition.
        val coroutineScope = rememberCoroutineScope()
        // Decoded the same way as account. A null permission still lets the page show, with every
        // switch on its fallback value, and back() then returns Pair(index, null).
        val matePermission = if (permission.isNotEmpty()) {
            try {
                jsonUtil.decodeFromString<MatePermission>(permission)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // rememberSaveable reads its initializer only on first composition and restores the value
        // after recreation, so re-decoding permission on later recompositions does not reset a
        // switch the user has flipped. The three phone-data switches fall back through orFalse and
        // the four others through orTrue when a field or the whole permission is null.
        var screenTimeNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_screen_time_notify.orFalse())
        } //屏幕使用时长通知
        var unlockCountNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_unlock_count_notify.orFalse())
        } //设备解锁次数通知
        var appTimeNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_app_time_notify.orFalse())
        } //应用使用时长通知
        var wakeUpNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_wake_up_notify.orTrue())
        } //唤醒通知
        var missionCompleteNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_mission_complete_notify.orTrue())
        } //任务完成通知
        var missionPublishNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_mission_publish_notify.orTrue())
        } //任务发布通知
        var damieNotify by rememberSaveable {
            mutableStateOf(matePermission?.is_open_damie_notify.orTrue())
        } //达咩行为通知
        // Gates the three phone-data switches through enable and chooses the colouring in
        // SystemPermissionItem. It starts false, so on first show those three switches are passed
        // enable = false.
        var hasPermission by rememberSaveable {
            mutableStateOf(false)
        }

        //将当前开关状态写回权限并返回上一页
        fun back() {
            // The switch states are copied into the decoded object just before it is returned. A
            // null permission skips this step, and the result then carries null.
            matePermission?.apply {
                is_open_screen_time_notify = screenTimeNotify
                is_open_unlock_count_notify = unlockCountNotify
                is_open_app_time_notify = appTimeNotify
                is_open_wake_up_notify = wakeUpNotify
                is_open_mission_complete_notify = missionCompleteNotify
                is_open_mission_publish_notify = missionPublishNotify
                is_open_damie_notify = damieNotify
            }
            // The first element is the constructor's index, so the previous screen can match the
            // result to its list entry.
            popWithResult(ROUTE, Pair(index, matePermission))
        }

        //解除搭子后返回上一页
        fun delBack() {
            // Returns only the index under ROUTE_DEL; the caller gets no permission object in this
            // case.
            popWithResult(ROUTE_DEL, index)
        }

        // System back and the title-bar arrow (onNavigationClick below) both go through back(), so
        // the switch values are returned however the user leaves. The exception is deletion, which
        // uses delBack instead.
        RegisterBackPressed {
            back()
            true
        }

        OnNavigationResult<Any>("PermissionDetailPage") {
        }

        Scaffold(
            title = "授权设置", actions = {},
            contentBackgroundColor = backgroundColor,
            titleBarBackgroundColor = backgroundColor,
            onNavigationClick = ::back
        ) {
            // The Box stacks the scrolling list and DeleteMateButton; the button aligns itself to
            // the bottom and stays fixed while the list scrolls under it.
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //头部个人信息
                    AuthorizationHeader(mateBean = account)

                    Text(
                        text = "手机使用数据",
                        modifier = Modifier.padding(start = 27.dp),
                        color = lightTextColor,
                        fontSize = 12.sp
                    )
                    // The card's outer padding sets its margins first, so background paints only
                    // the inset area white with rounded corners, and the inner vertical padding
                    // keeps items off the card edges. Moving background before the first padding
                    // would paint the margins too.
                    Column(
                        modifier = Modifier
                            .padding(start = 12.dp, end = 12.dp, top = 6.dp, bottom = 30.dp)
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(horizontal = 0.dp, vertical = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Tapping this row opens PermissionDetailPage. Its text only reflects
                        // hasPermission and does not change it here.
                        SystemPermissionItem(hasPermission)

                        HorizontalDivider(
                            Modifier
                                .padding(start = 15.dp, top = 15.dp)
                                .fillMaxWidth(), thickness = 0.5.dp, color = dividerColor
                        )

                        // The three switches in this card pass enable = hasPermission, unlike the
                        // four in the second card, which pass no enable argument and so use
                        // CheckItem's default.
                        CheckItem(
                            title = "屏幕使用时长",
                            isChecked = screenTimeNotify,
                            subtitle = "统计屏幕使用时长发送给对方",
                            enable = hasPermission,
                            bottomPadding = 15.dp
                        ) {
                            // Runs on the IO dispatcher. The new value for this switch arrives as
                            // it, and the seven flags after it are the current switch values, with
                            // this switch already set to it. Nothing is sent when account is null.
                            // The same pattern holds for every switch below.
                            screenTimeNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setScreenTimeNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }

                        CheckItem(
                            title = "设备解锁次数",
                            isChecked = unlockCountNotify,
                            subtitle = "允许对方查看我的设备解锁次数",
                            enable = hasPermission,
                            bottomPadding = 15.dp
                        ) {
                            unlockCountNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setUnlockCountNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }
                        CheckItem(
                            title = "APP使用时长通知",
                            isChecked = appTimeNotify,
                            subtitle = "统计选中应用的使用时长发送给对方",
                            enable = hasPermission
                        ) {
                            appTimeNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setAppTimeNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }
                    }

                    Text(
                        text = "达咩使用数据",
                        modifier = Modifier.padding(start = 27.dp),
                        color = lightTextColor,
                        fontSize = 12.sp
                    )
                    // Same card styling as the phone-data group. Its four switches have no enable
                    // argument, so hasPermission does not gate them.
                    Column(
                        modifier = Modifier
                            .padding(start = 12.dp, end = 12.dp, top = 6.dp, bottom = 30.dp)
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(horizontal = 0.dp, vertical = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        CheckItem(
                            title = "唤醒通知",
                            isChecked = wakeUpNotify,
                            subtitle = "每次唤醒达咩时通知对方",
                            bottomPadding = 15.dp
                        ) {
                            wakeUpNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setWakeUpNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }

                        CheckItem(
                            title = "任务完成通知",
                            isChecked = missionCompleteNotify,
                            subtitle = "完成任务后将通知对方",
                            bottomPadding = 15.dp
                        ) {
                            missionCompleteNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setMissionCompleteNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }
                        CheckItem(
                            title = "任务发布通知",
                            isChecked = missionPublishNotify,
                            subtitle = "发布任务后将通知对方"
                        ) {
                            missionPublishNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setMissionPublishNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }
                        CheckItem(
                            title = "达咩行为通知",
                            isChecked = damieNotify,
                            subtitle = "告知对方我发帖、登录等活动行为"
                        ) {
                            damieNotify = it
                            coroutineScope.launch(Dispatchers.IO) {
                                account?.setDamieNotify(
                                    it,
                                    screenTimeNotify,
                                    unlockCountNotify,
                                    appTimeNotify,
                                    wakeUpNotify,
                                    missionCompleteNotify,
                                    missionPublishNotify,
                                    damieNotify
                                )
                            }
                        }
                    }
                    // Extra space at the end of the list lets the last card scroll above the
                    // bottom-aligned delete button instead of staying hidden behind it.
                    Spacer(modifier = Modifier.fillMaxWidth().height(80.dp))
                }

                // Deletion asks for confirmation first; nothing is called until the OK button
                // fires.
                DeleteMateButton {
                    showAlertDialog(
                        title = "解除搭子",
                        message = "是否解除搭子？\n解除搭子之后将都不会在双方搭子列表中展示",
                        okText = "确定",
                        onOkClick = { _ ->
                            coroutineScope.launch(Dispatchers.IO) {
                                // deleteMate runs only when account decoded. delBack then runs in
                                // the same coroutine after that call returns, so the page closes
                                // even when there was no account to delete. If deleteMate throws,
                                // delBack is not reached.
                                account?.let { deleteMate(it.id) }
                                delBack()
                            }
                        },
                        cancelText = "取消"
                    )
                }
            }
        }

        OnLaunch {
        }
    }

}

//我授权的搭子，需要的权限
@Composable
fun AuthorizationHeader(mateBean: MateBean?) {
    // A single row: a label, the partner's avatar cropped to a 32.dp circle, then a sentence built
    // from the partner's name. A null mateBean still renders the row.
    Row(
        modifier = Modifier
            .padding(start = 27.dp, top = 12.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "正在授权",
            color = lightTextColor,
            fontSize = 12.sp
        )
        // getAvatarBaseMemory is called on a possibly null partner account, and orEmpty turns a
        // null result into an empty string, so the image always gets a non-null argument.
        ThumbnailNetImage(
            mateBean?.partnerAccount.getAvatarBaseMemory().orEmpty(),
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .size(32.dp)
                .clip(CircleShape)
        )
        Text(
            text = "${mateBean?.partnerAccount?.name}查看我的手机使用数据",
            color = lightTextColor,
            fontSize = 12.sp
        )
    }
}

/**
 * The whole row, not just the arrow, is the click target, and it navigates to PermissionDetailPage
 * with no arguments. hasPermission changes only appearance: when it is false the hint turns from
 * light to red and an extra status label appears.
 */
@Composable
fun SystemPermissionItem(hasPermission: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { PermissionDetailPage().navigate() }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title column all the width left over by the status label and the
        // arrow, which keeps the arrow at the right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = "系统权限",
                color = darkTextColor,
                fontSize = 16.sp
            )
            Text(
                text = "开启全部权限，才能体验完整的监督功能",
                modifier = Modifier.padding(top = 3.dp),
                color = if (hasPermission) lightTextColor else redDotColor,
                fontSize = 12.sp
            )
        }

        // Shown only while the permission is missing, between the text column and the arrow.
        if (!hasPermission) {
            Text(
                text = "未开启",
                modifier = Modifier
                    .padding(start = 8.dp),
                color = middleTextColor,
                fontSize = 14.sp
            )
        }
        ResImage(
            res = Res.drawable.arrow_right,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp),
        )
    }

}

/**
 * Declared on BoxScope because align is only available there, so it must be called directly inside
 * a Box, as Content does.
 */
@Composable
fun BoxScope.DeleteMateButton(onDeleteMate: () -> Unit) {

    // Modifier order builds the look. The full-width white strip with 15.dp padding is drawn
    // first, and the red rounded pill is drawn inside it. The click handler comes after the pill's
    // background, so only the pill area, including its 12.dp vertical padding, reacts to taps, not
    // the white margin.
    Text(
        text = "解除搭子",
        modifier = Modifier.Companion
            .align(Alignment.Companion.BottomStart)
            .fillMaxWidth()
            .background(Color.Companion.White)
            .padding(15.dp)
            .background(redDotColor, RoundedCornerShape(6.dp))
            .noIndicationClickable { onDeleteMate() }
            .padding(vertical = 12.dp),
        color = Color.Companion.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )


}
