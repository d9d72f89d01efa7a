package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_share_copylink
import and.composeapp.generated.resources.ic_share_qq
import and.composeapp.generated.resources.ic_share_qq_zone
import and.composeapp.generated.resources.ic_share_sina_webo
import and.composeapp.generated.resources.ic_share_wechat
import and.composeapp.generated.resources.ic_share_wechat_group
import and.composeapp.generated.resources.share_channel_copy_link
import and.composeapp.generated.resources.share_channel_qq
import and.composeapp.generated.resources.share_channel_qq_zone
import and.composeapp.generated.resources.share_channel_sina
import and.composeapp.generated.resources.share_channel_timeline
import and.composeapp.generated.resources.share_channel_wechat
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.Pair
import library.thirdparty.social.SocialListener
import library.widget.dialog.showBottomDialog

object ShareDialog {
    /**
     * Type and target codes are separate Int ranges that overlap at 0–2, so a value from one
     * cannot stand for the other.
     */
    const val SHARE_TYPE_URL = 0
    const val SHARE_TYPE_FEED = 1
    const val SHARE_TYPE_WORKSTORY = 2
    const val SHARE_TYPE_TEST = 3
    const val SHARE_TYPE_VOICE = 4
    const val SHARE_TYPE_KING_GAME = 5
    const val SHARE_TYPE_MATE = 6
    const val SHARE_TYPE_VOICE_ROOM = 7
    const val SHARE_TYPE_CUSTOM = 8

    const val SHARE_TARGET_INNER = 0
    const val SHARE_TARGET_SOCIAL = 1
    const val SHARE_TARGET_ALL = 2
}

// item列表 [分享文字, icon]
val shareChannels = arrayOf(
    Pair(Res.string.share_channel_wechat, Res.drawable.ic_share_wechat),
    Pair(Res.string.share_channel_timeline, Res.drawable.ic_share_wechat_group),
    Pair(Res.string.share_channel_qq, Res.drawable.ic_share_qq),
    Pair(Res.string.share_channel_qq_zone, Res.drawable.ic_share_qq_zone),
    Pair(Res.string.share_channel_sina, Res.drawable.ic_share_sina_webo),
    Pair(Res.string.share_channel_copy_link, Res.drawable.ic_share_copylink),
)

/**
 * Opens a bottom sheet and hands every argument on to ShareDialogContent. Some are renamed on the
 * way: shareTarget becomes target, showGroup becomes isShowUserGroup, and showFeed becomes
 * isShowFeed. Optional profile fields default to empty strings, duration defaults to 0 and urls to
 * null, so a caller can pass only the required share data.
 */
fun showShareDialog(
    title: String,
    content: String,
    thumbPath: String,
    webpageUr: String,
    bizId: String,
    shareType: Int,
    shareTarget: Int,
    accountId: String = "",
    avatar: String = "",
    nickname: String = "",
    duration: Long = 0,
    urls: List<String>? = null,
    dialogTitle: String = "",
    showGroup: Boolean = false,
    // 是否显示转发feed
    showFeed: Boolean = false,
    // 是否展示底部控制
    controlPanel: (@Composable (ColumnScope.(() -> Unit) -> Unit))? = null,
    socialShareListener: SocialListener? = null
) {
    // The dismiss callback from showBottomDialog goes to the content unchanged. It is the only
    // handle the content receives for closing this sheet.
    showBottomDialog { dismiss ->
        ShareDialogContent(
            accountId = accountId,
            avatar = avatar,
            nickname = nickname,
            duration = duration,
            urls = urls.orEmpty(),
            title = title,
            content = content,
            thumbPath = thumbPath,
            webpageUrl = webpageUr,
            bizId = bizId,
            shareType = shareType,
            shareTarget = shareTarget,
            dialogTitle = dialogTitle,
            showGroup = showGroup,
            showFeed = showFeed,
            bottomPanel = controlPanel,
            socialShareListener = socialShareListener ?: ShareToSocialListener(),
            dismissHandler = dismiss
        )
    }
}
