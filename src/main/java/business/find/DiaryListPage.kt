/*
 * Shows a paged list of diary entries over a full-screen background image. Each entry is drawn as
 * a card with a date and mood header, text, pictures, an optional voice clip, an author row and a
 * comment section. Content connects the page's Model (paging items and state, playing index,
 * player, panel action, deletion flag) to the private composables below, which hold no state of
 * their own and report taps back through lambdas. Sending a comment stores the tapped diary's id
 * in replyDiaryId and puts the send result in commentTarget; the matching item then inserts it on
 * its next composition. Both ways of leaving the page pop with model.diaryDeleted as the result.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mood_calendar_bg
import and.composeapp.generated.resources.unread
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.community.widget.BottomInputPanel
import business.find.bean.DiaryBean
import business.model.bean.Time
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.extension.toIntSafe
import library.polymer.Polymer
import library.widget.RoundedDashedLine
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.popWithResult
import platform.util.currentTimeMillis
import platform.util.log
import and.composeapp.generated.resources.ic_arrow_up_black
import and.composeapp.generated.resources.ic_comment_count
import and.composeapp.generated.resources.ic_feed_more
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.community.widget.getTimeStr
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.AudioPlayBar
import library.widget.darkTextColor
import library.widget.dialog.showBottomSheetDialog
import platform.navigate
import platform.util.screenSizeDp
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Route screen for one diary list. id is logged on every page request, and DiaryUserInfoRow passes
 * it on to WriteDiaryPage when an entry is edited.
 */
class DiaryListPage(val id: String): RouteScreen() {

    companion object{
        /**
         * Serves as the route, as the key for popWithResult and as the log tag, so the screen that
         * reads the popped result must use this same constant.
         */
        const val ROUTE = "DiaryListPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // comment returned after sending, waiting to be inserted into its diary item
        var commentTarget by rememberSaveableMutableStateOf<DiaryComment?>(null, JsonSaver())
        // id of the diary being commented on
        var replyDiaryId by rememberSaveableMutableStateOf<String?>(null)
        // The factory runs only when this owner has no Model yet, so paging items, playIndex and
        // panelAction survive recomposition.
        val model = viewModel{
            Model()
        }

        RegisterBackPressed(){
            popWithResult(DiaryListPage.ROUTE, model.diaryDeleted)
            true
        }

        Box(modifier = Modifier.fillMaxSize()){
            // Drawn first in the Box so that the transparent title bar and content of the Scaffold
            // above it let the image show through.
            ResImage(Res.drawable.mood_calendar_bg, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Scaffold(
                title = "全部日记", actions = {},
                titleBarBackgroundColor = Color.Transparent,
                contentBackgroundColor = Color.Transparent,
                onNavigationClick = {
                    popWithResult(DiaryListPage.ROUTE, model.diaryDeleted)
                },
                content = {

                    Polymer(
                        modifier = Modifier.fillMaxSize(),
                        items = model.polymerItems,
                        polymerState = model.polymerState,
                        onRequest = { page, pageToken ->
                            log(DiaryListPage.ROUTE, "id = $id")
                            loadDiaryPage(this@DiaryListPage, page, pageToken)
                        }
                    ) {
                            // Renderer for each DiaryBean item. The remembered values below are
                            // per item and are created on that item's first composition.
                            register(DiaryBean::class) { diary->
                                val commentList = rememberSaveableMutableStateListOf(diary.comments ?: emptyList())
                                var commentCount by rememberSaveableMutableStateOf(diary.comment_count)
                                // put the comment just sent for this diary at the top of its list
                                val comment = commentTarget
                                // Every item reads commentTarget, but only the item whose id
                                // equals replyDiaryId takes it. Clearing it at the end makes the
                                // insert happen once; otherwise each recomposition would add the
                                // same comment again. replyDiaryId itself is not cleared, so later
                                // sends still target this diary until another comment icon is
                                // tapped.
                                if (comment != null && replyDiaryId == diary.id) {
                                    // The returned comment is given the current account and a time
                                    // of now, so its row can show a name and a relative time right
                                    // away.
                                    comment.account = AccountManager.account
                                    val now = currentTimeMillis()
                                    comment.time = Time(now, now)
                                    // Also added to the bean's own list, because collapse and
                                    // expand rebuild the shown list from diary.comments and would
                                    // otherwise drop the new comment.
                                    diary.comments?.add(0, comment)
                                    commentList.add(0, comment)
                                    commentCount += 1
                                    commentTarget = null
                                }
                                var commentCursor by rememberSaveableMutableStateOf("")
                                // Starts true, which lets DiaryCommentsSection show the expand row
                                // when diary.comment_count is above 2. Expanding sets it to false
                                // and collapsing sets it back to true.
                                var hasMoreComments by rememberSaveableMutableStateOf(true)

                                Box(modifier = Modifier.fillMaxWidth()) {
                                    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                                        // A solid 2dp strip followed by a dashed line forms the
                                        // card's top edge; the same pair is repeated in reverse
                                        // order at the bottom.
                                        Box(
                                            Modifier.padding(bottom = 5.dp).fillMaxWidth().height(2.dp)
                                                .background(Color(0xFFFFE2BE))
                                        )
                                        RoundedDashedLine(Color(0xFFFFE2BE), 2.dp)
                                        Column(
                                            modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp)
                                                .padding(bottom = 20.dp)
                                        ) {
                                            //标题
                                            DiaryHeader(splitYearMonthDay(diary.date.toIntSafe()), diary)
                                            DiaryTextContent(diary)
                                            DiaryImage(diary)
                                            // isPlaying is true when model.playIndex equals this
                                            // diary's position in polymerItems, so at most one
                                            // card shows as playing. Example: with playIndex 3,
                                            // tapping item 3 stops the player and sets -1; tapping
                                            // item 5 prepares item 5's url and sets 5.
                                            DiaryAudio(diary, model.playIndex == model.polymerItems.indexOf(diary)) {
                                                if (model.playIndex == model.polymerItems.indexOf(diary)) {
                                                    model.player.stop()
                                                    model.playIndex = -1
                                                } else {
                                                    // Falls back to an empty string, although DiaryAudio
                                                    // shows the button only when voice_url is non-empty.
                                                    model.player.prepare(diary.content?.voice_url ?: "")
                                                    model.playIndex = model.polymerItems.indexOf(diary)
                                                }
                                            }
                                            // The comment icon records which diary the reply goes
                                            // to and sets model.panelAction to 2, the value passed
                                            // to BottomInputPanel. The panel's action callback
                                            // sets it back to 0.
                                            DiaryUserInfoRow(diary, id, {
                                                replyDiaryId = diary.id
                                                model.panelAction = 2
                                            }, {
                                                // Started in viewModelScope on IO, so the delete
                                                // continues even if this item leaves composition.
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    model.deleteDiary(diary)
                                                }
                                            })
                                            // The shown count goes down only after the server
                                            // reports success, so a failed delete leaves the list
                                            // and count as they were.
                                            DiaryCommentsSection(commentList, commentCount, { deleteComment ->
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    // Once the server has deleted it, the comment is
                                                    // removed from both the shown list and
                                                    // diary.comments, so a later rebuild does not
                                                    // bring it back.
                                                    if (!UserApi.deleteDiaryComment(deleteComment.id)) return@launch
                                                    commentList.remove(deleteComment)
                                                    diary.comments?.remove(deleteComment)
                                                    commentCount -= 1
                                                }
                                            }, diary, hasMoreComments, {
                                                // Expand replaces the shown list with every comment
                                                // in diary.comments and sets hasMoreComments to
                                                // false, which hides the expand row.
                                                model.viewModelScope.launch(Dispatchers.IO) {
                                                    commentList.clear()
                                                    commentList.addAll(diary.comments ?: emptyList())
                                                    hasMoreComments = false
                                                }
                                            }, {
                                                // Collapse resets the cursor and hasMoreComments,
                                                // then rebuilds the shown list from diary.comments.
                                                commentCursor = ""
                                                hasMoreComments = true
                                                commentList.clear()
                                                commentList.addAll(diary.comments ?: emptyList())
                                            })
                                        }
                                        RoundedDashedLine(Color(0xFFFFE2BE), 2.dp)
                                        Box(
                                            Modifier.padding(top = 5.dp).fillMaxWidth().height(2.dp)
                                                .background(Color(0xFFFFE2BE))
                                        )
                                    }
                                    // The unread badge appears only on diaries written by other
                                    // accounts that are not marked read. It is drawn after the
                                    // card's Column, so it sits over the card's top-left corner.
                                    if (diary.account_id != AccountManager.accountId && !diary.is_read) {
                                        ResImage(Res.drawable.unread, Modifier.padding(top = 20.dp).size(53.dp, 24.dp))
                                    }
                                }
                            }
                        }

                    OnFirstLaunch {
                        // model.loadDiary is triggered through OnFirstLaunch, apart from the page
                        // loads that Polymer asks for through onRequest.
                        model.loadDiary()
                    }
                }
            )

            // Placed after the Scaffold in the Box, so the panel draws over the list.
            BottomInputPanel(
                model.panelAction,
                false,
                onPanelActionCallback = { action, input, isMargin->
                    model.panelAction = 0
                    log("FeedBigPicPage", "action = $action, input = $input")
                    model.textinputContent = model.textinputContent.copy(
                        text = input,
                        selection = TextRange(input.length),
                    )
                },
                onSend = { input ->
                    replyDiaryId?.also{ diaryId ->
                        model.viewModelScope.launch(Dispatchers.IO){
                            // Assigned from the IO coroutine. The matching item inserts the
                            // comment on its next composition. A null result leaves commentTarget
                            // null, so nothing is inserted.
                            commentTarget = model.sendComment(diaryId, input)
                        }
                    }

                }
            )
        }
    }
}

/**
 * Draws the date on the left and, on the right, the mood emoji image and its label. Both come from
 * moodEmojiList, indexed by mood_emoji after toIntSafe, so that value must fall within the list's
 * range.
 */
@Composable
private fun DiaryHeader(
    splitYearMonthDay: Triple<Int, Int, Int>,
    diary: DiaryBean,
) {
    Box(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
    ) {
        DateTime(
            splitYearMonthDay,
            Modifier.align(Alignment.CenterStart)
        )
        Column(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                moodEmojiList[diary.content?.mood_emoji.toIntSafe()].first,
                modifier = Modifier.size(70.dp)
            )
            Text(
                moodEmojiList[diary.content?.mood_emoji.toIntSafe()].second,
                color = Color(0xFF6B3A3A),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Passes the diary text (an empty string when null) through EmojiManager.emojiContent, together
 * with the matching inline content map, so that emoji markers are drawn as inline images at the
 * same 15sp size.
 */
@Composable
private fun DiaryTextContent(diary: DiaryBean) {
    Text(
        EmojiManager.emojiContent(diary.content?.text ?: "", 15.sp),
        color = darkTextColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        inlineContent = EmojiManager.emojiInlineContentMap()
    )
}

/**
 * Lays out pictures in two rows: indices 0 to 2 in the first row and index 3 onward in the second.
 * Each picture is (screen width − 80dp) / 3 square. The 80dp covers the card's 30dp padding on
 * each side plus two 10dp gaps, so three pictures fill the width. For example, a 360dp screen
 * gives about 93.3dp per picture.
 */
@Composable
private fun DiaryImage(diary: DiaryBean) {
    if ((diary.content?.pictures?.size ?: 0) > 0) {
        Row(
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for (si in 0 until (diary.content?.pictures?.size ?: 0)) {
                // Only the first three pictures go in this row; the second row below takes the
                // rest.
                if (si < 3) {
                    NetImage(
                        diary.content?.pictures?.getOrNull(si)?.url,
                        modifier = Modifier
                            .padding(start = if (si == 0) 0.dp else 10.dp)
                            .size((screenSizeDp.width - 80.dp) / 3)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
    // The second row exists only when there are more than three pictures, and it takes every
    // picture from index 3 onward.
    if ((diary.content?.pictures?.size ?: 0) > 3) {
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            for (si in 0 until (diary.content?.pictures?.size ?: 0)) {
                if (si > 2) {
                    NetImage(
                        diary.content?.pictures?.getOrNull(si)?.url,
                        modifier = Modifier
                            .padding(start = if (si == 3) 0.dp else 10.dp)
                            .size((screenSizeDp.width - 80.dp) / 3)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

/**
 * Draws the voice clip button only when voice_url is non-empty. Tapping the wave bar calls
 * onPlayAudio, and isPlaying decides whether the bar animates.
 */
@Composable
private fun DiaryAudio(
    diary: DiaryBean,
    isPlaying: Boolean,
    onPlayAudio: (String) -> Unit
) {
    if (diary.content?.voice_url?.isNotEmpty() == true) {
        Row(
            modifier = Modifier
                .padding(top = 6.dp, end = 6.dp)
                .background(
                    Color(0xFFF4CA97),
                    RoundedCornerShape(22.dp)
                )
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AudioPlayBar(
                modifier = Modifier
                    .padding(end = 17.dp)
                    .size(width = 71.dp, height = 21.dp),
                isRunning = isPlaying,
                barWidth = 2f.dp,
                maxBarHeight = 18f.dp,
                waveHeight = 5f.dp,
                callback = { onPlayAudio(diary.content?.voice_url.orEmpty()) })
            Text(
                formatMillisToTime(diary.content?.voice_duration.orZero() / 1000),
                color = Color(0xFFFCFCFC),
                fontSize = 15.sp
            )
        }
    }
}

/**
 * Shows the author's avatar and name, a comment icon that calls onDiaryUpdate (Content uses it to
 * open the comment panel), and, for the current account's own diaries only, a menu that offers
 * edit or delete.
 */
@Composable
private fun DiaryUserInfoRow(
    diary: DiaryBean,
    id: String,
    onDiaryUpdate: () -> Unit,
    onDiaryDeleted: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 27.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CircleNetImage(diary.account?.avatar, 35.dp)
        // weight(1f) lets the name take the remaining width, which pushes the icons to the right
        // end of the row.
        Text(
            diary.account?.name.orEmpty(),
            modifier = Modifier
                .padding(start = 8.dp, end = 38.dp)
                .weight(1f),
            color = Color(0xFFC6ACAC),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        ResImage(
            Res.drawable.ic_comment_count,
            modifier = Modifier
                .size(23.dp)
                .noIndicationClickable {
                    onDiaryUpdate()
                },
        )
        if (diary.account_id == AccountManager.accountId) {
            ResImage(
                Res.drawable.ic_feed_more,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .size(20.dp)
                    .noIndicationClickable {
                        // Choosing the first option opens WriteDiaryPage with this page's id, the
                        // diary date and the content encoded as JSON (null when there is no
                        // content). Any other choice calls onDiaryDeleted right away, with no
                        // confirmation step.
                        showBottomSheetDialog(arrayOf("修改", "删除")) {
                            if (it == "修改") {
                                navigate(
                                    WriteDiaryPage(
                                        id,
                                        diary.date,
                                        diary.content?.let { content -> jsonUtil.encodeToString(content) }
                                    )
                                )
                            } else {
                                onDiaryDeleted()
                            }
                        }
                    },
            )
        }
    }
}

/**
 * Renders the comment list with its count, long-press delete for the current account's own
 * comments, and expand or collapse rows. When the list is empty, nothing is drawn at all,
 * including the expand row.
 */
@Composable
private fun DiaryCommentsSection(
    diaryComments: SnapshotStateList<DiaryComment>,
    commentCount: Int,
    onDiaryDeleted: (DiaryComment) -> Unit,
    diary: DiaryBean,
    pageCommentMoreSize: Boolean,
    onPageCommentMoreSizeTrue: () -> Unit,
    onPageCommentMoreSizeFalse: () -> Unit
) {
    if (!diaryComments.isEmpty()) {
        Column(
            modifier = Modifier
                .padding(top = 7.dp)
                .fillMaxWidth()
                .background(Color(0xFFFEF9F4), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Uses the commentCount passed in, which inserts and deletes adjust, and not
            // diary.comment_count from the bean.
            Text("评论${commentCount}条", color = Color(0xFFC6ACAC), fontSize = 12.sp)
            for (diaryComment in diaryComments) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .pointerInput(Unit) {
                            // A long press opens the delete sheet only when the comment's account
                            // id matches the current account; otherwise the press does nothing.
                            detectTapGestures(
                                onLongPress = {
                                    if (diaryComment.account?.id == AccountManager.accountId) {
                                        showBottomSheetDialog(arrayOf("删除")) { bottomSheet ->
                                            if (bottomSheet == "删除") {
                                                onDiaryDeleted(diaryComment)
                                            }
                                        }
                                    }
                                },
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        EmojiManager.emojiContent(
                            "${diaryComment.account?.name}：${diaryComment.content}",
                            14.sp
                        ),
                        modifier = Modifier.padding(end = 13.dp),
                        color = Color(0xFF9E6D6D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        inlineContent = EmojiManager.emojiInlineContentMap()
                    )
                    // A missing createdAt is treated as 0 before it is passed to getTimeStr.
                    Text(
                        getTimeStr((diaryComment.time?.createdAt).orZero()),
                        color = Color(0xFFC6ACAC),
                        fontSize = 12.sp
                    )
                }
            }
            // Needs both the caller's flag and a server comment_count above 2. That bean value is
            // not changed by local inserts or deletes.
            if (pageCommentMoreSize && diary.comment_count > 2) {
                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .noIndicationClickable(onClick = onPageCommentMoreSizeTrue),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "-展开更多",
                        color = Color(0xFFC6ACAC),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    ResImage(
                        Res.drawable.ic_arrow_up_black,
                        modifier = Modifier
                            .padding(start = 2.dp)
                            .size(16.dp)
                            .rotate(180f),
                        colorFilter = ColorFilter.tint(Color(0xFFC6ACAC))
                    )
                }
            }
            // The collapse row appears only when the shown list is longer than diary.comments and
            // diary.comments is not empty. For example, 5 shown against 2 stored shows it, while 2
            // against 2 does not.
            if (diaryComments.size > (diary.comments?.size ?: 0)) {
                if ((diary.comments?.size ?: 0) > 0) {
                    Row(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .noIndicationClickable(onClick = onPageCommentMoreSizeFalse),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "-收起",
                            color = Color(0xFFC6ACAC),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                        ResImage(
                            Res.drawable.ic_arrow_up_black,
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .size(16.dp),
                            colorFilter = ColorFilter.tint(Color(0xFFC6ACAC))
                        )
                    }
                }
            }
        }
    }
}
