/*
 * Renders the body of a system notification in Compose by picking one layout per notification
 * type. SystemNotificationContentLayout reads the content and creation time once. It shows a
 * fallback when the content is UnsupportedNotificationContent. Otherwise it switches on
 * contentType, casts the content to that type's class and passes it with the timestamp to the
 * matching layout. Two branches also supply link handlers: the coin change layout can open the
 * coins page, and the gift pack layout can open the self-select avatar box dialog for a pack id. A
 * preview composable renders the plain text layout on its own.
 */
package business.notification.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import business.home.dialogs.delayShowSelfSelectAvatarsBoxDialog
import business.notification.ThumbupRankContentLayout
import business.notification.widget.notificationcontentlayout.ActiveRankAwardContentLayout
import business.notification.widget.notificationcontentlayout.AdminDeleteFeedContentLayout
import business.notification.widget.notificationcontentlayout.BadgeReceiveContentLayout
import business.notification.widget.notificationcontentlayout.BanAccountContentLayout
import business.notification.widget.notificationcontentlayout.CoinChangeContentLayout
import business.notification.widget.notificationcontentlayout.GreetingDailyPushContentLayout
import business.notification.widget.notificationcontentlayout.IllegalChangeContentLayout
import business.notification.widget.notificationcontentlayout.IllegalEmojiTextContentLayout
import business.notification.widget.notificationcontentlayout.InviteBeAnchorContentLayout
import business.notification.widget.notificationcontentlayout.QuestPlanetContentLayout
import business.notification.widget.notificationcontentlayout.RechargeContentLayout
import business.notification.widget.notificationcontentlayout.ReportAccountContentLayout
import business.notification.widget.notificationcontentlayout.SelfSelectPackReceiveLayout
import business.notification.widget.notificationcontentlayout.SystemTextContentLayout
import business.notification.widget.notificationcontentlayout.UnsupportedContentLayout
import business.notification.widget.notificationcontentlayout.VerifyResultContentContentLayout
import business.notification.widget.notificationcontentlayout.VipExpireContentLayout
import business.notification.widget.notificationcontentlayout.VoiceRoomCommonContentLayout
import business.notification.widget.notificationcontentlayout.VoiceRoomStartContentLayout
import business.notification.widget.notificationcontentlayout.FollowMemberStartRoomContentLayout
import business.notification.widget.notificationcontentlayout.VoteDnaContentLayout
import business.notification.widget.notificationcontentlayout.YuanFenSuDaContentLayout
import business.vip.MyCoinsPage
import imlib.model.bean.Notification
import imlib.model.content.INotificationContent
import imlib.model.content.NotificationType
import imlib.model.content.UnsupportedNotificationContent
import imlib.model.content.notification.ActiveRankAwardContent
import imlib.model.content.notification.AdminDeleteFeedContent
import imlib.model.content.notification.BadgeReceiveContent
import imlib.model.content.notification.BanAccountContent
import imlib.model.content.notification.CoinChangeContent
import imlib.model.content.notification.FollowMemberStartRoomContent
import imlib.model.content.notification.GreetingDailyPushContent
import imlib.model.content.notification.IllegalContentChangeContent
import imlib.model.content.notification.IllegalEmojiContent
import imlib.model.content.notification.InviteBeAnchorContent
import imlib.model.content.notification.QuestPlanetContent
import imlib.model.content.notification.RechargeContent
import imlib.model.content.notification.ReportAccountContent
import imlib.model.content.notification.SelfSelectPackReceiveContent
import imlib.model.content.notification.SystemTextContent
import imlib.model.content.notification.ThumbupRankContent
import imlib.model.content.notification.VerifyResultContent
import imlib.model.content.notification.VipExpireContent
import imlib.model.content.notification.VoiceRoomCommonContent
import imlib.model.content.notification.VoiceRoomStartContent
import imlib.model.content.notification.VoteDnaContent
import imlib.model.content.notification.YuanFenSuDaContent
import platform.navigate
import platform.util.currentTimeMillis

/**
 * Emits at most one layout for the notification body and nothing for types the when does not list.
 * Every branch receives the same creation timestamp ts, so each layout is responsible for showing
 * the time itself.
 */
@Composable
fun SystemNotificationContentLayout(notification: Notification) {
    // The cast to INotificationContent throws a ClassCastException if content holds anything else.
    // Each branch below casts again to the concrete class for its own type.
    val content = notification.content as INotificationContent
    val ts = notification.createTime
    // This check runs before the type switch, so content that is UnsupportedNotificationContent
    // gets the fallback layout whatever contentType says. The early return keeps the when from
    // casting that content to a concrete class.
    if (content is UnsupportedNotificationContent) {
        UnsupportedContentLayout(ts)
        return
    }

    // Routing goes by contentType, not by the content's class, so every branch relies on the two
    // agreeing. For example, a SYSTEM_TEXT notification whose content is not a SystemTextContent
    // makes the cast in that branch throw.
    when (notification.contentType) {
        NotificationType.SYSTEM_TEXT -> {
            SystemTextContentLayout(content as SystemTextContent, ts)
        }
        NotificationType.COIN_CHANGE -> {
            // The layout reports a clicked link as a string. Only the exact value "myCoinsPage"
            // leads anywhere, and any other link string is ignored.
            CoinChangeContentLayout(content as CoinChangeContent, ts,
                linkClick = {
                    if (it == "myCoinsPage") {
                        // This runs inside the click callback rather than during composition, so
                        // recomposing the layout never repeats the navigation.
                        MyCoinsPage().navigate()
                    }
                })
        }
        NotificationType.THUMBUP_RANK -> {
            ThumbupRankContentLayout(content as ThumbupRankContent, ts)
        }
        NotificationType.VOTE_CHANGE -> {
            VoteDnaContentLayout(content as VoteDnaContent, ts)
        }
        NotificationType.VIP_EXPIRE -> {
            VipExpireContentLayout(content as VipExpireContent, ts)
        }
        NotificationType.BADGE_RECEIVE -> {
            BadgeReceiveContentLayout(content as BadgeReceiveContent, ts)
        }
        NotificationType.RANK_AWARD -> {
            ActiveRankAwardContentLayout(content as ActiveRankAwardContent, ts)
        }
        NotificationType.QUEST_PLANET -> {
            QuestPlanetContentLayout(content as QuestPlanetContent, ts)
        }

        NotificationType.INVITE_BE_ANCHOR -> {
            InviteBeAnchorContentLayout(content as InviteBeAnchorContent, ts)
        }
        NotificationType.YUAN_FEN_SU_DA -> {
            YuanFenSuDaContentLayout(content as YuanFenSuDaContent, ts)
        }
        NotificationType.GREETING_DAILY_PUSH -> {
            GreetingDailyPushContentLayout(content as GreetingDailyPushContent, ts)
        }
        NotificationType.RECHARGE -> {
            RechargeContentLayout(content as RechargeContent, ts)
        }
        NotificationType.VERIFY_RESULT -> {
            VerifyResultContentContentLayout(content as VerifyResultContent, ts)
        }
        NotificationType.ADMIN_DELETE_FEED -> {
            AdminDeleteFeedContentLayout(content as AdminDeleteFeedContent, ts)
        }
        NotificationType.BAN_ACCOUNT -> {
            BanAccountContentLayout(content as BanAccountContent, ts)
        }
        NotificationType.FENGKONG_REPORT_ACCOUNT -> {
            ReportAccountContentLayout(content as ReportAccountContent, ts)
        }
        NotificationType.FENGKONG_REPORT_EMOJI -> {
            IllegalEmojiTextContentLayout(content as IllegalEmojiContent, ts)
        }
        NotificationType.ILLEGAL_CONTENT_CHANGE -> {
            IllegalChangeContentLayout(content as IllegalContentChangeContent, ts)
        }
        NotificationType.GIFT_PACK_RECEIVE -> {
            // Only links that begin with the pack_code prefix open anything; every other link this
            // layout reports does nothing.
            SelfSelectPackReceiveLayout(content as SelfSelectPackReceiveContent, ts,
                linkClick = {
                    // links look like "pack_code<id>"; the id follows the prefix
                    if (it.startsWith("pack_code") && it.length > 9) {
                        // "pack_code" is 9 characters, so this keeps everything after the prefix:
                        // "pack_code42" gives "42". The length check above only lets through links
                        // with at least one character after the prefix.
                        val packId = it.substring(9)
                        if (packId.isNotEmpty()) {
                            // The id is handed over as a plain string with no numeric check, so
                            // "pack_codeabc" would pass "abc" to the dialog.
                            delayShowSelfSelectAvatarsBoxDialog(packId)
                        }
                    }
                })
        }
        NotificationType.VOICE_ROOM_START -> {
            VoiceRoomStartContentLayout(content as VoiceRoomStartContent, ts)
        }
        NotificationType.FOLLOW_MEMBER_START_ROOM -> {
            FollowMemberStartRoomContentLayout(content as FollowMemberStartRoomContent, ts)
        }
        // After this last listed type, the empty else branch makes every other contentType render
        // no body at all. The unsupported fallback does not cover these types, because it applies
        // only when the content class itself is UnsupportedNotificationContent.
        NotificationType.VOICE_ROOM_COMMON -> {
            VoiceRoomCommonContentLayout(content as VoiceRoomCommonContent, ts)
        }
        else -> {

        }
    }

}


/**
 * Used for the IDE preview only. It shows the plain text layout with a default SystemTextContent
 * and the current time, without going through the dispatch above.
 */
@Preview
@Composable
private fun PreviewSystemText() {
    SystemTextContentLayout(
        SystemTextContent(),
        currentTimeMillis()
    )
}
