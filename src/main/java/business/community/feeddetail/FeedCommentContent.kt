/*
 * Renders one comment of a feed detail list, with its loaded replies nested one level below it.
 * The row shows the author's avatar and name with tags, the content with emoji and an optional
 * reply prefix, the time and region, a pinned tag and a like button. A LaunchedEffect copies the
 * FeedComment into local state, and the like callback writes its result back into the comment so
 * later reloads keep it. A tap sets model.targetComment and calls the host's keyboard callback. A
 * long-press opens showMenuDialog, which routes each menu choice to the view model, to navigation
 * or to the clipboard. ColorTextIcon draws the small pill labels used for the author, PK-side and
 * first-comment tags.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_comment_content_author
import and.composeapp.generated.resources.home_meet_comment_content_author_topped
import and.composeapp.generated.resources.home_meet_comment_content_deleted
import and.composeapp.generated.resources.home_meet_comment_content_first
import and.composeapp.generated.resources.blue_team
import and.composeapp.generated.resources.red_team
import and.composeapp.generated.resources.reply
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.common_delete_comment
import and.composeapp.generated.resources.copy
import and.composeapp.generated.resources.copy_success
import and.composeapp.generated.resources.me_mystory_thumbup
import and.composeapp.generated.resources.total_replies
import and.composeapp.generated.resources.ic_thumb_up
import and.composeapp.generated.resources.ic_thumb_up_done
import and.composeapp.generated.resources.ic_feed_arrow_next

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.EmojiManager
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.model.FeedComment
import business.community.model.FeedPkInfo
import business.community.widget.getAdminDeleteFeedMenu
import business.community.widget.createMenus
import business.community.widget.getSimpleCount
import business.community.widget.getTimeStr
import business.community.widget.isAdminDeleteComment
import business.community.widget.showAdminDeleteFeedDialog
import business.me.status.OfficialNameMark
import business.report.ReportPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.WidthSpace
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.widget.backgroundColor
import library.widget.lightTextColor
import library.widget.replaceMentionStyle
import library.widget.themeColorPurple
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.log
import platform.util.currentTimeMillis
import platform.util.toast

/**
 * Draws a single comment, and also its replies when containChildren is true. isBottomSheet
 * switches to the reply-sheet layout: no divider, no level-2 indent, no more-replies row, and a
 * 12dp strip under level-1 comments. The host screen supplies showOutKeyboard and
 * showOutBottomSheet. hiddenBottomSheet is only passed on to the delete path.
 */
@Composable
fun FeedCommentContent(
    comment: FeedComment,
    model: FeedDetailPage2ViewModel,
    isBottomSheet: Boolean = false,
    containChildren: Boolean = false,
    sources: List<String>? = null,
    showOutKeyboard: () -> Unit,
    showOutBottomSheet: ((FeedComment) -> Unit)? = null,
    hiddenBottomSheet: () -> Unit = {},
) {
    // 剪切板管理
    val clipboardManager = LocalClipboardManager.current

    // 是动态发布人
    val isFeedAuthor = rememberSaveable {
        // Saved across recreation, but the effect below recomputes it by comparing the feed
        // owner's id with the comment author's id.
        mutableStateOf(false)
    }
    val nickName = rememberSaveable {
        mutableStateOf("")
    }
    val gender = rememberSaveable {
        mutableStateOf(0)
    }
    // Plain remember, not saveable: the effect rebuilds this list from comment.children each time
    // it runs.
    val children = remember {
        mutableStateListOf<FeedComment>()
    }
    val isLike = rememberSaveableMutableStateOf(false)
    val likeCount = rememberSaveableMutableStateOf(0)

    // The keys are the comment's hash plus the hashes of the first two children, with getOrNull
    // giving null for missing ones. The effect itself refills children, so filling an empty list
    // changes the last two keys and runs the effect once more. That second run rebuilds the same
    // list, after which the keys stay the same.
    LaunchedEffect(key1 = comment.hashCode(), key2 = children.getOrNull(0).hashCode(), key3 = children.getOrNull(1).hashCode()) {
        nickName.value = comment.account?.showName ?: ""
        gender.value = comment.account?.gender ?: 1
        isLike.value = comment.isLike
        likeCount.value = comment.likeCount

        isFeedAuthor.value = model.feed.accountId == comment.accountId

        // Clearing first keeps the old comment's replies from mixing in. A null or empty
        // comment.children leaves the list empty.
        children.clear()
        comment.children?.apply {
            if (isNotEmpty()) children.addAll(this)
        }
    }

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // 一级评论分割线(非首条评论)
        if (comment.level == 1) {
            // The divider goes only above level-1 comments that are not the first item in
            // model.polymerItems. If that first item is not a FeedComment, the cast yields null,
            // so the divider still shows whenever comment.id is set. It uses the same 63dp start
            // inset as the more-replies row.
            if ((model.polymerItems.getOrNull(0) as? FeedComment)?.id != comment.id && !isBottomSheet) {
                HorizontalDivider(
                    modifier = Modifier.padding(start = 63.dp),
                    color = Color(0xFFE9E9E9)
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(start = 5.dp, end = 15.dp, top = 13.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // 是二级评论缩进
            if (comment.level == 2 && !isBottomSheet) {
                // Level-2 replies are indented by 48dp in the list. In the sheet they sit flush
                // with level-1 comments.
                WidthSpace(48.dp)
            }

            // 头像
            AccountAvatar(
                comment.account, 40.dp,
                modifier = Modifier
                    .noIndicationClickable {
                        // Navigates only when the author id is present, passing the caller's
                        // sources list on to the profile page.
                        comment.accountId?.apply {
                            navigate(
                                PersonMainPage(this, sources = sources)
                            )
                        }
                    }
            )
            WidthSpace(8.dp)

            Column(
                modifier = Modifier.padding(top = 3.dp).weight(1f).pointerInput(comment) {
                    detectTapGestures(
                        onLongPress = {
                            model.viewModelScope.launch {
                                // The menu entries come from createMenus for this comment. The
                                // getAdminDeleteFeedMenu list is only used if an admin chooses
                                // delete.
                                showMenuDialog(getAdminDeleteFeedMenu(), model, comment, isBottomSheet, showOutKeyboard, hiddenBottomSheet, clipboardManager)
                            }
                        },
                        onTap = {
                            if (currentTimeMillis() - model.lastTapTime > 256L) {
                                // Tapping your own comment does not start a reply, but it still
                                // refreshes the debounce stamp below.
                                if (comment.accountId != AccountManager.accountId) {
                                    model.targetComment = comment
                                    showOutKeyboard()
                                }
                                model.lastTapTime = currentTimeMillis()
                            }
                        },
                    )
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // 用户信息
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = nickName.value,
                                color = if ((comment.account?.vipType ?: 0) > 0) Color(0xFFCB3240) else lightTextColor,
                                fontSize = 14.sp,
                            )

                            if (isFeedAuthor.value) {
                                WidthSpace(4.dp)
                                ColorTextIcon(
                                    stringResource(Res.string.home_meet_comment_content_author),
                                    colorBg,
                                    color666,
                                )
                            }

                            // pkId is the PK option the commenter chose. The list of options is
                            // pkInfo.options when it is non-empty. Otherwise it is pkOption1 and
                            // pkOption2 with nulls dropped. With no feedPkInfo or no matching id,
                            // pkIndex stays -1 and no tag is drawn.
                            if (!comment.pkId.isNullOrEmpty()) {
                                val pkInfo: FeedPkInfo? = model.feedPkInfo
                                var pkIndex = -1
                                (pkInfo?.options ?: emptyList()).ifEmpty { listOfNotNull(pkInfo?.pkOption1, pkInfo?.pkOption2) }.apply {
                                    for (index in this.indices) {
                                        if (this[index].id == comment.pkId) {
                                            pkIndex = index
                                            break
                                        }
                                    }
                                }

                                if (pkIndex >= 0) {
                                    val bgColors: List<Pair<Color, Color>> = listOf(
                                        Pair(Color(0xFFFFE0E6), Color(0xFFFF627D)),
                                        Pair(Color(0xFFE0EDFF), Color(0xFF60A2FE)),
                                        Pair(Color(0xFFFFF0D9), Color(0xFFFB9C21)),
                                        Pair(Color(0xFFF0E8FF), Color(0xFFA078FF)),
                                        Pair(Color(0xFFDFF7FC), Color(0xFF20C6ED)),
                                    )
                                    // The five color pairs repeat in a cycle: index 6 gives 6 % 5
                                    // = 1, the second pair. pkIndex is at least 0 here, so the
                                    // remainder is always a valid index.
                                    val teamColors = bgColors[pkIndex % 5]
                                    WidthSpace(4.dp)
                                    ColorTextIcon(
                                        when (pkIndex) {
                                            0 -> stringResource(Res.string.red_team)
                                            1 -> stringResource(Res.string.blue_team)
                                            else -> "观点${pkIndex + 1}"
                                        },
                                        teamColors.first, teamColors.second,
                                    )
                                }
                            }

                            WidthSpace(4.dp)
                            OfficialNameMark(comment.account, size = 14.dp)

                            // vip
                            VipIcon(
                                comment.account?.vipType,
                                modifier = Modifier.height(20.dp)
                            )
                            Badges(comment.account?.wearBadges)
                            WidthSpace(2.dp)
                            // 认证
                            AuditorIcon(comment.account?.isAuditor, modifier = Modifier.height(20.dp).aspectRatio(2.8888888f))

                        }

                        HeightSpace(8.dp)
                        // These strings are resolved once here and then used inside the
                        // annotated-string builder below.
                        val no = stringResource(Res.string.home_meet_comment_content_deleted)
                        val reply = stringResource(Res.string.reply)
                        // The first-comment badge appears only on a level-1 comment that is
                        // flagged first and not deleted.
                        val isTop = comment.isFirst && comment.level == 1 && !comment.isDelete
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(
                                buildAnnotatedString {
                                    when {
                                        // With no reply target, the whole content goes through
                                        // emojiContent, and null content becomes an empty string.
                                        comment.replayAccountName.isNullOrEmpty() -> {
                                            this.append(EmojiManager.emojiContent(comment.content ?: ""))
                                        }

                                        // A reply whose content is null or empty appends nothing
                                        // at all, not even the reply prefix.
                                        comment.content.isNullOrEmpty() -> {}

                                        else -> {
                                            // Content is known to be non-empty here, because the
                                            // branch above handles null or empty.
                                            val others = EmojiManager.parseEmojiSections(comment.content!!)

                                            append(reply)
                                            withStyle(SpanStyle(color = color999)) {
                                                append(comment.replayAccountName ?: "")
                                            }
                                            append("：")

                                            others.forEach {
                                                // A section with state > 0 is an emoji. Its text
                                                // becomes the inline-content id, which must match a
                                                // key in the map built from comment.emojiUrls below.
                                                if (it.state > 0) {
                                                    withStyle(SpanStyle(fontSize = 20.sp)) {
                                                        appendInlineContent(it.text)
                                                    }
                                                } else {
                                                    // For a deleted comment, each plain-text section is
                                                    // replaced by the grey deleted placeholder, while
                                                    // emoji sections are still drawn.
                                                    if (comment.isDelete) {
                                                        withStyle(SpanStyle(color = color999)) {
                                                            append(no)
                                                        }
                                                    } else {
                                                        append(it.text)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }.replaceMentionStyle(),
                                modifier = Modifier.weight(1f),
                                color = color333,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                inlineContent = EmojiManager.emojiInlineContentMap(urls = comment.emojiUrls)
                            )

                            if (isTop) {
                                WidthSpace(4.dp)
                                FirstCommentBadge()
                            }
                        }

                        HeightSpace(8.dp)
                        Text(
                            text = getTimeStr(comment.time) + " " + (comment.ipRegion?.province ?: comment.account?.ipRegion?.province ?: ""),
                            modifier = Modifier.width(150.dp),
                            color = color999,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.W400,
                        )

                        // 是否是置顶
                        if (comment.status == 2) {
                            HeightSpace(6.dp)
                            Row(
                                modifier = Modifier
                                    .height(18.dp)
                                    .background(Color(0x26EBA01E), RoundedCornerShape(9.dp)),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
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
                    }
                }

            }

            // 点赞按钮
            Column(
                Modifier.padding(start = 25.dp)
                    .noIndicationClickable {
                        // A comment without an id ignores the click.
                        val commentId = comment.id ?: return@noIndicationClickable
                        // The like request runs on the IO dispatcher. In its callback the count
                        // moves by one against the state that was sent, and the state is set to the
                        // opposite of it, unless an earlier callback already did so. The
                        // new values are also written back to the comment, so that the effect
                        // above, which reloads from the comment, keeps them.
                        val wasLike = isLike.value
                        model.viewModelScope.launch(Dispatchers.IO) {
                            toggleCommentLike(wasLike, commentId) {
                                if (isLike.value == wasLike) {
                                    if (wasLike) {
                                        likeCount.value --
                                    } else {
                                        likeCount.value ++
                                    }
                                    isLike.value = !wasLike
                                    comment.likeCount = likeCount.value
                                    comment.isLike = isLike.value
                                }
                            }
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon and the count read only the local state, so they change when the like
                // callback runs, not at the moment of the click.
                ResImage(
                    if (isLike.value) Res.drawable.ic_thumb_up_done else Res.drawable.ic_thumb_up,
                    modifier = Modifier.padding(bottom = 2.dp).size(18.dp)
                )
                Text(
                    text = getSimpleCount(likeCount.value, stringResource(Res.string.me_mystory_thumbup)),
                    color = lightTextColor,
                    fontSize = 12.sp
                )
            }
        }

        // 二级评论
        if (containChildren && children.size > 0) {
            // Replies are drawn in the order of the local children list, which mirrors
            // comment.children.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                for (element in children) {
                    // Replies get the defaults isBottomSheet = false and containChildren = false.
                    // They therefore take the 48dp level-2 indent and never draw a further level
                    // of replies. hiddenBottomSheet is not passed on either, so replies use its
                    // empty default.
                    FeedCommentContent(element, model, sources = sources, showOutKeyboard = showOutKeyboard, showOutBottomSheet = showOutBottomSheet)
                }
            }
        }

        // 展开更多评论
        if (comment.childrenCount > 2 && !isBottomSheet) {
            HeightSpace(6.dp)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .noIndicationClickable {
                        showOutBottomSheet?.invoke(comment)
                    }
                    .fillMaxWidth()
                    .padding(start = 63.dp, end = 15.dp, bottom = 5.dp)
                    .background(backgroundColor, RoundedCornerShape(3.dp))
                    .padding(10.dp)
            ) {
                Text(
                    text = stringResource(Res.string.total_replies, comment.childrenCount),
                    color = Color(0xFF516BA1),
                    fontSize = 13.sp,
                )
                WidthSpace(2.dp)
                ResImage(
                    res = Res.drawable.ic_feed_arrow_next,
                    modifier = Modifier.padding(start = 5.dp).size(6.dp, 9.dp),
                    colorFilter = ColorFilter.tint(Color(0xFF516BA1)),
                )
            }
        }

        // 底部空白间距
        HeightSpace(6.dp)
        // 一级评论且是底部弹框需要一段空白
        if (isBottomSheet && comment.level == 1) {
            // Only level-1 comments in the sheet get this 12dp band in the background color, which
            // separates one thread from the next.
            Spacer(Modifier.fillMaxWidth().height(12.dp).background(backgroundColor))
        }

    }

}

/**
 * Shows the bottom-sheet menu that createMenus builds for this comment, then acts on the chosen
 * string resource. A choice that matches none of the branches does nothing. menusNew is only used
 * as the option list of the admin delete dialog.
 */
internal fun showMenuDialog(menusNew: List<StringResource>, model: FeedDetailPage2ViewModel, comment: FeedComment, isBottomSheet: Boolean, showOutKeyboard: () -> Unit, hiddenBottomSheet: () -> Unit, clipboardManager: ClipboardManager) {
    showBottomSheetDialog(createMenus(model, comment, isBottomSheet).toTypedArray()) { menu ->
        log("FeedDetailPage::click bottomSheet:: str = $menu， handler comment is :${comment.id}/${comment.content}")
        when (menu) {
            Res.string.reply -> {
                // Reply from the menu works like a tap: it sets the target comment and then asks
                // the host to open the keyboard.
                model.targetComment = comment
                showOutKeyboard()
            }
            Res.string.pin -> {
                // Pinning and unpinning both go through commentMarkTop, with the flag telling the
                // model which one is wanted.
                model.commentMarkTop(true, comment.id)
            }
            Res.string.pin_cancel -> {
                model.commentMarkTop( false, comment.id)
            }
            Res.string.report -> {
                // Reporting needs both the comment id and the author id. If either is missing, the
                // callback returns without navigating.
                val reportComment = comment.id ?: return@showBottomSheetDialog
                val reportCommentAccountId = comment.accountId ?: return@showBottomSheetDialog
                navigate(
                    ReportPage(targetAccountId = reportCommentAccountId, feedId = model.feedId, commentId = reportComment)
                )
            }
            Res.string.common_delete -> {
                // If isAdminDeleteComment() is true, a second dialog offers the menusNew options
                // and passes the chosen option to commentDelete. Otherwise the comment is deleted
                // straight away with a null option.
                if (isAdminDeleteComment()) { // 运营可删除
                    showAdminDeleteFeedDialog(
                        menusNew,
                        Res.string.common_delete_comment
                    ) { selectOption ->
                        model.commentDelete(comment, isBottomSheet, selectOption, hiddenBottomSheet)
                    }
                } else {
                    model.commentDelete(comment, isBottomSheet, null, hiddenBottomSheet)
                }
            }
            Res.string.copy -> {
                // The content is copied with its emoji markers removed, and null content copies as
                // an empty string. A toast confirms the copy.
                clipboardManager.setText(AnnotatedString(removeFixedFormat(comment.content ?: "")))
                toast(Res.string.copy_success)
            }
        }
    }
}

// 去掉固定格式的表情标记
fun removeFixedFormat(input: String): String {
    // Removes every bracketed marker made of the fixed prefix, one or more digits and "/]", and
    // leaves all other text unchanged. For example, "hi[<prefix>12/]there" becomes "hithere",
    // while a marker with no digits is kept.
    return Regex("\\[\u8fbe\u54a9\u8868\u60c5\\d+/]").replace(input, "")
}

/**
 * The first-comment pill: the first-comment string in theme purple on a light purple background.
 */
@Composable
fun FirstCommentBadge() {
    ColorTextIcon(
        stringResource(Res.string.home_meet_comment_content_first),
        Color(0xFFF0E1FF),
        themeColorPurple,
    )
}

/**
 * A pill label 18dp tall with 8dp rounded corners and 10sp text. The 5dp spacers on both sides act
 * as its horizontal padding, so its width follows the text.
 */
@Composable
fun ColorTextIcon(text: String, bgColor: Color, textColor: Color) {
    Row(
        modifier = Modifier
            .height(18.dp)
            .background(bgColor, RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        WidthSpace(5.dp)
        Text(
            text = text,
            color = textColor,
            fontSize = 10.sp,
        )
        WidthSpace(5.dp)
    }
}
