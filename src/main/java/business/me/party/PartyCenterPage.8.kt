package business.me.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.automatic_reply
import and.composeapp.generated.resources.ic_voice_room_profit
import and.composeapp.generated.resources.ic_voice_room_rate
import and.composeapp.generated.resources.ic_voice_room_reply
import and.composeapp.generated.resources.ic_voice_room_say_hi
import and.composeapp.generated.resources.ic_voice_room_star_scout
import and.composeapp.generated.resources.past_7_days
import and.composeapp.generated.resources.profit_with_draw
import and.composeapp.generated.resources.say_hi
import and.composeapp.generated.resources.streamer_rate
import and.composeapp.generated.resources.streamer_scout
import and.composeapp.generated.resources.today
import and.composeapp.generated.resources.yesterday
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.me.AnchorGradePage
import business.me.AutoReplyPage
import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.PartyCenterInfo
import business.me.withdraw.VoiceProfitPage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import platform.navigate

// Excerpt of the PartyCenterPage file: the part that builds the party center's tab
// labels, data rows and menu entries, holds the state setters, and previews the page.
// Used from the other parts of the file:
//   @Composable fun PartyCenterPageContent(id: String, account: Account)

private fun getPartyCenterMenuItems(): List<Pair<Pair<DrawableResource, StringResource>, () -> Unit>> = buildList {
    // List order is the menu order. Each click builds a fresh page instance before navigating.
    add((Res.drawable.ic_voice_room_profit to Res.string.profit_with_draw) to {
        navigate(VoiceProfitPage())
    })
    add((Res.drawable.ic_voice_room_rate to Res.string.streamer_rate) to {
        navigate(AnchorGradePage())
    })
    add((Res.drawable.ic_voice_room_star_scout to Res.string.streamer_scout) to {
        navigate(StreamerScoutPage())
    })
    add((Res.drawable.ic_voice_room_say_hi to Res.string.say_hi) to {
        navigate(SayHiListPage())
    })
    add((Res.drawable.ic_voice_room_reply to Res.string.automatic_reply) to {
        navigate(AutoReplyPage())
    })
}

/**
 * Order sets the tab order, so any index-based lookup of the selected tab must follow it.
 */
private fun getPartyCenterTabs() = buildList {
    add(Res.string.today)
    add(Res.string.yesterday)
    add(Res.string.past_7_days)
}

/**
 * Each row pairs a label with its value in display order. With a null info the duration rows show
 * 0.0 while the other values stay null.
 */
private fun getPartyCenterData(showOwner: Boolean, partyCenterInfo: PartyCenterInfo?): List<Pair<String, Any?>> = buildList {
    if (showOwner) {
        add("厅内收礼咪币数" to partyCenterInfo?.get_diamond)
        add("送礼用户数" to partyCenterInfo?.send_gift_users_num)
        add("送礼≥500咪币的用户数" to partyCenterInfo?.send_500_gift_users_num)
        // The elvis applies before the conversion, so a missing duration becomes 0 seconds rather
        // than a null row value.
        add("总开麦时长" to (partyCenterInfo?.open_mic_duration ?: 0).secondsToHoursDouble())
        add("总排麦时长" to (partyCenterInfo?.sort_mic_duration ?: 0).secondsToHoursDouble())
        add("公屏消息数" to partyCenterInfo?.chat_room_msg_num)
        add("开麦2小时以上" to partyCenterInfo?.open_mic_2_hour_user_num)
        add("排麦2小时以上" to partyCenterInfo?.sort_mic_2_hour_user_num)
        add("入厅游客数" to partyCenterInfo?.enter_user_num)
        add("平均停留小时" to (partyCenterInfo?.user_dwell_time ?: 0).secondsToHoursDouble())
    } else {
        add("收礼咪币数" to partyCenterInfo?.get_diamond)
        add("送礼用户数" to partyCenterInfo?.send_gift_users_num)
        add("送礼≥500咪币的用户数" to partyCenterInfo?.send_500_gift_users_num)
        add("开麦时长" to (partyCenterInfo?.open_mic_duration ?: 0).secondsToHoursDouble())
        add("排麦时长" to (partyCenterInfo?.sort_mic_duration ?: 0).secondsToHoursDouble())
        add("公屏消息数" to partyCenterInfo?.chat_room_msg_num)
        add("私聊人数" to partyCenterInfo?.private_chat_user_num)
        add("3分钟会话轮次有效回复率" to partyCenterInfo?.three_minutes_reply_rate)
        add("3分钟会话轮次" to partyCenterInfo?.three_minutes_reply_num)
        add("3分钟会话轮次用户数" to partyCenterInfo?.three_minutes_reply_users_num)
    }
}

/**
 * Cuts to one decimal by truncating toward zero, never rounding: 5400 s gives 1.5, 5399 s gives
 * 1.4, and -5400 s gives -1.5.
 */
fun Int.secondsToHoursDouble(): Double {
    val hours = this / 3600.0
    return (hours * 10).toInt() / 10.0
}

@AppPreview
@Composable
private fun Preview() {
    PartyCenterPageContent("", AccountManager.account)
}

/**
 * Replaces the whole state value, so composables that read this state recompose with the new info.
 */
private fun updatePartyCenterInfo(partyCenterInfo: MutableState<PartyCenterInfo>, it: PartyCenterInfo) {
    partyCenterInfo.value = it
}

private fun updateAgencyInfoBean(agencyInfoBean: MutableState<AgencyInfoBean>, it: AgencyInfoBean) {
    agencyInfoBean.value = it
}
