/*
 * Opens the comment content menu by passing every argument, unchanged and in the same order, to
 * showMenuDialog.
 */
package business.community.feeddetail

import androidx.compose.ui.platform.ClipboardManager
import business.community.model.FeedComment
import org.jetbrains.compose.resources.StringResource

suspend fun showCommentContentMenu(
    menus: List<StringResource>,
    model: FeedDetailPage2ViewModel,
    comment: FeedComment,
    isBottomSheet: Boolean,
    showOutKeyboard: () -> Unit,
    hiddenBottomSheet: () -> Unit,
    clipboardManager: ClipboardManager
) {
    // Arguments are forwarded positionally, so any reordering of showMenuDialog's parameters must
    // be mirrored here.
    showMenuDialog(
        menus,
        model,
        comment,
        isBottomSheet,
        showOutKeyboard,
        hiddenBottomSheet,
        clipboardManager
    )
}
