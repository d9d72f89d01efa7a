package business.share

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import library.thirdparty.social.SocialListener
import platform.RouteScreen

class ShareToFriendPage(
    val content: String,
    val image: String,
    val shareType: Int,
    val bizId: String,
    val title: String = "",
    val avatar: String = "",
    val nickname: String = ""
) : RouteScreen() {

    companion object {
        const val ROUTE = "shareToFriendPage"

        /**
         * Lives in the companion object, so one listener is shared by every instance of this page
         * and stays set after a page closes.
         */
        var socialShareListener: SocialListener? = null
    }

    /**
     * Every instance reports the same ROUTE constant, whatever its arguments.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        lazyPolymerModelOf(
            tag = null,
            delayTime = 300L,
        ) {
            ShareToFriendPageModel(
                content = content,
                image = image,
                shareType = shareType,
                bizId = bizId,
                title = title,
                avatar = avatar,
                nickname = nickname
            )
        }.apply {
            ShareToFriendPageContent(this)
        }
    }
}
