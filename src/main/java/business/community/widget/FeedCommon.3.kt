package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.block
import and.composeapp.generated.resources.cancel_recommend
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.forbid_modify_name
import and.composeapp.generated.resources.illegal_picture
import and.composeapp.generated.resources.mute
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.recommend
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.reset_name

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.model.bean.Photo

import kotlin.Pair

import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**判断官方管理员删除动态的权限的接口*/
fun isAdminDeleteFeed() =
    AccountManager.loginResponse?.adminPrivileges?.deleteFeed == true

/**判断官方管理员禁言（小黑屋）动态的权限的接口*/
fun isAdminBan() =
    AccountManager.loginResponse?.adminPrivileges?.communityBan == true


/**判断官方管理员删除评论的权限的接口*/
fun isAdminDeleteComment() =
    AccountManager.loginResponse?.adminPrivileges?.deleteFeedComment == true

/**
 * 判断管理员撤销用户昵称的权限
 */
fun isAdminRevertNickname() =
    AccountManager.loginResponse?.adminPrivileges?.revertNickname == true

/**
 * 判断管理员禁止用户修改用户名
 */
fun isAdminBanCustomNickname() =
    AccountManager.loginResponse?.adminPrivileges?.banCustomNickname == true

/**判断取消推荐的权限*/
fun canAdminCancelRecommendFeed() =
    AccountManager.loginResponse?.adminPrivileges?.cancelRecommendFeed == true

/** 获取popWindow需要展示的项目 */
fun getFeedsBottomDialogMenus(feed: Feed, pageIndex: String? = null): Array<StringResource> {
    // Entries appear in the order they are added here. With no login response every admin check is
    // false.
    return buildList {
        // Admin actions are offered only on the "NEW" and "FEED_TOPIC" pages. A null page gets
        // none of them.
        if (pageIndex == "NEW" || pageIndex == "FEED_TOPIC") {
            if (AccountManager.loginResponse?.adminPrivileges?.recommendFeed == true) {
                add(Res.string.recommend)
            }
            if (AccountManager.loginResponse?.adminPrivileges?.topFeed == true) {
                if (feed.isTopFeed)
                    add(Res.string.pin_cancel)
                else
                    add(Res.string.pin)
            }
            // Mute, reset name and forbid rename are never offered on the viewer's own feed.
            if (AccountManager.loginResponse?.adminPrivileges?.communityBan == true
                && feed.accountId != AccountManager.accountId
            ) {
                add(Res.string.mute)
            }

            if (isAdminRevertNickname()) {
                if (feed.accountId != AccountManager.accountId) {
                    add(Res.string.reset_name)
                }
            }
            if (isAdminBanCustomNickname()) {
                if (feed.accountId != AccountManager.accountId) {
                    add(Res.string.forbid_modify_name)
                }
            }
        }
        if (pageIndex == "RECOMMEND" && canAdminCancelRecommendFeed()) {
            add(Res.string.cancel_recommend)
        }
        // On "RECOMMEND" a pinned feed can be unpinned, but an unpinned one is not offered a pin.
        if (pageIndex == "RECOMMEND" && AccountManager.loginResponse?.adminPrivileges?.topFeed == true) {
            if (feed.isTopFeed) {
                add(Res.string.pin_cancel)
            }
        }
        // Delete does not depend on the page; it needs the admin privilege or authorship of the
        // feed.
        if (AccountManager.loginResponse?.adminPrivileges?.deleteFeed == true
            || feed.accountId == AccountManager.accountId
        ) {
            add(Res.string.delete_feed)
        }
        // 举报与拉黑只对他人动态且未指定页面时展示
        if (feed.accountId != AccountManager.accountId && pageIndex == null) {
            add(Res.string.report)
            add(Res.string.block)
        }
    }.toTypedArray()
}


@Composable
fun FeedStatusNetImage(
    index: Int,
    imgSize: Pair<Int, Int>,
    photoCount: Int, photo: Photo,
    feedStatus: Int?, onClick: (Int) -> Unit
) {
    // A null feed status counts as 0, so the photo renders only when the feed status is 0 or 1 and
    // the photo status is not 2. Anything else gets the placeholder below.
    if ((feedStatus ?: 0) <= 1 && photo.status != 2) {
        // Type 2 photos load their thumbnail instead of the url. A missing value falls back to an
        // empty string rather than null.
        FeedNetImage(
            url = if (photo.type == 2) photo.thumbnail ?: "" else photo.url ?: "",
            modifier = Modifier
                .size(imgSize.first.dp, imgSize.second.dp)
                .clip(getImageShape(photoCount, index))
                .noIndicationClickable {
                    onClick(index)
                }
        )
    } else {
        // consumeClick keeps taps on the placeholder from reaching onClick, so a blocked photo
        // cannot be opened.
        Box(
            modifier = Modifier
                .background(backgroundColor, shape = getImageShape(photoCount, index))
                .size(imgSize.first.dp, imgSize.second.dp)
                .consumeClick()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.align(Alignment.Center)
            ) {
                // With more than two photos the tiles are smaller, so the icon shrinks from 48x51
                // dp to 37x39 dp and the text from 10 sp to 8 sp.
                ResImage(
                    Res.drawable.illegal_picture,
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .width(if (photoCount > 2) 37.dp else 48.dp)
                        .height(if (photoCount > 2) 39.dp else 51.dp),
                )
                Text(
                    text = stringResource(Res.string.illegal_picture),
                    color = Color(0xFFCCCCCC),
                    fontSize = if (photoCount > 2) 8.sp else 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
