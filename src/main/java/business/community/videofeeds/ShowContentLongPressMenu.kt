/*
 * Pass-through entry point for a comment long-press menu. Every argument goes unchanged to
 * showLongPressMenu, so the menu items, the deletion callback and the clipboard use are all
 * handled there.
 */
package business.community.videofeeds

import androidx.compose.ui.platform.ClipboardManager
import business.community.model.FeedComment
import org.jetbrains.compose.resources.StringResource

fun showContentLongPressMenu(
    menus: List<StringResource>,
    model: FeedCommentsViewModel,
    comment: FeedComment,
    isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: ClipboardManager
) {

    showLongPressMenu(menus, model, comment, isTop, onDeletedAction, clipboardManager)
}
