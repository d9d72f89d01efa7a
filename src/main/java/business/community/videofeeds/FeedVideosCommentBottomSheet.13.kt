package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.copy
import and.composeapp.generated.resources.copy_success
import and.composeapp.generated.resources.delete_comment
import and.composeapp.generated.resources.home_meet_comment_content_author_topped
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.reply
import and.composeapp.generated.resources.report
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedComment
import business.community.widget.isAdminDeleteComment
import business.community.widget.showAdminDeleteFeedDialog
import business.report.ReportPage
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.log
import platform.util.toast

// The top-comment badge, a row template for comment actions, and the long-press menu handling for a comment.

@Suppress("ComposableNaming")
@Composable
private fun CommentActionRowTemplate(content: @Composable () -> Unit) {
    HeightSpace(15.dp)
    Row(
        modifier = Modifier.padding(
            start = 63.dp
        ).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 28dp by 1dp line and an 8dp gap come before content, so content starts 63 + 28 + 8 =
        // 99dp from the start edge.
        Spacer(
            Modifier.width(28.dp).height(1.dp).background(Color(0xffe9e9e9))
        )
        WidthSpace(8.dp)
        content.invoke()
    }
}

@Suppress("ComposableNaming")
@Composable
private fun TopCommentBadge() {
    HeightSpace(6.dp)
    // A corner radius of 9dp is half the 18dp height, so both ends of the badge are fully rounded.
    Row(
        modifier = Modifier.height(18.dp).background(
            Color(0x26eba01e), RoundedCornerShape(9.dp)
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 6dp spaces on both sides give the label equal horizontal padding.
        WidthSpace(6.dp)
        Text(
            stringResource(Res.string.home_meet_comment_content_author_topped),
            color = Color(0xffeba01e),
            fontSize = 10.sp
        )
        WidthSpace(6.dp)
    }
}

internal fun showLongPressMenu(
    menus: List<StringResource>,
    model: FeedCommentsViewModel,
    comment: FeedComment,
    isTop: Boolean,
    onDeletedAction: (isAdmin: Int) -> Unit,
    clipboardManager: ClipboardManager
) {
    // The options come from createMenus(comment, isTop), not from menus; menus is only handed to
    // the admin delete dialog.
    showBottomSheetDialog(
        model.createMenus(
            comment, isTop
        ).toTypedArray()
    ) { str ->
        log("MeetCommentContent::click bottomSheet:: str = $str")
        if (str == Res.string.reply) {
            model.panelKeyboardAction = 2
            model.replyComment = comment
            // Read after replyComment is assigned; if the account or its name is null, this is an
            // empty string.
            model.replyCommentName = model.replyComment?.account?.name.orEmpty()
        } else if (str == Res.string.pin) {
            model.topAccountComment(comment, true)
        } else if (str == Res.string.pin_cancel) {
            model.topAccountComment(comment, false)
        } else if (str == Res.string.report) {
            val id = model.currentFeed.id
            // With no accountId, nothing is reported and the sheet handler returns here.
            val accountId = comment.accountId ?: return@showBottomSheetDialog
            navigate(ReportPage(accountId, id, ""))
        } else if (str === Res.string.common_delete) {
            // A non-admin deletes at once with null. An admin deletes only when the dialog calls
            // back, passing its value on.
            if (!isAdminDeleteComment()) model.deleteAccountComment(
                comment, null, onDeletedAction
            ) else showAdminDeleteFeedDialog(menus, Res.string.delete_comment) {
                model.deleteAccountComment(
                    comment, it, onDeletedAction
                )
            }
        } else if (str == Res.string.copy) {
            // Null content copies an empty string, and the success toast still shows.
            clipboardManager.setText(AnnotatedString(comment.content.orEmpty()))
            toast(Res.string.copy_success)
        }
    }
}
