/*
 * Same pass-through as showContentLongPressMenu, kept under a separate name for the main comment.
 * All arguments are forwarded unchanged to showLongPressMenu, so both entry points run the same
 * code.
 */
package business.community.videofeeds

import androidx.compose.ui.platform.ClipboardManager
import business.community.model.FeedComment
import org.jetbrains.compose.resources.StringResource

fun showMainContentLongPressMenu(
    menus: List<StringResource>,
    model: FeedCommentsViewModel,
    comment: FeedComment,
    isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: ClipboardManager
) {

    showLongPressMenu(menus, model, comment, isTop, onDeletedAction, clipboardManager)
}
