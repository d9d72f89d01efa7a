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
 * Renders one system notification by choosing a content layout from notification.contentType.
 * Every layout gets the notification's createTime as its timestamp.
 */
@Composable
fun SystemNotificationContentLayout(notification: Notification) {
    // Throws ClassCastException if the content does not implement INotificationContent.
    val content = notification.content as INotificationContent
    val ts = notification.createTime
    // Checked before the type switch, so unsupported content always gets the fallback layout,
    // whatever its contentType.
    if (content is UnsupportedNotificationContent) {
        UnsupportedContentLayout(ts)
        return
    }

    // Each branch casts content to the class paired with its code. A code whose content has a
    // different class throws ClassCastException. Codes not listed render nothing.
    when (notification.contentType) {
        0 -> {
            SystemTextContentLayout(content as SystemTextContent, ts)
        }
        357 -> {
            CoinChangeContentLayout(content as CoinChangeContent, ts,
                linkClick = {
                    if (it == "myCoinsPage") {
                        // Only the exact link "myCoinsPage" navigates. Any other link from this
                        // layout is ignored.
                        MyCoinsPage().navigate()
                    }
                })
        }
        262 -> {
            ThumbupRankContentLayout(content as ThumbupRankContent, ts)
        }
        257 -> {
            VoteDnaContentLayout(content as VoteDnaContent, ts)
        }
        258 -> {
            VipExpireContentLayout(content as VipExpireContent, ts)
        }
        259 -> {
            BadgeReceiveContentLayout(content as BadgeReceiveContent, ts)
        }
        260 -> {
            ActiveRankAwardContentLayout(content as ActiveRankAwardContent, ts)
        }
        261 -> {
            QuestPlanetContentLayout(content as QuestPlanetContent, ts)
        }

        264 -> {
            InviteBeAnchorContentLayout(content as InviteBeAnchorContent, ts)
        }
        265 -> {
            YuanFenSuDaContentLayout(content as YuanFenSuDaContent, ts)
        }
        266 -> {
            GreetingDailyPushContentLayout(content as GreetingDailyPushContent, ts)
        }
        356 -> {
            RechargeContentLayout(content as RechargeContent, ts)
        }
        308 -> {
            VerifyResultContentContentLayout(content as VerifyResultContent, ts)
        }
        309 -> {
            AdminDeleteFeedContentLayout(content as AdminDeleteFeedContent, ts)
        }
        310 -> {
            BanAccountContentLayout(content as BanAccountContent, ts)
        }
        311 -> {
            ReportAccountContentLayout(content as ReportAccountContent, ts)
        }
        312 -> {
            IllegalEmojiTextContentLayout(content as IllegalEmojiContent, ts)
        }
        306 -> {
            IllegalChangeContentLayout(content as IllegalContentChangeContent, ts)
        }
        359 -> {
            // Pack links that fail the prefix or length checks are ignored without any feedback.
            SelfSelectPackReceiveLayout(content as SelfSelectPackReceiveContent, ts,
                linkClick = {
                    // links look like "pack_code<id>"; the id follows the prefix
                    if (it.startsWith("pack_code") && it.length > 9) {
                        // "pack_code" is 9 characters, so this keeps everything after the prefix:
                        // "pack_code42" gives "42". The length check above only lets through links
                        // with at least one character after the prefix.
                        val packId = it.substring(9)
                        if (packId.isNotEmpty()) {
                            delayShowSelfSelectAvatarsBoxDialog(packId)
                        }
                    }
                })
        }
        360 -> {
            VoiceRoomStartContentLayout(content as VoiceRoomStartContent, ts)
        }
        361 -> {
            FollowMemberStartRoomContentLayout(content as FollowMemberStartRoomContent, ts)
        }
        362 -> {
            VoiceRoomCommonContentLayout(content as VoiceRoomCommonContent, ts)
        }
        else -> {

        }
    }

}


/**
 * Preview only: a default SystemTextContent stamped with the current time.
 */
@Preview
@Composable
private fun PreviewSystemText() {
    SystemTextContentLayout(
        SystemTextContent(),
        currentTimeMillis()
    )
}
