/*
 * Handles the chosen item of the feed's more menu. Report opens a report page. Block shows a toast
 * and returns an empty Feed to "feedDetailPage". Delete opens a confirmation dialog; on success it
 * returns a copy of the feed with status 1.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.block
import and.composeapp.generated.resources.block_success
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.report

import business.community.model.Feed
import business.community.widget.showDeleteFeedDialog
import business.report.ReportPage

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.compose.resources.StringResource

import platform.navigate
import platform.popWithResult
import platform.util.toast

fun handleMoreMenu(
    it: StringResource,
    model: FeedDetailPage2ViewModel,
    menus: List<StringResource>,
    scope: CoroutineScope
) {
    // Any resource not matched below is ignored.
    when (it) {
        Res.string.report -> {
            // A missing account id is passed as "".
            navigate(ReportPage(model.feed.accountId ?: "", model.feed.id, ""))
        }

        Res.string.block -> {
            // 屏蔽了该用户
            toast(Res.string.block_success)
            // The result is a new Feed(), not the current one.
            popWithResult("feedDetailPage", Feed())
        }

        Res.string.delete_feed -> {
            showDeleteFeedDialog(
                menus = menus,
                feedId = model.feed.id,
                targetAccountId = model.feed.accountId ?: "",
                scope = scope
            ) {
                //成功
                popWithResult("feedDetailPage", model.feed.copy().apply {
                    // Only the copy's status changes.
                    status = 1
                })
            }
        }
    }
}
