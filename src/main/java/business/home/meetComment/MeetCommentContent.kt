/*
 * Draws one entry of the meet page's comment list: the avatar, the name with its badges, the
 * expandable text, the time and region footer, and a row of expand or fold actions under it.
 * MeetCommentContent works out the display values from the comment and the MeetPageModel, then
 * hands them to CommentRow and CommentActionSection. A long press anywhere on the text column
 * opens showLongPressMenu, a bottom sheet whose choices call back into the model to reply, top,
 * report, delete or copy. All three reply paths (tapping the text, tapping the footer label, the
 * menu's reply item) set the same model fields. Deletion and folding report back to the caller
 * only through onDeletedAction and onFoldSuccess.
 */
package business.home.meetComment

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_menu_cancel_top_comment
import and.composeapp.generated.resources.common_menu_copy
import and.composeapp.generated.resources.common_menu_copy_success
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_del_comment
import and.composeapp.generated.resources.common_menu_report
import and.composeapp.generated.resources.common_menu_reply
import and.composeapp.generated.resources.common_menu_top_comment
import and.composeapp.generated.resources.home_meet_comment_content_author
import and.composeapp.generated.resources.home_meet_comment_content_author_topped
import and.composeapp.generated.resources.home_meet_comment_content_deleted
import and.composeapp.generated.resources.home_meet_comment_content_exposed_num_reply
import and.composeapp.generated.resources.home_meet_comment_content_expose_more
import and.composeapp.generated.resources.home_meet_comment_content_fold
import and.composeapp.generated.resources.ic_arrow_up_black

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.widget.ExpandableEmojiText
import business.community.widget.getAdminDeleteFeedMenu
import business.community.widget.getTimeStr
import business.community.widget.isAdminDeleteComment
import business.community.widget.showAdminDeleteFeedDialog
import business.home.MeetPageModel
import business.meet.model.WorkStoryComment
import business.report.ReportPage
import library.extension.BorderStyle
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color666
import library.extension.color999
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import platform.navigate
import platform.util.log
import platform.util.toast

/**
 * The composable renders a comment with its header, body, footer and action row; fold gives the
 * starting value of the local folded flag, and the two callbacks are forwarded to the model's
 * delete and fold calls.
 */
@Composable
fun MeetCommentContent(
    comment: WorkStoryComment,
    model: MeetPageModel,
    fold: Boolean = false,
    onDeletedAction: (Int) -> Unit,
    onFoldSuccess: (Int) -> Unit
) {
    val clipboardManager = LocalClipboardManager.current
    // These saveable values start empty or false and are filled by the LaunchedEffect below, so
    // the first frame draws a blank name and no author badge until the effect has run.
    var isWorkStoryAuthor by rememberSaveable { mutableStateOf(false) }
    var name by rememberSaveable { mutableStateOf("") }
    var city by rememberSaveable { mutableStateOf("") }
    var gender by rememberSaveable { mutableStateOf(0) }
    // folded starts from fold and is reset to fold each time the effect below runs again, so a
    // change made by the action row only lasts until the next rerun.
    var folded by remember {
        mutableStateOf(fold)
    }

    var isTop by remember {
        mutableStateOf(false)
    }
    // The effect runs again when the comment's hashCode changes or when model.hascommentTop flips,
    // so toggling the top flag re-evaluates isTop for every visible comment.
    LaunchedEffect(comment.hashCode(), model.hascommentTop) {
        name = comment.account?.name ?: ""
        // A comment without an account falls back to gender 1 and an empty name.
        gender = comment.account?.gender ?: 1
        isWorkStoryAuthor = model.commentsWorkStoryItem.account?.id == comment.accountId
        // isTop holds only when the first polymer item is a WorkStoryComment with this comment's
        // id and the model's top flag is set; toList() takes a snapshot so the lookup reads a
        // stable list.
        isTop = (model.polymerItems.toList().getOrNull(0) as? WorkStoryComment)?.id == comment.id && model.hascommentTop
        // The result is written back into the shared comment object: status 2 for the topped
        // comment and 1 for all others.
        comment.status = if(isTop) 2 else 1
        // Only the province part of the IP region is shown, and it is empty when the account or
        // region is missing.
        city = comment.account?.ipRegion?.province ?: ""
        folded = fold
    }
    Column(modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The derived values are passed down, and the action section receives only a setter for
        // folded, so it can change the flag but never read it.
        CommentRow(comment, model, isTop, onDeletedAction, clipboardManager, name, isWorkStoryAuthor, city)
        CommentActionSection(model, comment, { folded = it }, onFoldSuccess)
    }
}

/**
 * Puts the model into reply mode, using action code 2 for the keyboard panel, and stores the
 * target comment; the name is read back from replyComment, with an empty string when the account
 * is missing.
 */
internal fun showReplyKeyboard(model: MeetPageModel, comment: WorkStoryComment) {
    model.panelKeyboardAction = 2
    model.replyComment = comment
    val name = model.replyComment?.account?.name ?: ""
    model.replyCommentName = name
}

/**
 * Lays out the avatar and the text column; second-level replies (level 2) get a 48dp indent and a
 * 28dp avatar instead of 40dp.
 */
@Composable
private fun CommentRow(
    comment: WorkStoryComment, model: MeetPageModel,
    isTop: Boolean, onDeletedAction: (Int) -> Unit,
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
    name: String, isWorkStoryAuthor: Boolean, city: String,
) {
    Row(
        modifier = Modifier
            .padding(top = 3.dp, start = 5.dp, end = 5.dp, bottom = 0.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        if (comment.level == 2) WidthSpace(48.dp)
        // Tapping the avatar opens the author's PersonMainPage, but only when accountId is not
        // null; otherwise the tap does nothing.
        AccountAvatar(comment.account,
            size = if (comment.level == 2) 28.dp else 40.dp,
            borderStyle = BorderStyle(width = 0.5.dp, color = Color(0xFFE9E9E9)),
            modifier = Modifier.noIndicationClickable { comment.accountId?.let { PersonMainPage(it).navigate() } })
        WidthSpace(8.dp)
        // The admin delete menu is fetched once here and passed to both long-press paths, so the
        // column and the text give the same list to the delete confirmation.
        val menu = getAdminDeleteFeedMenu()
        // pointerInput is keyed on comment, isTop and model, so the gesture handler restarts with
        // fresh values instead of keeping a stale isTop after a top or untop.
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 5.dp)
                .pointerInput(comment, isTop, model) {
                    detectTapGestures(onLongPress = {
                        showLongPressMenu(menu, model, comment, isTop, onDeletedAction, clipboardManager)
                    })
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    CommentHeader(comment, name, isWorkStoryAuthor)
                    CommentBody(comment, model, menu, isTop, onDeletedAction, clipboardManager)
                    CommentFooter(comment, model, city)
                    // The topped badge appears under the footer only for the comment found to be
                    // topped in the effect above.
                    if (isTop) ToppedBadge()
                }
            }
        }
    }
}

@Composable
private fun CommentHeader(comment: WorkStoryComment, name: String, isWorkStoryAuthor: Boolean) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name turns red when vipType is above 0; a missing account or vipType counts as 0 and
        // uses the grey colour.
        Text(
            text = name,
            color = if ((comment.account?.vipType ?: 0) > 0) Color(0xFFCB3240) else color999,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
        if (isWorkStoryAuthor) AuthorBadge()
        WidthSpace(4.dp)
        VipIcon(comment.account?.vipType, Modifier.height(20.dp))
        Badges(comment.account?.wearBadges)
        WidthSpace(2.dp)
        // The auditor icon is fixed at 20dp high with a 26:9 aspect ratio.
        AuditorIcon(comment.account?.isAuditor, Modifier.height(20.dp).aspectRatio(26f / 9f))
    }
    HeightSpace(6.dp)
}

@Composable
private fun AuthorBadge() {
    // This spacer sits outside the badge's Row, so it is emitted into the caller's header Row and
    // acts as the gap before the badge.
    WidthSpace(4.dp)
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.height(18.dp).background(Color(0x26FB9C21), RoundedCornerShape(8.dp)),
    ) {
        WidthSpace(5.dp)
        Text(
            text = stringResource(Res.string.home_meet_comment_content_author),
            color = ColorA(0xFB9C21),
            fontSize = 10.sp,
        )
        WidthSpace(5.dp)
    }
}

@Composable
private fun CommentBody(
    comment: WorkStoryComment, model: MeetPageModel,
    menu: List<StringResource>, isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
) {
    // A deleted comment shows the localised placeholder instead of its content; a null content
    // shows an empty string.
    ExpandableEmojiText(
        text = if (comment.isDelete) stringResource(Res.string.home_meet_comment_content_deleted) else comment.content ?: "",
        replayAccountName = comment.replayAccountName ?: "",
        foldMaxTextSize = 60,
        foldMaxLine = 5,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        onLongClick = {
            showLongPressMenu(menu, model, comment, isTop, onDeletedAction, clipboardManager)
        },
        onClick = {
            showReplyKeyboard(model, comment)
        },
    )
    HeightSpace(6.dp)
}

@Composable
private fun CommentFooter(comment: WorkStoryComment, model: MeetPageModel, city: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The footer shows the time as formatted by getTimeStr and then the province; with an
        // empty province, the 4dp and 8dp gaps still appear.
        Text(text = getTimeStr(comment.time), color = color999, fontSize = 12.sp)
        WidthSpace(4.dp)
        Text(text = city, color = color999, fontSize = 12.sp)
        WidthSpace(8.dp)
        Text(
            text = stringResource(Res.string.common_menu_reply),
            color = color666,
            fontSize = 12.sp,
            modifier = Modifier.noIndicationClickable {
                showReplyKeyboard(model, comment)
            },
        )
    }
}

@Composable
private fun ToppedBadge() {
    // As with AuthorBadge, this spacer is emitted into the caller's Column and puts 6dp between
    // the footer and the badge.
    HeightSpace(6.dp)
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.height(18.dp).background(Color(0x26EBA01E), RoundedCornerShape(9.dp)),
    ) {
        WidthSpace(6.dp)
        Text(
            text = stringResource(Res.string.home_meet_comment_content_author_topped),
            color = Color(0xFFEBA01E),
            fontSize = 10.sp,
        )
        WidthSpace(6.dp)
    }
}

@Composable
private fun CommentActionSection(
    model: MeetPageModel, comment: WorkStoryComment,
    onFoldChanged: (Boolean) -> Unit, onFoldSuccess: (Int) -> Unit,
) {
    // The model's checkComment code chooses the row: 1 shows the reply count (a null children list
    // counts as "0"), 2 shows fold only, 3 shows expand and fold, and 4 shows expand only; any
    // other value draws no row.
    when (model.checkComment(comment)) {
        1 -> ActionRow {
            TextAction(
                stringResource(Res.string.home_meet_comment_content_exposed_num_reply, comment.children?.size?.toString() ?: "0"),
                arrowDown = true,
            ) {
                // Expanding clears the folded flag before asking the model to load more replies
                // for this comment.
                onFoldChanged(false)
                model.exposeLoadMore(comment)
            }
        }

        2 -> ActionRow {
            TextAction(stringResource(Res.string.home_meet_comment_content_fold), false) {
                // Folding asks the model first and gives it onFoldSuccess, so the model decides
                // when the caller hears of it; the local flag is set right after.
                model.foldComments(comment, onFoldSuccess)
                onFoldChanged(true)
            }
        }

        3 -> ActionRow {
            TextAction(stringResource(Res.string.home_meet_comment_content_expose_more), arrowDown = true) {
                onFoldChanged(false)
                model.exposeLoadMore(comment)
            }
            WidthSpace(30.dp)
            TextAction(stringResource(Res.string.home_meet_comment_content_fold), arrowDown = false) {
                model.foldComments(comment, onFoldSuccess)
                onFoldChanged(true)
            }
        }

        4 -> ActionRow {
            TextAction(stringResource(Res.string.home_meet_comment_content_expose_more), arrowDown = true) {
                onFoldChanged(false)
                model.exposeLoadMore(comment)
            }
        }
    }
}

@Composable
private fun ActionRow(content: @Composable () -> Unit) {
    // Every action row has 15dp of space above it, a 63dp start indent, and a 28dp by 1dp grey
    // line in front of the actions.
    HeightSpace(15.dp)
    Row(
        modifier = Modifier.padding(start = 63.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .width(28.dp)
                .height(1.dp)
                .background(Color(0xFFE9E9E9))
        )
        WidthSpace(8.dp)
        content()
    }
}

/**
 * Builds the bottom sheet items with model.createMenus for this comment and its top state; the
 * callback gets the chosen StringResource, compares it with each known entry, and ignores any
 * entry that matches none.
 */
internal fun showLongPressMenu(
    menu: List<StringResource>, model: MeetPageModel,
    comment: WorkStoryComment, isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: androidx.compose.ui.platform.ClipboardManager,
) {
    showBottomSheetDialog(model.createMenus(model, comment, isTop).toTypedArray()) { str ->
        log("MeetCommentContent::click bottomSheet:: str = $str")
        when (str) {
            Res.string.common_menu_reply -> {
                model.panelKeyboardAction = 2
                model.replyComment = comment
                val name = model.replyComment?.account?.name ?: ""
                model.replyCommentName = name
            }

            // Topping and untopping both go through topAccountComment; only the boolean differs.
            Res.string.common_menu_top_comment -> model.topAccountComment(comment, true)
            Res.string.common_menu_cancel_top_comment -> model.topAccountComment(comment, false)
            Res.string.common_menu_report -> {
                // Reporting needs the story, its id, the comment id and the author id; if any of
                // them is null, the choice closes silently without navigating.
                val workStory = model.commentsWorkStoryItem.workStory ?: return@showBottomSheetDialog
                val contentId = workStory.id ?: return@showBottomSheetDialog
                val commentId = comment.id ?: return@showBottomSheetDialog
                val accountId = comment.accountId ?: return@showBottomSheetDialog
                ReportPage(accountId, "", "",
                    workStoryId = contentId,
                    workStoryCommentId = commentId
                ).navigate()
            }

            Res.string.common_menu_del -> {
                // When isAdminDeleteComment() is true, deletion waits for the admin dialog's
                // confirmation; otherwise the model deletes the comment at once, and in both cases
                // onDeletedAction is passed to the model.
                if (isAdminDeleteComment())  showAdminDeleteFeedDialog(menu, Res.string.common_menu_del_comment) {
                    model.deleteAccountComment(comment, onDeletedAction)
                }
                else model.deleteAccountComment(comment, onDeletedAction)
            }
            Res.string.common_menu_copy -> {
                // Copies the raw content, not the deleted placeholder, with an empty string when
                // content is null, and then shows the success toast.
                clipboardManager.setText(AnnotatedString(comment.content ?: ""))
                toast(Res.string.common_menu_copy_success)
            }
        }
    }
}

@Composable
fun TextAction(text: String, arrowDown: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.wrapContentWidth().noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = color666,
            fontSize = 13.sp
        )
        WidthSpace(2.dp)
        ResImage(Res.drawable.ic_arrow_up_black, modifier = Modifier.graphicsLayer {
            rotationX = if (arrowDown) 180f else 0f
        })
    }
}
