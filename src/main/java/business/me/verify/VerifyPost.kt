/*
 * Renders the audit screen for one pending item and sends the moderator's decision on it. The page
 * type picks the data source: 1 reads the story bean, 2 a video feed and any other value a plain
 * feed, and helpers such as getPhotosForType and hasItemsForType follow the same split. VerifyPost
 * lays out the header, text, media and a bottom action bar. The bar's buttons and navigation
 * results all end in commit, which calls the matching UserApi method on the IO dispatcher and
 * switches back to Main for the completion callback. The remaining-count badge, the chosen story
 * tags and a committing flag are composition state shared between the buttons and the commit
 * callbacks.
 */
package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.community.widget.adminDeleteFeedMenu
import business.community.widget.getImageSize
import business.me.ExpandableText
import business.me.model.StoryTag
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.ColumnHorizontal
import library.widget.RowVertical
import library.widget.backgroundColor
import library.widget.image.ResImage
import platform.OnNavigationResult
import and.composeapp.generated.resources.me_verifypost_audit_feed
import and.composeapp.generated.resources.me_verifypost_audit_story
import and.composeapp.generated.resources.me_verifypost_audit_video_feed
import and.composeapp.generated.resources.me_verifypost_del_feed
import and.composeapp.generated.resources.me_verifypost_del_success
import and.composeapp.generated.resources.me_verifypost_no_admin_permission
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.community.widget.isAdminDeleteFeed
import business.community.widget.showAdminDeleteFeedDialog
import business.model.bean.Photo
import library.audioplayer.MediaPlayerController
import library.widget.darkTextColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.util.toast
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.rememberUpdatedState
import business.community.feedpic.FeedBigPicPage
import business.community.widget.FeedStatusNetImage
import business.picture.BigPicturePage
import library.extension.orZero
import platform.navigate
import and.composeapp.generated.resources.me_verifypost_add_tag
import androidx.compose.foundation.layout.Row
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.widget.themeColor
import and.composeapp.generated.resources.common_menu_del
import and.composeapp.generated.resources.common_menu_report
import and.composeapp.generated.resources.me_verifyposthistory_dont_up
import and.composeapp.generated.resources.verify_report
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import business.report.ReportPage
import library.widget.middleTextColor
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.me_verifypost_no_more
import and.composeapp.generated.resources.me_verifypost_pass
import and.composeapp.generated.resources.me_verifyposthistory_recommend
import library.widget.lightTextColor
import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import platform.pop

/**
 * Shows the first pending item of the given type. totalCount only seeds the remaining-count badge.
 * After that the badge is kept locally and drops by one per successful commit, so a different
 * totalCount passed on a later recomposition is ignored while the saved state lives.
 */
@Composable
internal fun VerifyPost(model: VerifyPostPage.Model, totalCount: Int, type: Int) {
    var auditCount by rememberSaveable { mutableStateOf(totalCount) }
    val photos = model.getPhotosForType(type)
    val photoCount = photos.size
    // Starts at 0 to 0 until getImageSize answers. MediaContent treats a first component above 0
    // as a known size.
    var imgSize by rememberSaveable { mutableStateOf(0 to 0) }
    // Keyed on the story or feed object, so the size lookup reruns when the model switches to
    // another item rather than on every recomposition.
    LaunchedEffect(model.getContentForType(type)) {
        imgSize = getImageSize(model.getPhotosForType(type))
    }
    Column(
        Modifier.statusBarsPadding().fillMaxSize().background(backgroundColor).navigationBarsPadding()
    ) {
        Box(Modifier.fillMaxWidth().background(Color.White)) {
            ResImage(
                Res.drawable.navigate_back,
                Modifier.padding(10.dp).size(24.dp).align(Alignment.CenterStart)
                    .noIndicationClickable(onClick = ::pop)
            )
            // HeaderTitle receives this BoxScope so it can centre itself with align inside the
            // header box.
            HeaderTitle(this, type)
            HeaderActions(type)
        }
        Box(Modifier.fillMaxSize()) {
            // Type 1 checks the story bean's items and every other type checks the post bean's
            // items. When none are pending, the empty placeholder is shown instead.
            if (model.hasItemsForType(type)) {
                // The bottom padding of 78dp lets the last media row scroll clear of the action
                // bar pinned over this column.
                Column(
                    Modifier.padding(15.dp).fillMaxSize()
                        .background(Color.White, RoundedCornerShape(6.dp))
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 78.dp)
                ) {
                    AuditCountText(auditCount)
                    // A missing bean, story or feed yields empty text rather than hiding the text
                    // block.
                    val content = if (type == 1) {
                        model.verifyStoryBean?.story?.content ?: ""
                    } else {
                        model.verifyPostBean?.feed?.content ?: ""
                    }
                    ExpandableText(
                        true,
                        Modifier.padding(15.dp),
                        content,
                        4,
                        color = Color(0xFF666666),
                        iconDrawableRes = Res.drawable.ic_text_expand
                    )
                    // photoCount is passed alongside photos so MediaContent's sizing effect can
                    // key on it.
                    MediaContent(photos, photoCount, imgSize, model)
                }
                // Bottom action bar pinned over the scrolling content
                ColumnHorizontal(
                    Modifier.fillMaxWidth().align(Alignment.BottomStart)
                        .background(Color.White).padding(horizontal = 7.5.dp)
                ) {
                    // Tags picked for the current story. They survive configuration changes and
                    // are cleared after each successful commit, so they never carry over to the
                    // next item.
                    val tags = rememberSaveableMutableStateListOf<StoryTag>(emptyList())
                    if (type == 1) {
                        // The tag page returns the complete selection, so the list is replaced
                        // rather than merged. AddTagButton sends the current list out as JSON for
                        // that page to start from.
                        OnNavigationResult<List<StoryTag>>("storyTagPage") { result ->
                            tags.clear()
                            tags.addAll(result)
                        }
                        StoryTagHandling(tags, model)
                    }
                    RowVertical(Modifier.fillMaxWidth()) {
                        // Shared by the report, reject and approve paths. It counts one item as
                        // handled and drops its tags, and runs only from commit's success path.
                        val onCommitted: () -> Unit = {
                            auditCount -= 1
                            tags.clear()
                        }
                        // ReportPage reports back whether a report was filed, and only true
                        // commits the item with status 3. This path passes no onFail, so a failed
                        // call leaves the count and tags as they were.
                        OnNavigationResult<Boolean>("reportPage") { reported ->
                            if (reported) {
                                commit(model, 3, type, tags, null, callback = onCommitted)
                            }
                        }
                        // The video feed type has no report button, so its bar holds only the
                        // reject and approve buttons.
                        if (type != 2) {
                            ReportButton(model, type)
                        }
                        // Both buttons get this flag so a second commit cannot start while one
                        // runs; the completion callback or a failed commit clears it.
                        var committing by rememberSaveableMutableStateOf(false)
                        // Read here during composition so the click lambda below can hand the same
                        // menu to the delete dialog.
                        val menu = adminDeleteFeedMenu
                        // Only the reject action (2) passes a reason: on a video feed (a deletion)
                        // it is picked from the menu first; approve and report send null.
                        RejectButton(type, committing) {
                            if (committing) return@RejectButton
                            val reject: (StringResource?) -> Unit = { reason ->
                                committing = true
                                commit(model, 2, type, tags, reason, { committing = false }) {
                                    committing = false
                                    onCommitted()
                                }
                            }
                            // For a video feed the commit waits until the delete dialog hands back
                            // a reason. committing is set only inside reject, so opening the
                            // dialog does not lock the buttons.
                            if (type == 2) {
                                showAdminDeleteFeedDialog(menu, Res.string.me_verifypost_del_feed) { reject(it) }
                            } else {
                                reject(null)
                            }
                        }
                        // Approve commits status 1 with no reason. The same committing guard as
                        // reject ignores a second tap while a commit is in flight.
                        ApproveButton(type, committing) {
                            if (committing) return@ApproveButton
                            committing = true
                            commit(model, 1, type, tags, null, { committing = false }) {
                                committing = false
                                onCommitted()
                            }
                        }
                    }
                }
            } else {
                EmptyStatePlaceholder()
            }
        }
    }
}

/**
 * Returns the raw state value. The Model receiver only scopes this helper to the page's model; no
 * Model member is used.
 */
private fun VerifyPostPage.Model.readPageIndex(state: MutableState<Int>): Int = state.value

private fun VerifyPostPage.Model.writePageIndex(
    state: MutableState<Int>,
    value: Int,
) {
    state.value = value
}

private fun VerifyPostPage.Model.readPagePair(state: MutableState<Pair<Int, Int>>): Pair<Int, Int> = state.value

/**
 * Moves a page index one step forward and empties the tag list. For example, index 4 becomes 5 and
 * no tags are left.
 */
private fun VerifyPostPage.Model.advancePageAndClear(
    list: SnapshotStateList<StoryTag>,
    state: MutableState<Int>,
) {
    writePageIndex(state, readPageIndex(state) + 1)
    list.clear()
}

/**
 * readFlag and writeFlag wrap a Boolean state that onOptionAction and onStopAction use as an
 * in-flight guard.
 */
private fun VerifyPostPage.Model.readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun VerifyPostPage.Model.writeFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}

/**
 * Type 2 requires admin rights. With them, the delete dialog picks a reason and
 * onDeleteReasonSelected commits; without them only a toast appears. Other types commit status 3
 * behind postSelectStatus, which is set before the request and cleared in the success callback
 * after inScrollForward.
 */
private fun VerifyPostPage.Model.onOptionAction(
    inType: Int,
    inPhotos: List<Photo>,
    inSelectedTags: SnapshotStateList<StoryTag>,
    inScrollForward: () -> Unit,
    postSelectStatus: MutableState<Boolean>,
) {
    if (inType == 2) {
        // 只有管理员才可以下架
        if (isAdminDeleteFeed()) {
            showAdminDeleteFeedDialog(adminDeleteFeedMenu, Res.string.me_verifypost_del_feed) { inStringResource ->
                onDeleteReasonSelected(inType, inSelectedTags, inScrollForward, inStringResource)
            }
        } else {
            toast(Res.string.me_verifypost_no_admin_permission)
        }
    } else {
        // Returns at once while an earlier commit started through this flag is still running.
        if (readFlag(postSelectStatus)) {
            return
        }
        writeFlag(postSelectStatus, true)
        commit(
            this,
            3,
            inType,
            inSelectedTags,
            null,
        ) {
            inScrollForward()
            writeFlag(postSelectStatus, false)
        }
    }
}

/**
 * Commits status 3 with the chosen reason, which commit turns into text only for type 2. On
 * success it shows the deletion toast and then calls inScrollForward.
 */
private fun VerifyPostPage.Model.onDeleteReasonSelected(
    inType: Int,
    inSelectedTags: SnapshotStateList<StoryTag>,
    inScrollForward: () -> Unit,
    inStringResource: StringResource,
) {
    commit(
        this,
        3,
        inType,
        inSelectedTags,
        inStringResource,
    ) {
        toast(Res.string.me_verifypost_del_success)
        inScrollForward()
    }
}

/**
 * Calls stop on the shared MediaPlayerController instance before committing status 2, so playback
 * ends before the item is handled. The flag turns a repeated tap into a no-op until the success
 * callback clears it.
 */
private fun VerifyPostPage.Model.onStopAction(
    inType: Int,
    inSelectedTags: SnapshotStateList<StoryTag>,
    postSelectStatus: MutableState<Boolean>,
    inScrollForward: () -> Unit,
) {
    if (readFlag(postSelectStatus)) {
        return
    }
    writeFlag(postSelectStatus, true)
    MediaPlayerController.instance().stop()
    commit(
        this,
        2,
        inType,
        inSelectedTags,
        null,
    ) {
        inScrollForward()
        writeFlag(postSelectStatus, false)
    }
}

/**
 * Picks the media to show. A story yields its videos when there is at least one, otherwise its
 * pictures. A video feed yields a one-element list holding the video when present, otherwise the
 * feed images; a plain feed yields its images. Any missing level gives an empty list, so a story
 * with no videos and three pictures yields those three.
 */
private fun VerifyPostPage.Model.getPhotosForType(pageType: Int): List<Photo> =
    when (pageType) {
        1 -> {
            // Audit Story
            val pictures = verifyStoryBean?.story?.videos
            if (pictures.isNullOrEmpty()) {
                verifyStoryBean?.story?.pictures ?: emptyList()
            } else {
                verifyStoryBean?.story?.videos ?: emptyList()
            }
        }

        2 -> {
            // Audit Video
            val video = verifyPostBean?.feed?.video
            if (video != null) {
                listOf(video)
            } else {
                verifyPostBean?.feed?.images ?: emptyList()
            }
        }

        else -> {
            // Audit Feed
            val feedImages = verifyPostBean?.feed?.images ?: emptyList()
            feedImages
        }
    }

/**
 * Returns the object whose identity keys the image-size effect in VerifyPost: the story for type
 * 1, the feed otherwise, or null when the bean is missing.
 */
@Composable
private fun VerifyPostPage.Model.getContentForType(pageType: Int): Any? =
    when (pageType) {
        1 -> verifyStoryBean?.story
        else -> verifyPostBean?.feed
    }

/**
 * A null bean or null items list counts as empty, because the comparison with true then fails.
 */
private fun VerifyPostPage.Model.hasItemsForType(pageType: Int): Boolean =
    when (pageType) {
        1 -> verifyStoryBean?.items?.isNotEmpty() == true
        2 -> verifyPostBean?.items?.isNotEmpty() == true
        else -> verifyPostBean?.items?.isNotEmpty() == true
    }

/**
 * Picks the title text by page type and stacks OnlineIndicator beneath it. Both are centred in the
 * caller's header box.
 */
@Composable
private fun HeaderTitle(
    boxScope: BoxScope,
    inPageType: Int,
) {
    boxScope.run {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val title =
                when (inPageType) {
                    1 -> stringResource(Res.string.me_verifypost_audit_story)
                    2 -> stringResource(Res.string.me_verifypost_audit_video_feed)
                    else -> stringResource(Res.string.me_verifypost_audit_feed)
                }
            Text(
                text = title,
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            OnlineIndicator()
        }
    }
}

/**
 * Lays out the media. A single video or audio item gets a dedicated view; anything else becomes a
 * wrapping grid of images sized by their count.
 */
@Composable
private fun MediaContent(photos: List<Photo>, photoCount: Int, imgSize: Pair<Int, Int>, model: VerifyPostPage.Model) {
    BoxWithConstraints(
        modifier = Modifier.padding(horizontal = 15.dp)
    ) {
        // Tile widths in dp are the available width minus 5 for gaps, divided by 3 here and by 2
        // below. With a maxWidth of 335, a third is 110 and a half is 165. Both are saved on first
        // composition and not recomputed if the width later changes.
        val width = rememberSaveable {
            (maxWidth.value - 5) / 3
        }

        val halfWidth = rememberSaveable {
            (maxWidth.value - 5) / 2
        }

        val state = rememberSaveable { mutableStateOf(0 to 0) }
        // Sizes depend on the count; with a maxWidth of 335, one item is 110 wide and 320 tall
        // once a size is known, or 240 before. Two items are 165 by 133, three or four are 165
        // squares, and five or more are 110 squares. The effect reruns when the count or the
        // measured size changes.
        LaunchedEffect(photoCount, imgSize) {
            when (photoCount) {
                1 -> {
                    val h = if (imgSize.first > 0) 320 else 240
                    state.value = width.toInt() to h
                }

                2 -> state.value = halfWidth.toInt() to 133
                3 -> state.value = halfWidth.toInt() to halfWidth.toInt()
                4 -> state.value = halfWidth.toInt() to halfWidth.toInt()
                else -> state.value = width.toInt() to width.toInt()
            }
        }

        val media = photos.firstOrNull()
        // Only a lone item of type 2 or 3 takes the player path. Several items, or one item of
        // another type, fall through to the grid.
        if (photoCount == 1 && (media?.type == 2 || media?.type == 3)) {
            // rememberUpdatedState keeps the delegate pointing at the current first photo across
            // recompositions.
            val firstPhoto by rememberUpdatedState(photos.first())
            if (firstPhoto.type == 2) {
                VideoContent(firstPhoto, state.value)
            } else if (firstPhoto.type == 3 && !firstPhoto.url.isNullOrEmpty() && firstPhoto.duration.orZero() > 0L) {
                AudioContent(firstPhoto, model, state.value)
            }
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                photos.forEachIndexed { index, feedPhoto ->
                    FeedStatusNetImage(index, state.value, photoCount, feedPhoto, 0) {
                        // The big-picture page gets the tapped index and the urls of all items,
                        // with null urls dropped.
                        navigate(FeedBigPicPage(null, index, "verifyPostPage", photos.mapNotNull { it.url }))
                    }
                }
            }
        }
    }
}

/**
 * Boxes the video thumbnail to the computed size and draws a centred play icon and a duration
 * overlay on top. Tapping opens BigPicturePage for this one photo, starting at index 0.
 */
@Composable
private fun VideoContent(
    photo: Photo,
    imageSize: Pair<Int, Int>
) {
    Box(
        modifier = Modifier.size(imageSize.first.dp, imageSize.second.dp)
    ) {
        FeedStatusNetImage(0, imageSize, 1, photo, 0) {
            navigate(BigPicturePage(null, listOf(photo), 0, false))
        }

        // play图标
        ResImage(
            Res.drawable.vector_video_play,
            Modifier.size(38.dp).align(Alignment.Center)
        )

        VideoDurationOverlay(photo)
    }
}

/**
 * Builds the story tag strip: the add button on the left and the selected tags filling the
 * remaining width.
 */
@Composable
private fun StoryTagHandling(list: SnapshotStateList<StoryTag>, model: VerifyPostPage.Model) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 7.5.dp, top = 15.dp, end = 7.5.dp, bottom = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AddTagButton(list)
        DisplayTags(this, list)
    }
}

/**
 * Opens StoryTagPage with the current tags encoded as JSON; the chosen tags come back through the
 * storyTagPage result in VerifyPost. The click modifier sits between the background and the inner
 * padding, so the whole rounded pill is the tap target.
 */
@Composable
private fun AddTagButton(list: SnapshotStateList<StoryTag>) {
    Row(
        modifier = Modifier.padding(end = 8.dp).background(themeColor, RoundedCornerShape(14.dp)).noIndicationClickable {
            navigate(
                StoryTagPage(
                    jsonUtil.encodeToString(list.toList())
                )
            )
        }.padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_verifypost_add_tag),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Two crossed bars drawn as a plus sign
        Box(modifier = Modifier.padding(start = 4.dp)) {
            Box(
                modifier = Modifier.size(10.dp, 1.35.dp).align(Alignment.Center).background(Color.White, RoundedCornerShape(0.75.dp)),
            )
            Box(
                modifier = Modifier.size(1.35.dp, 10.dp).align(Alignment.Center).background(Color.White, RoundedCornerShape(0.75.dp)),
            )
        }
    }
}

/**
 * The LazyRow takes weight 1f of the parent Row, so it scrolls horizontally within the space
 * AddTagButton leaves. RowScope is passed in because weight is only available there.
 */
@Composable
private fun DisplayTags(
    scope: RowScope,
    list: SnapshotStateList<StoryTag>
) {
    with(scope) {
        LazyRow(modifier = Modifier.weight(1f)) {
            items(list.size) {
                Text(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .background(
                            backgroundColor,
                            shape = RoundedCornerShape(14.dp)
                        )
                        .padding(vertical = 6.dp, horizontal = 8.dp),
                    text = list[it].name,
                    color = middleTextColor,
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Opens ReportPage for the current item, and the result returns to VerifyPost under the reportPage
 * key. Missing ids are sent as empty strings.
 */
@Composable
private fun ReportButton(model: VerifyPostPage.Model, type: Int) {
    Column(
        modifier = Modifier.noIndicationClickable {
            // Type 1 reports the story's author, any other type the post's author.
            val page = if (type == 1) {
                ReportPage(
                    model.verifyStoryBean?.story?.authorId ?: "",
                    "",
                    workStoryId = model.verifyStoryBean?.items?.getOrNull(0)?.biz_id ?: "",
                )
            } else {
                ReportPage(
                    model.verifyPostBean?.items?.getOrNull(0)?.account_id ?: "",
                    model.verifyPostBean?.items?.getOrNull(0)?.feed_id ?: "",
                )
            }
            navigate(page)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResImage(
            res = Res.drawable.verify_report,
            modifier = Modifier
                .padding(start = 7.5.dp, end = 7.5.dp, bottom = 10.dp)
                .size(22.dp),
        )
        Text(
            text = stringResource(Res.string.common_menu_report),
            color = middleTextColor,
            fontSize = 10.sp,
        )
    }
}

/**
 * Takes the row's weight, so it shares the leftover width equally with ApproveButton. isRequesting
 * only dims it to half alpha; taps still reach onClick, where the caller's committing check
 * ignores them.
 */
@Composable
private fun RowScope.RejectButton(
    type: Int,
    isRequesting: Boolean,
    onClick: () -> Unit,
) {
    // Type 2 offers deletion, other types offer rejection.
    val text = if (type == 2) {
        stringResource(Res.string.common_menu_del)
    } else {
        stringResource(Res.string.me_verifyposthistory_dont_up)
    }
    Text(
        text = text,
        modifier = Modifier
            .padding(
                horizontal = 7.5.dp,
                vertical = 15.dp,
            )
            .weight(1f)
            .background(Color(0x263662EC), shape = RoundedCornerShape(6.dp))
            .noIndicationClickable {
                onClick()
            }
            .padding(vertical = 13.dp)
            .alpha(if (isRequesting) 0.5f else 1f),
        color = Color(0xFF3662EC),
        textAlign = TextAlign.Center,
    )
}

/**
 * Uses the pass label for a video feed and the recommend label otherwise. It follows the same
 * weight and dimming rules as RejectButton.
 */
@Composable
private fun RowScope.ApproveButton(type: Int, isRequesting: Boolean, onClick: () -> Unit) {
    Text(
        if (type == 2) stringResource(Res.string.me_verifypost_pass) else stringResource(Res.string.me_verifyposthistory_recommend),
        modifier = Modifier.padding(horizontal = 7.5.dp, vertical = 15.dp).weight(1f).background(
            Color(0x261DCE6C), RoundedCornerShape(6.dp)
        ).noIndicationClickable {
            onClick()
        }.padding(vertical = 13.dp).alpha(if (isRequesting) 0.5f else 1f),
        color = Color(0xFF1DCE6C),
        textAlign = TextAlign.Center
    )
}

/**
 * Shows a centred image and message when hasItemsForType finds nothing to audit.
 */
@Composable
private fun EmptyStatePlaceholder() {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                Res.drawable.empty_place_holder,
                modifier = Modifier.padding(bottom = 16.dp).size(width = 113.dp, height = 78.dp)
            )
            Text(
                stringResource(Res.string.me_verifypost_no_more),
                color = lightTextColor,
                fontSize = 14.sp
            )
        }
    }
}

/**
 * Sends one audit decision. status is 1 from approve, 2 from reject and 3 from the report paths.
 * type selects verifyStory, verifyVideoFeed or verifyPost, each given the id of the first pending
 * item, or an empty string when there is none. The work runs in the model's viewModelScope on IO,
 * and onFail or callback is switched back to Main.
 */
private fun commit(model: VerifyPostPage.Model, status: Int, type: Int, addTags: List<StoryTag>, refusedTag: StringResource?, onFail: () -> Unit = {}, callback: () -> Unit) {
    model.viewModelScope.launch(Dispatchers.IO) {
        val re = when (type) {
            1 -> {
                UserApi.verifyStory(model.verifyStoryBean?.items?.getOrNull(0)?.id ?: "", status)
            }
            2 -> {
                // Only the video feed call receives a reason. refusedTag is resolved to its
                // localised text through getString, and null is passed when no reason was chosen.
                UserApi.verifyVideoFeed(model.verifyPostBean?.items?.getOrNull(0)?.id ?:"", status, refusedTag?.run { getString(this) })
            }
            else -> {
                UserApi.verifyPost(model.verifyPostBean?.items?.getOrNull(0)?.id ?:"", status)
            }
        }
        // When the verify call returns false, the function stops here: no tags are added, no
        // navigation happens and callback is never invoked; onFail runs on Main instead.
        if (!re) {
            withContext(Dispatchers.Main) { onFail() }
            return@launch
        }

        // Tags are attached only for type 1 with status 1 or 2 and a non-empty addTags list.
        if (type == 1 && addTags.isNotEmpty() && (status == 1 || status == 2)) {
            // Tags go to the story's own id, not the pending item's id used for the verify call,
            // and only the tag names are sent.
            UserApi.addStoryTags(model.verifyStoryBean?.story?.id ?: "", addTags.map { it.name })
            // The story is shown again with its new tags by the reload below.
        }
        withContext(Dispatchers.Main) {
            // The callback runs first, then the next item to audit is loaded.
            commitAndReload(callback, model)


        }
    }
}

/**
 * Assigns a new size pair. setVideoSize below performs the same assignment under another name.
 */
private fun MutableState<Pair<Int, Int>>.setImageSize(imageSize: Pair<Int, Int>) {
    this.value = imageSize
}

private fun MutableState<Pair<Int, Int>>.setVideoSize(imageSize: Pair<Int, Int>) {
    this.value = imageSize
}
