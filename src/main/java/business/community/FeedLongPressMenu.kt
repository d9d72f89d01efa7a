/*
 * Draws the long-press menu for a feed and carries out the chosen action. FeedLongPressMenu only
 * reports a choice through onAction and leaves dismissal to the caller.
 * executeFeedLongPressMenuAction then does the work and calls onDone: after the report request for
 * a quick report, and straight away for the other two actions. The caller can clear its menu state
 * in onDone.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_unrecommend_use
import and.composeapp.generated.resources.report_submit_success
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import business.community.model.Feed
import business.model.api.CommunityApi
import business.report.ReportPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.noIndicationClickable
import platform.navigate
import platform.util.toast

/**
 * 长按动态弹出的菜单：快速举报、完整举报、不喜欢作者；显示在长按位置的下方
 */
@Composable
fun FeedLongPressMenu(
    state: FeedLongPressMenuState,
    onDismiss: () -> Unit,
    onAction: (FeedLongPressMenuAction) -> Unit,
) {
    // The first two entries pass their own label as the quick-report reason, so the menu text and
    // the submitted reason are the same string.
    val items = listOf(
        "内容低俗" to FeedLongPressMenuAction.QuickReport("内容低俗"),
        "广告营销" to FeedLongPressMenuAction.QuickReport("广告营销"),
        "举报" to FeedLongPressMenuAction.FullReport,
        "不喜欢该作者" to FeedLongPressMenuAction.DislikeAuthor,
    )
    Popup(
        offset = IntOffset(state.anchorRect.left.toInt(), state.anchorRect.bottom.toInt()),
        onDismissRequest = onDismiss,
    ) {
        Column(
            modifier = Modifier
                .width(140.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(vertical = 4.dp)
        ) {
            items.forEach { (label, action) ->
                Text(
                    label,
                    modifier = Modifier
                        .noIndicationClickable { onAction(action) }
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    color = color333,
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/**
 * 执行长按菜单的动作：快速举报直接提交，完整举报打开举报页，不喜欢作者只给出提示
 */
fun executeFeedLongPressMenuAction(
    action: FeedLongPressMenuAction,
    scope: CoroutineScope,
    feed: Feed,
    onDone: () -> Unit,
) {
    when (action) {
        is FeedLongPressMenuAction.QuickReport -> scope.launch {
            val success = CommunityApi.reportFeed(
                feed.accountId, "", feed.id, "", action.reason, action.reasonDetail
            )
            if (success) toast(Res.string.report_submit_success)
            onDone()
        }

        FeedLongPressMenuAction.FullReport -> {
            // A null account id becomes an empty target id for the report page.
            navigate(ReportPage(targetAccountId = feed.accountId.orEmpty(), feedId = feed.id))
            onDone()
        }

        // No request exists for this in the API; the user only gets the "recommend less" notice.
        FeedLongPressMenuAction.DislikeAuthor -> {
            toast(Res.string.home_meet_unrecommend_use)
            onDone()
        }
    }
}
