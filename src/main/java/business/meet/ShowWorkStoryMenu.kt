/*
 * Shows a bottom sheet with report and block options for a story and acts on the chosen string
 * resource. Report opens ReportPage with the account and story ids, and does nothing if either id
 * is missing. Block runs blockAccountIfBlocked on IO. That removes the account through
 * MeetPageModel when it is already blocked, or once the server block succeeds.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_block
import and.composeapp.generated.resources.common_menu_report
import business.home.MeetPageModel
import business.meet.model.WorkStoryItem
import business.report.ReportPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dialog.showBottomSheetDialog
import platform.navigate
import platform.util.log

/** Shows the report/block menu for the story, and reports or blocks the account on selection. */
fun showWorkStoryMenu(item: WorkStoryItem, scope: CoroutineScope, meetPageModel: MeetPageModel) {
    log("MeetContentSlideShow", "longPress :: ")
    val items = arrayOf(
        Res.string.common_menu_report,
        Res.string.common_menu_block,
    )
    showBottomSheetDialog(items) { resource ->
        when {
            resource == Res.string.common_menu_report -> {
                val accountId = item.account?.id ?: return@showBottomSheetDialog
                val storyId = item.workStory?.id ?: return@showBottomSheetDialog
                navigate(ReportPage(accountId, "", workStoryId = storyId))
            }

            resource == Res.string.common_menu_block -> {
                // The caller's scope owns this coroutine, so cancelling that scope also cancels
                // the block.
                scope.launch(Dispatchers.IO) {
                    blockAccountIfBlocked(item, meetPageModel)
                }
            }
        }
    }
}
