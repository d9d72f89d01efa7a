/*
 * Shows the detail screen for one feed: a route screen obtains a view model keyed by the feed id
 * and hands it to a layout in which a bottom-panel layout hosts a bottom-sheet scaffold (feed
 * header, comment list, comment sheet), a comment input bar and an emoji panel. Nearly all screen
 * state lives in FeedDetailPage2ViewModel, such as the input text, target comment, emoji
 * placeholder map and sheet and panel flags, and the composables read and write those fields
 * directly. snapshotFlow collectors report sheet and panel changes back to the model. Results from
 * the big-picture page update the like state or trigger a refetch. Sending a comment cleans the
 * emoji map, calls commitComment, then records analytics and resets the input.
 */
@file:OptIn(ExperimentalMaterial3Api::class)
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.detail_text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.community.model.Feed
import business.community.model.FeedComment
import business.model.bean.Account
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.util.updateSource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.RegisterBackPressed
import business.common.widget.BottomPanelContentMask
import business.common.widget.BottomPanelLayout
import business.common.widget.rememberBottomPanelLayoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import platform.OnNavigationResult
import platform.popWithResult
import platform.setStatusAndNavigationBar
import and.composeapp.generated.resources.ic_feed_detail_menu_more
import and.composeapp.generated.resources.ic_share
import and.composeapp.generated.resources.mall_send_say
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.Badges
import business.common.AuditorIcon
import business.common.VipIcon
import business.community.PersonMainPage
import business.community.openFeedBadgeDetail
import androidx.compose.foundation.layout.PaddingValues
import library.request.ListPage
import business.community.widget.getAdminDeleteFeedMenu
import business.contact.addFollow
import business.me.status.OfficialNameMark
import business.mall.getAvatarBaseMemory
import kotlinx.coroutines.Dispatchers
import kotlin.time.toDuration
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import platform.navigate
import platform.util.thinkingTrackDataParam
import platform.util.toast
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.discuss_together
import androidx.compose.foundation.focusable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import business.common.EmojiManager
import business.community.widget.CommentPinnedEmojiBar
import business.emoji.model.bean.DrawableEmoji
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import kotlin.math.max
import library.extension.color333
import library.extension.colorBg
import library.widget.lightTextColor
import library.widget.text.EmojiTextField
import and.composeapp.generated.resources.ic_comment_mention
import and.composeapp.generated.resources.ic_switch_emoji_keyboard
import and.composeapp.generated.resources.ic_switch_keyboard_emoji
import and.composeapp.generated.resources.ic_comment_count
import and.composeapp.generated.resources.ic_feed_detail_chat
import and.composeapp.generated.resources.ic_feed_detail_gift_2
import and.composeapp.generated.resources.ic_thumb_up
import and.composeapp.generated.resources.ic_thumb_up_done
import androidx.compose.ui.graphics.ColorFilter
import business.im.WelbelioClient
import library.widget.middleTextColor
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffold
import business.common.widget.BottomPanelLayoutState
import and.composeapp.generated.resources.reply
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import business.community.feedpic.FeedBigPicPage
import business.emoji.DrawableEmojiPanel
import business.emoji.EmojiCollectionPanel
import business.gift.showMemberSendGiftDialog
import business.vip.showRechargeCoinBottomDialog
import library.extension.orFalse
import androidx.compose.material3.Surface
import business.community.widget.getFeedsBottomDialogMenus
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.PackedEmoji
import library.extension.ColorA
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.resources.StringResource
import platform.util.baseEventParams
import platform.util.log
import platform.util.onEvent
import and.composeapp.generated.resources.question_send
import library.extension.roundCornerShape
import library.widget.appButtonColors

/**
 * Route screen that carries the feed and its context into the composable content. When
 * pendingReplyComment is non-null, the first launch makes it the reply target and opens the
 * keyboard after the list starts refreshing.
 */
class FeedDetailPage2(
    val feed: Feed,
    val fromBigPic: Boolean = false,
    val sources: List<String>? = null,
    val scene: String = "",
    val mainTopic: String = "",
    val pendingReplyComment: FeedComment? = null,
) : RouteScreen() {

    /**
     * Same string as the result key used with popWithResult and RegisterBackPressed further down.
     */
    override val route: String = ROUTE

    /**
     * Builds or reuses the per-feed view model, feeds it the constructor values and renders
     * FeedDetailPage2Content with a sources list that always ends up non-empty.
     */
    @Composable
    override fun Content() {
        // 通过 feed.id 区分不同 Feed，确保每个 Feed 有独立的 ViewModel 实例
        // 避免多个 FeedDetailPage 共享同一个 ViewModel 导致显示相同内容的问题
        val viewModel = viewModel<FeedDetailPage2ViewModel>(
            key = "FeedDetailPage2_FeedModel_${feed.id}",
            factory = viewModelFactory {
                // The view model is created without arguments; its feed and context arrive
                // afterwards through initFeed.
                initializer { FeedDetailPage2ViewModel() }
            }
        )
        // Runs on every recomposition of Content, not once, so initFeed is called repeatedly with
        // the same four values.
        viewModel.initFeed(feed, fromBigPic, scene, mainTopic)
        val titleDetail = stringResource(Res.string.detail_text)
        // Recomputed only when sources changes. Null or empty sources give a one-item list holding
        // the detail title. Otherwise a mutable copy is passed to updateSource with that title, so
        // the caller's list itself is left untouched.
        val effectSources = remember(sources) {
            if (sources.isNullOrEmpty()) {
                listOf(titleDetail)
            } else {
                sources.toMutableList().updateSource(titleDetail)
            }
        }
        return FeedDetailPage2Content(
            model = viewModel,
            sources = effectSources,
            pendingReplyComment = pendingReplyComment,
        )
    }

    companion object {
        /**
         * Route name of this screen; also reused as the popWithResult key for returning the feed.
         */
        const val ROUTE = "feedDetailPage"
    }

}

// Closes the comment sheet on back press; returns true when the back press is consumed.
private fun isSheetExpanded(model: FeedDetailPage2ViewModel, scope: CoroutineScope, state: BottomSheetScaffoldState): Boolean {
    if (model.commentVisible) {
        // hide() is a suspending animation, so it is launched in the scope and the function
        // returns true without waiting for it to finish.
        scope.launch {
            state.bottomSheetState.hide()
        }
        log("commentSheet", "返回键关闭（拦截）")
        return true
    } else {
        return false
    }
}

/**
 * Wires the screen together. It creates the keyboard, focus, sheet and panel state holders, starts
 * three snapshotFlow observers (sheet value, panel/keyboard activity, mention requests), registers
 * the big-picture result handler and the back handler, lays out the bottom panel layout, and on
 * first launch applies the pending reply target and starts refreshing.
 */
@Composable
fun FeedDetailPage2Content(
    model: FeedDetailPage2ViewModel,
    sources: List<String>? = null,
    pendingReplyComment: FeedComment? = null
) {
    LogCompositions("Compose::FeedDetailPage2Content")

    setStatusAndNavigationBar(false)

    // Shared by sheet animations, the keyboard show call and the scaffold callbacks below.
    val scope = rememberCoroutineScope()
    // 键盘控制
    val keyboardController = LocalSoftwareKeyboardController.current
    // 焦点
    val focusManager = LocalFocusManager.current
    // 评论输入
    val inputFocus = remember { FocusRequester() }
    // 键盘需要
    val ignoreKeyboard = remember { mutableStateOf(false) }
    // 底部Sheet二级页面
    val bottomSheetState = rememberBottomSheetScaffoldState(bottomSheetState = rememberStandardBottomSheetState(
        skipHiddenState = false
    ))

    // 底部面板状态
    val bottomPanelState = rememberBottomPanelLayoutState().apply {
        // Set inside apply, so the content behavior is assigned again on every recomposition, not
        // only when the state is created.
        contentBehavior = BottomPanelLayoutState.CONTENT_BEHAVIOR_STAY
    }

    // 底部Sheet状态监听
    LaunchedEffect(bottomSheetState) {
        // snapshotFlow emits the current value as soon as collection starts. This flag drops that
        // first emission, so only real changes reach handleCommentSheetState. Example: the sheet
        // starts Hidden and that value is skipped; when the user's action expands it, Expanded
        // arrives and handleCommentSheetState(true) is called; a later PartiallyExpanded or Hidden
        // reports false.
        var initialized = false
        snapshotFlow { bottomSheetState.bottomSheetState.currentValue }
            .collect {
                if (!initialized) {
                    initialized = true
                } else {
                    log("commentSheet", "底部面板状态改变: ${it}")
                    model.handleCommentSheetState(it == SheetValue.Expanded)
                }
            }
    }
    // 从美图返回
    platform.OnNavigationResult("feedBigPicPage") { result: Feed ->
        if (result.id.isEmpty()) {
            // A result with an empty id makes this page leave as well, passing an empty Feed on
            // under the same key.
            popWithResult("feedBigPicPage", Feed())

        } else if (result.status != 0) {
            // Any non-zero status is handed on unchanged to the previous screen, and this page is
            // left.
            popWithResult("feedBigPicPage", result)

        } else {
            // The like fields are copied only when status or count differ, and only then is
            // reset() called. Example: the model holds likeCount 4 and the result holds 5, so both
            // fields are copied and reset() runs. A changed comment count instead re-requests the
            // feed info.
            if (result.likeStatus != model.feed.likeStatus ||
                result.likeCount != model.feed.likeCount
            ) {
                model.feed.likeStatus = result.likeStatus
                model.feed.likeCount = result.likeCount
                model.reset()
            }
            if (result.commentCount != model.feed.commentCount) {
                model.requestFeedInfo()
            }

        }
    }
    // The lambda's Boolean decides whether the back press is consumed. It is true only while
    // commentVisible is set, and in that case the sheet is hidden instead of leaving the page.
    RegisterBackPressed("feedDetailPage", onBackPressed = {
        isSheetExpanded(model, scope, bottomSheetState)
    })

    // 面板活动状态变化监听
    LaunchedEffect(bottomPanelState) {
        // The observed value is true while a panel is named or the keyboard height is above zero.
        // The first emission is skipped for the same reason as the sheet observer. ignoreKeyboard
        // swallows exactly one change after the mention path below, because that path already
        // reports the keyboard state itself. Example: the mention path sets the flag, the keyboard
        // opens and true arrives, so the flag is cleared without a call; a later close sends false
        // to handleWriteCommentPanelState.
        var initialized = false
        snapshotFlow { bottomPanelState.currentPanelName.isNotEmpty() || bottomPanelState.imeHeight > 0.dp }
            .collect {
                if (!initialized) {
                    initialized = true
                    return@collect
                }
                if (ignoreKeyboard.value) {
                    ignoreKeyboard.value = false
                } else {
                    model.handleWriteCommentPanelState(it)
                }
            }
    }
    // 艾特人后打开键盘（包括清除艾特状态）
    LaunchedEffect(Unit){
        // showMention is raised by the mention icon or by typing "@". It is reset to false first,
        // so the next true counts as a new change for snapshotFlow and fires again.
        snapshotFlow { model.showMention }
            .collect {
                if (it) {
                    model.showMention = false
                    model.showPanelBackground = true
                    // Marks the keyboard opening below as already handled, so the panel observer
                    // does not report it a second time.
                    ignoreKeyboard.value = true
                    inputFocus.requestFocus()
                    bottomPanelState.showIme()
                    scope.launch {
                        keyboardController?.show()
                    }
                    // Reported directly here in place of the skipped panel-observer emission.
                    model.handleWriteCommentKeyboardState(true)
                }
            }
    }
    // Full-screen white root, inset above the navigation bar and clipped so the sliding sheet and
    // panels do not draw outside it.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .navigationBarsPadding()
        .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        // The layout receives three slots: content holds the sheet scaffold with the feed and
        // comments, imeBar holds the comment input, and panel renders the panel whose name and
        // height the layout passes in (only "emoji" draws anything).
        BottomPanelLayout(
            state = bottomPanelState,
            contentMask = { BottomPanelContentMask(state = bottomPanelState) },
            content = {
                FeedDetailSheetScaffold(
                    bottomSheetState,
                    model,
                    bottomPanelState,
                    inputFocus,
                    scope,
                    sources
                )
            },
            imeBar = {
                //面板
                FeedDetailInputArea(
                    model,
                    bottomPanelState,
                    inputFocus,
                    keyboardController,
                    sources.orEmpty()
                )
            },
            panel = { name, height ->
                FeedDetailEmojiPanel(name, height, model, bottomPanelState)
            },
            modifier = Modifier
                .fillMaxSize()
        )
    }
    // The target comment is set before refreshing so the input hint can already name the replied
    // user. After a 300 ms delay the list refresh starts. For a pending reply there is a further
    // 200 ms wait before the input is focused and the keyboard shown, about 500 ms after first
    // launch in total.
    OnFirstLaunch {
        if (pendingReplyComment != null) {
            model.targetComment = pendingReplyComment
        }
        delay(300)
        model.startRefreshing()
        if (pendingReplyComment != null) {
            delay(200)
            inputFocus.requestFocus()
            bottomPanelState.showIme()
        }
    }
}

/**
 * Input bar with an optional pinned-emoji row under it. Text, send state and emoji insertion all
 * go through the model; the callbacks let the caller decide what the emoji, gift and send actions
 * do.
 */
@Composable
fun FeedDetailInputPanel(
    hint: String = stringResource(Res.string.discuss_together),
    model: FeedDetailPage2ViewModel,
    focusRequester: FocusRequester = remember { FocusRequester() },
    showPinnedEmojis: Boolean = false,
    emojiIconClick: () -> Unit,
    giftBtnClick: () -> Unit,
    onTextChange: (String) -> Unit,
    sendBtnClick: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Hoverable, focusable and a click handler with an empty body make the bar take pointer input
    // itself, so it does not reach the content underneath.
    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .hoverable(remember { MutableInteractionSource() })
            .focusable(true, remember { MutableInteractionSource() })
            // Consumes clicks on the panel without a ripple
            .noIndicationClickable {  },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            InputRow(model, focusRequester, hint, onTextChange, emojiIconClick, sendBtnClick, giftBtnClick, scope)
            if (showPinnedEmojis) {
                // Remembered per model and onTextChange. The emoji's text is inserted through
                // EmojiManager, the send button is enabled only when the resulting text is
                // non-empty, and the new plain text is reported to onTextChange.
                val emojiClick = remember(model, onTextChange) {
                    { emoji: DrawableEmoji ->
                        val newText = EmojiManager.insertEmoji(model.textInputContent, emoji.text)
                        model.textInputContent = newText
                        model.enableSendBtn = newText.text.isNotEmpty()
                        onTextChange(newText.text)
                    }
                }
                CommentPinnedEmojiBar(emojiClick)
            }
        }
    }
}

// Bottom input bar: the text field with its mention and emoji icons, followed by the action icons.
@Composable
private fun InputRow(
    model: FeedDetailPage2ViewModel,
    focusRequester: FocusRequester,
    hint: String,
    onTextChange: (String) -> Unit,
    emojiIconClick: () -> Unit,
    sendBtnClick: (String) -> Unit,
    giftBtnClick: () -> Unit,
    scope: CoroutineScope
) {
    // InputField takes weight 1, so the action icons or send button keep their natural width and
    // the text field fills the rest.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        InputField(model, focusRequester, hint, onTextChange, emojiIconClick)
        ActionIcons(model, sendBtnClick, giftBtnClick, scope)
    }
}

@Composable
private fun RowScope.InputField(
    model: FeedDetailPage2ViewModel,
    focusRequester: FocusRequester,
    hint: String,
    onTextChange: (String) -> Unit,
    emojiIconClick: () -> Unit
) {
    // A tap anywhere on the grey rounded box, including the padding around the text, focuses the
    // text field.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .weight(1f)
            .background(colorBg, RoundedCornerShape(4.dp))
            .noIndicationClickable {
                focusRequester.requestFocus()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value is the model's TextFieldValue, so cursor and selection survive recomposition.
        // Height is kept between 22 and 98 dp while the line count is unlimited.
        EmojiTextField(
            value = model.textInputContent,
            onValueChange = {
                // Show the mention list when the character just before the cursor is "@"
                val string = it.text.substring(max(0, it.selection.start - 1), it.selection.start)
                model.showMention = string == "@"
                model.textInputContent = it
                model.enableSendBtn = model.textInputContent.text.isNotEmpty()
                onTextChange(model.textInputContent.text)
            },
            emojiMap = model.emojiMap,
            modifier = Modifier
                .align(Alignment.Bottom)
                .weight(1f)
                .padding(
                    start = 8.dp,
                    top = 6.dp,
                    end = 0.dp,
                    bottom = 5.dp
                )
                .focusRequester(focusRequester)
                .heightIn(
                    min = 22.dp,
                    max = 98.dp
                ),
            textStyle = TextStyle(
                fontSize = 14.sp,
                color = color333
            ),
            hintText = AnnotatedString(hint),
            hintTextColor = lightTextColor,
            maxLines = Int.MAX_VALUE
        )
        WidthSpace(4.dp)
        MentionIcon(model)
        WidthSpace(8.dp)
        EmojiIcon(model, emojiIconClick)
        WidthSpace(10.dp)

    }
}

@Composable
private fun RowScope.MentionIcon(model: FeedDetailPage2ViewModel) {
    // Tapping the icon raises showMention, which the collector in FeedDetailPage2Content consumes
    // to focus the input and show the keyboard.
    Box(
        modifier = Modifier.align(Alignment.Bottom).padding(vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            Res.drawable.ic_comment_mention,
            modifier = Modifier
                .size(24.dp)
                .noIndicationClickable(onClick = remember(model) {
                    {
                        model.showMention = true
                    }
                })
        )
    }
}

@Composable
private fun RowScope.EmojiIcon(model: FeedDetailPage2ViewModel, emojiIconClick: () -> Unit) {
    Box(
        modifier = Modifier.align(Alignment.Bottom).padding(vertical = 6.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The icon follows model.showEmoji, so it shows the switch back to the keyboard while the
        // emoji panel is open.
        ResImage(
            if (model.showEmoji) Res.drawable.ic_switch_keyboard_emoji else Res.drawable.ic_switch_emoji_keyboard,
            modifier = Modifier
                .size(24.dp)
                .noIndicationClickable(onClick = remember(emojiIconClick) {
                    {
                        emojiIconClick()
                    }
                })
        )
    }
}

// Shows the send button while text is typed, otherwise the like, comment, chat and gift actions.
@Composable
private fun RowScope.ActionIcons(
    model: FeedDetailPage2ViewModel,
    sendBtnClick: (String) -> Unit,
    giftBtnClick: () -> Unit,
    scope: CoroutineScope
) {
    // The returned state's value is the like icon's size. It is read only for the first icon below
    // and animates when thumbUpAnimChange changes.
    val thumbUpAnimationChange = rememberThumbUpAnimation(model.thumbUpAnimChange)
    // Any typed text replaces all four action icons with the send button. Once the text is cleared
    // on send, the icons come back.
    if (model.textInputContent.text.isNotEmpty()) {
        SendButton(
            model,
            sendBtnClick,
            scope
        )
    } else {
        // The trailing Unit fixes each lambda's type to () -> Unit, whatever thumbUp and the other
        // calls return, so all four pairs in the list share one type.
        val thumbUpClick = remember(model) {
            {
                model.thumbUp()
                Unit
            }
        }
        val commentClick = remember {
            {}
        }
        val chatClick = remember(model) {
            {
                // OpenMemberConversation(model) builds a callable that is invoked with the value
                // the client's work block passes in.
                WelbelioClient.work { OpenMemberConversation(model)(it) }
                Unit
            }
        }
        val onGiftClick = remember(giftBtnClick) {
            {
                giftBtnClick()
                Unit
            }
        }

        // Each entry is ((icon, label), click). The index drives the styling: entry 0 (like) takes
        // the animated size and is tinted until liked, entry 1 (comment count) is always tinted,
        // and entries 2 and 3 get 2 dp of inner padding. Example: with hasThumbUp true, entry 0
        // shows ic_thumb_up_done untinted.
        listOf(
            (Res.drawable.run { if (model.hasThumbUp) ic_thumb_up_done else ic_thumb_up } to model.viewLikeCount) to thumbUpClick,
            (Res.drawable.ic_comment_count to model.viewCommentCount) to commentClick,
            Res.drawable.ic_feed_detail_chat to "私聊" to chatClick,
            Res.drawable.ic_feed_detail_gift_2 to "礼物" to onGiftClick
        ).forEachIndexed { index, it ->
            Column(
                modifier = Modifier.noIndicationClickable { it.second() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ResImage(
                    it.first.first,
                    modifier = Modifier.padding(bottom = 1.dp)
                        .size(if (index == 0) thumbUpAnimationChange.value else 24.dp)
                        .padding(if (index > 1) 2.dp else 0.dp),
                    colorFilter = if (index == 1 || (index == 0 && !model.hasThumbUp))
                        ColorFilter.tint(
                            middleTextColor
                        ) else null,
                )
                Text(
                    it.first.second,
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
            }
        }
    }
}




/**
 * Same value as ROUTE, so the returned feed is delivered under this screen's route key.
 */
private const val KEY_OF_GO_TO_POST_DETAIL_PAGE = "feedDetailPage"

// Leaves the page and hands the current feed back to the previous screen.
private fun feedDetailPage2ContentBackPress(model: FeedDetailPage2ViewModel): Boolean {
    popWithResult(KEY_OF_GO_TO_POST_DETAIL_PAGE, model.feed)
    // Always true, so the back press counts as handled once the page pops.
    return true
}

// Back handling: an open comment sheet is collapsed first, otherwise the page is left.
private fun closeSheetOrLeave(
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope,
    state: BottomSheetScaffoldState,
): Boolean {
    // The sheet has a peek height of 0, so partialExpand leaves nothing of it on screen while the
    // page stays open.
    if (model.isBottomSheetOut) {
        scope.launch {
            state.bottomSheetState.partialExpand()
        }
        return true
    }
    return feedDetailPage2ContentBackPress(model)
}

/**
 * Peek height 0 and disabled swiping mean the sheet only moves through code: expandBottomSheet,
 * partialExpand and hide. The scaffold's padding values are passed on to the page under the sheet.
 */
@Composable
private fun BoxScope.FeedDetailSheetScaffold(
    state: BottomSheetScaffoldState,
    model: FeedDetailPage2ViewModel,
    panelState: BottomPanelLayoutState,
    requester: FocusRequester,
    scope: CoroutineScope,
    list: List<String>?,
) {
    BottomSheetScaffold(
        sheetContent = {
            FeedDetailCommentSheet(model, state, panelState, requester)
        },
        scaffoldState = state,
        sheetPeekHeight = 0.dp,
        sheetShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp),
        sheetContainerColor = Color.White,
        sheetContentColor = Color.White,
        sheetTonalElevation = 5.dp,
         sheetShadowElevation = 5.dp,
        sheetDragHandle = {
            // Drag handle at the top of the sheet
            ThinSheetDragHandle()
        }, sheetSwipeEnabled = false,
        containerColor = Color.White,
        contentColor = Color.White
    ) {
        FeedDetailPageUnderSheet(model, scope, state, list, panelState, requester, it)
    }
}

/**
 * The page under the comment sheet: the author bar (back, avatar and name with their marks,
 * follow, share, more menu), then the feed and its comments. While the sheet is out a dim mask
 * covers it, and a tap on the mask closes the sheet.
 */
@Composable
private fun FeedDetailPageUnderSheet(
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope,
    state: BottomSheetScaffoldState,
    list: List<String>?,
    panelState: BottomPanelLayoutState,
    requester: FocusRequester,
    paddingValues: PaddingValues,
) {
    // An empty list replaces null, so the comment rows and the header always get a non-null
    // sources list.
    val sources = list.orEmpty()
    // Fetched on every composition and passed both to the title actions and, through them, to
    // handleMoreMenu.
    val menus = getAdminDeleteFeedMenu()
    Box(Modifier.fillMaxSize().padding(paddingValues)) {
        Scaffold(
            title = { FeedDetailAuthorBar(model, scope) },
            // Back closes an open sheet first, otherwise the page is left with the feed as result.
            onNavigationClick = { closeSheetOrLeave(model, scope, state) },
            actions = { FeedDetailTitleActions(model, menus, scope) },
        ) {
            // Paging goes through the model: onRequest loads a page of comments with the page and
            // token, and onRecognize turns the response into a ListPage, cast to ListPage<Any>? to
            // fit the list's item type.
            Polymer(
                items = model.polymerItems,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                polymerState = model.polymerState,
                onRequest = remember(model) { { page, token -> fetchComments(model, page, token) } },
                onRecognize = remember(model) { { transformCommentPage(model, it) as ListPage<Any>? } },
                polymeeBuilder = remember(model, sources, panelState, scope, state, requester) {
                    {
                        header {
                            // Image taps in the header pass their index to handleBigPicNavigation.
                            FeedDetailInfo(model, { index -> handleBigPicNavigation(model, index) }, sources)
                        }
                        register(FeedComment::class) { comment ->
                            FeedCommentItem(model, sources, panelState, scope, state, requester, comment)
                        }
                        footer {
                            // Chosen on each footer composition: EmptyCommentEnd while the item
                            // list is empty, CommentEnd otherwise.
                            if (model.polymerItems.isEmpty()) EmptyCommentEnd() else CommentEnd()
                        }
                    }
                }
            )
        }
        // Drawn after the Scaffold in the same Box, so it sits on top. Its tap launches
        // PartialExpandSheet(state) and calls the result with the launched coroutine's scope.
        MaskBox(model) {
            scope.launch { PartialExpandSheet(state)(this) }
        }
    }
}

/** Author of the feed in the title bar: avatar and name (opening the homepage), then the marks. */
@Composable
private fun FeedDetailAuthorBar(model: FeedDetailPage2ViewModel, scope: CoroutineScope) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.noIndicationClickable {
                // A missing account id becomes an empty string and navigation still happens.
                navigate(PersonMainPage(model.feed.accountId.orEmpty()))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircleNetImage(model.feed.account.getAvatarBaseMemory(), size = 36.dp)
            Text(
                text = model.name,
                modifier = Modifier.padding(start = 10.dp),
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
        WidthSpace(4.dp)
        OfficialNameMark(model.feed.account, size = 16.dp)
        VipIcon(model.vipType, modifier = Modifier.height(20.dp))
        Badges(model.feed.account?.wearBadges) { badge ->
            val userId = model.feed.accountId.orEmpty()
            val badgeId = badge.productId.orEmpty()
            // Only a badge with both ids opens its detail.
            if (userId.isNotEmpty() && badgeId.isNotEmpty()) {
                // Opening the badge detail is launched in the composition scope.
                scope.launch { openFeedBadgeDetail(userId, badgeId) }
            }
        }
        WidthSpace(2.dp)
        AuditorIcon(model.isAuditor, modifier = Modifier.height(20.dp).aspectRatio(2.8888888f))
    }
}

/** Title bar actions: follow (someone else's feed, not yet followed), share and the more menu. */
@Composable
private fun RowScope.FeedDetailTitleActions(
    model: FeedDetailPage2ViewModel,
    menus: List<StringResource>,
    scope: CoroutineScope,
) {
    // Follow is offered only for another user's feed that is not followed yet, so it disappears
    // after a successful follow or on the user's own feed.
    if (model.feed.accountId != AccountManager.accountId && !model.isFollow) {
        Text(
            text = "关注",
            modifier = Modifier
                .noIndicationClickable {
                    // Without a feed account the tap does nothing.
                    val target = model.feed.account?.toMemberSync(false) ?: return@noIndicationClickable
                    // On success both flags are set, so the feed handed back on leaving carries
                    // the new follow state.
                    addFollow(target, AccountManager.account.toMemberSync(false), scope) {
                        model.isFollow = true
                        model.feed.isFollowCreator = true
                        toast("关注成功")
                    }
                }
                .border(1.dp, themeColorPurple, RoundedCornerShape(14.dp))
                .padding(horizontal = 9.dp, vertical = 4.dp),
            color = themeColorPurple,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
        WidthSpace(12.dp)
    }
    ResImage(Res.drawable.ic_share, modifier = Modifier.size(18.dp).noIndicationClickable {
        // The tracking event is sent before the share itself starts.
        thinkingTrackDataParam("use_share", mapOf("current_scene" to "动态详情"))
        // Launched in the view model's scope, so the share keeps running while the view model is
        // alive, even after this composable leaves the composition.
        model.viewModelScope.launch { shareFeedAction(model.feed) }
    })
    WidthSpace(12.dp)
    ResImage(Res.drawable.ic_feed_detail_menu_more, modifier = Modifier.size(24.dp).noIndicationClickable {
        // The more menu is ignored while the comment sheet is out.
        if (!model.isBottomSheetOut) {
            showMoreMenuDialog(menus, model, scope)
        }
    })
}

/**
 * Content of the comment sheet. Its comment action focuses the same shared input field the page
 * uses and brings up the keyboard.
 */
@Composable
private fun ColumnScope.FeedDetailCommentSheet(
    model: FeedDetailPage2ViewModel,
    state: BottomSheetScaffoldState,
    panelState: BottomPanelLayoutState,
    requester: FocusRequester,
) {
    // Focuses the comment input and brings up the keyboard.
    val onClickComment: () -> Unit = remember(panelState) {
        {
            requester.requestFocus()
            panelState.showIme()
        }
    }
    FeedCommentBottomSheet2(model, state, onClickComment)
}

/**
 * 自定义评论项
 */
@Composable
private fun FeedCommentItem(
    model: FeedDetailPage2ViewModel,
    suoding: List<String>,
    bottomPanelLayoutState: BottomPanelLayoutState,
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState,
    focusRequester: FocusRequester,
    FeedComment: FeedComment
) {
    // 发表评论
    val onPublishComment = {
        focusRequester.requestFocus()
        bottomPanelLayoutState.showIme()
    }
    // 回复评论
    val onCommentReply = { feedComment: FeedComment ->
        // 设置回复的目标评论
        onCommentClick(model, scope, sheetState, feedComment)
    }
    // The publish callback focuses the input and opens the keyboard. The reply callback goes to
    // onCommentClick, which sets the target and expands the sheet.
    FeedCommentContent(comment = FeedComment, model, false, true, suoding, onPublishComment, onCommentReply)
}

/**
 * 单击评论项
 */
private fun onCommentClick(
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState,
    clickComment: FeedComment
) {
    // 设置回复的目标评论
    model.targetComment = clickComment
    // The target comment is set before the expand is launched, so the sheet and the input hint,
    // which reads targetComment, already see it.
    scope.launch {
        expandBottomSheet(sheetState, model)
    }
}

private fun launchFeedSheet(
    scope: CoroutineScope,
    sheetState: BottomSheetScaffoldState
) {
    scope.launch {
        sheetState.bottomSheetState.expand()
    }
}

/**
 * 输入区域
 */
@Composable
private fun FeedDetailInputArea(
    model: FeedDetailPage2ViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    focusRequester: FocusRequester,
    imeController: SoftwareKeyboardController?,
    suoding: List<String>
) {
    // 获取目标评论的用户名
    val targetName =
        model.targetComment?.account?.let { account ->
            account.showName ?: account.name
        }
    // 根据目标评论的用户名设置输入框的提示文字
    val hint = if (!targetName.isNullOrEmpty()) {
        // Example: a target whose showName is "abc" gives the reply string, then "abc", then a
        // full-width colon. A null showName falls back to name, and an empty result falls back to
        // the general discussion hint.
        stringResource(Res.string.reply) + targetName + "："
    } else {
        stringResource(Res.string.discuss_together)
    }
    // 评论表单是否可见
    val isBottomSheetVisible = bottomPanelLayoutState.isKeyboardVisible || model.showEmoji
    // 表情点击
    val onEmojiClick = {
        handleEmojiToggle(
            bottomPanelLayoutState, focusRequester, imeController, model
        )
    }
    // The gift dialog gets the screen's sources list.
    val onGiftClick = {
        showGiftDialog(model, suoding)
    }
    // 评论提交
    FeedDetailInputPanel(
        hint = hint,
        model = model,
        focusRequester = focusRequester,
        showPinnedEmojis = isBottomSheetVisible,
        emojiIconClick = onEmojiClick,
        giftBtnClick = onGiftClick,
        onTextChange = { }
    ) { content ->
        handleEmojiCleanup(model, content)
        // Cleanup runs first, so the map sent with the comment holds only placeholders still
        // present in the text. The content is the text SendButton captured before clearing the
        // field.
        model.commitComment(
            content, model.targetComment, model.isBottomSheetOut, model.emojiMap
        ) {
            // eventCommit runs before handleCommentSuccess because it reads targetComment to tell
            // a reply from a top-level comment, and handleCommentSuccess may set that field to
            // null.
            eventCommit(model)
            handleCommentSuccess(model, bottomPanelLayoutState, imeController)
            // Cleared only after a successful commit, so a failed send keeps the emoji placeholder
            // mappings.
            model.emojiMap.clear()
        }
    }
}

/**
 * 处理大图页
 */
private fun handleBigPicNavigation(
    model: FeedDetailPage2ViewModel, showBigPicIndex: Int
) {
    // Does nothing for an empty id or "0". If the page was opened from the big-picture page, it
    // returns there with the feed instead of opening another one; otherwise the big-picture page
    // opens only for feeds without a video url.
    if (model.feedId.isNotEmpty() && model.feedId != "0") {
        if (model.fromFeedBigPic) {
            // 返回结果
            popWithResult("feedDetailPage", model.feed)
        } else if (model.feed.video?.url.isNullOrEmpty()) {
            navigate(
                FeedBigPicPage(
                    model.feed,
                    showBigPicIndex,
                    "feedDetailPage",
                    scene = model.scene
                )
            )
        }
    }
}
/**
 * 处理表情按钮点击
 */
private fun handleEmojiToggle(
    bottomPanelLayoutState: BottomPanelLayoutState,
    focusRequester: FocusRequester,
    imeController: SoftwareKeyboardController?,
    model: FeedDetailPage2ViewModel
) {
    // Three cases in order: with the keyboard up, hide it and show the emoji panel; with the emoji
    // panel up, refocus the input and show the keyboard; otherwise toggle the emoji panel.
    when {
        // 键盘正在显示，显示表情

        bottomPanelLayoutState.isImeShowing -> {
            // 输入法面板打开时的处理逻辑
            imeController?.hide()
            // 显示表情
            bottomPanelLayoutState.showPanel("emoji")
            // Kept in step with the panel so EmojiIcon shows the switch-to-keyboard icon.
            model.showEmoji = true
        }
        // 表情面板正在显示，显示键盘
        bottomPanelLayoutState.currentPanelName == "emoji" -> {
            focusRequester.requestFocus()
            bottomPanelLayoutState.showIme()
            model.showEmoji = false
        }
        // 表情面板没有显示，显示表情
        else -> {
            // showEmoji is read back from the panel state after the toggle, so the icon matches
            // whichever way the toggle went.
            bottomPanelLayoutState.togglePanel("emoji")
            model.showEmoji = bottomPanelLayoutState.isPanelShowing
        }
    }
}

/**
 * 显示礼物弹窗
 */
private fun showGiftDialog(model: FeedDetailPage2ViewModel, sources: List<String>) {
    // The trailing lambda passes its argument on to the recharge dialog, labelled with the
    // gift-dialog source string.
    showMemberSendGiftDialog(
        targetAccount = model.feed.account,
        senderAccount = AccountManager.account,
        defaultGiftId = null,
        giftSourceType = 5,
        giftSourceId = model.feed.id,
        sources = sources,
        fromConversation = false,
        canNote = true,
        onSuccess = null
    ) {
        showRechargeCoinBottomDialog(it, "送礼弹窗")
    }
}

/**
 * 处理表情清理逻辑
 */
private fun handleEmojiCleanup(model: FeedDetailPage2ViewModel, content: String) {
    // Removes every placeholder whose key no longer appears in the text, using the iterator's
    // remove so the map can change during iteration. Example: the map holds keys K1 and K2 and the
    // content contains only K1, so K2's entry is dropped.
    if (model.emojiMap.isNotEmpty()) {
        val iterator = model.emojiMap.entries.iterator()
        while (iterator.hasNext()) {
            if (!content.contains(iterator.next().key)) {
                iterator.remove()
            }
        }
    }
}

/**
 * 处理评论成功后的状态重置
 */
private fun handleCommentSuccess(
    model: FeedDetailPage2ViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState,
    imeController: SoftwareKeyboardController?
) {
    // While the sheet is out the target comment is kept, so further replies in the sheet go to the
    // same comment. Otherwise the input returns to top-level commenting.
    if (!model.isBottomSheetOut) {
        model.targetComment = null
    }
    // Closes any open panel and the keyboard after a successful send.
    bottomPanelLayoutState.hidePanel()
    imeController?.hide()
}


/**
 * 表情面板
 */
@Composable
private fun FeedDetailEmojiPanel(
    panelName: String,
    imeHeight: Dp,
    model: FeedDetailPage2ViewModel,
    bottomPanelLayoutState: BottomPanelLayoutState
) {
    // 显示表情面板
     if (panelName == "emoji") {
         // A missing vipCard or an invalid VIP status both count as false.
         if (AccountManager.profile.vipCard?.validVip().orFalse()) {
             EmojiCollectionPanel(
                 bottomPanelLayoutState = bottomPanelLayoutState,
                 onInsert = { emoji ->
                     handleEmojiInsert(emoji, model)
                 },
                 onDice = { },
                 onDelete = {
                     model.textInputContent =
                         EmojiManager.deleteEmoji(model.textInputContent)
                 },
             )
         } else {
                 // 表情面板
              DrawableEmojiPanel(
                  onInsert = { drawableEmoji: DrawableEmoji ->
                      model.textInputContent =
                          EmojiManager.insertEmoji(
                              model.textInputContent, drawableEmoji.text
                          )
                      model.enableSendBtn =
                          model.textInputContent.text.isNotEmpty()
                  },
                  onDelete = {
                      model.textInputContent =
                          EmojiManager.deleteEmoji(model.textInputContent)
                  },
                  modifier = Modifier.fillMaxWidth()
                      .height(imeHeight)
             )
         }
      }

}

/**
 * Drawable emojis insert their own text. Packed emojis insert a placeholder key that maps to their
 * url in emojiMap. Any other Emoji subtype is ignored.
 */
private fun handleEmojiInsert(
    emoji: Emoji,
    model: FeedDetailPage2ViewModel
) {
    if (emoji is DrawableEmoji) {
        model.textInputContent =
            EmojiManager.insertEmoji(model.textInputContent, emoji.text)
        model.enableSendBtn = model.textInputContent.text.isNotEmpty()
    } else if (emoji is PackedEmoji) {
        model.textInputContent =
            EmojiManager.insertEmoji(
                model.textInputContent, getEmojiName(model.emojiMap, emoji.url)
            )
        model.enableSendBtn = model.textInputContent.text.isNotEmpty()
    }


}

// Returns the key already mapped to the url, or registers a new numbered placeholder key for it.
fun getEmojiName(emojiMap: MutableMap<String, String>, url: String?): String {
    // Linear search over the values, so inserting the same url again reuses its existing key and
    // the map keeps one entry per url.
    for (mutableEntry in emojiMap) {
        if (mutableEntry.value == url) return mutableEntry.key
    }
    // A new key is the fixed bracketed prefix, then the map size plus one, then "/]". Example:
    // with two entries in the map the new key carries the number 3.
    val key = "[\u8fbe\u54a9\u8868\u60c5${(emojiMap.size + 1)}/]"
    // A null url is stored as an empty string.
    emojiMap.put(key, url ?: "")
    return key
}


/**
 * Thin drag handle: a 42 by 4 dp bar with 2 dp rounded corners and 13 dp of space above and below.
 */
@Composable
fun ThinSheetDragHandle() {
    Surface(
        modifier = androidx.compose.ui.Modifier.padding(vertical = 13.dp),
        shape = RoundedCornerShape(2.dp),
        color = ColorA(0xDDDDDD),
    ) {
        Box(Modifier.size(42.dp, 4.dp))
    }
}
/**
 * Full-screen overlay. It is dimmed with translucent black only while the sheet is out, and only
 * then takes clicks; otherwise it is transparent and has no click handler.
 */
@Composable
fun MaskBox(
    model: FeedDetailPage2ViewModel,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(if (model.isBottomSheetOut) Color(0x99000000) else Color.Transparent)
            .fillMaxSize()
            .then(if (model.isBottomSheetOut) Modifier.noIndicationClickable { onClick() } else Modifier),
    ) {}
}


/**
 * Menu entries come from getFeedsBottomDialogMenus for the current feed. The picked entry's string
 * is handled in a coroutine together with the list from getAdminDeleteFeedMenu.
 */
private fun showMoreMenuDialog(
    menus: List<StringResource>,
    model: FeedDetailPage2ViewModel,
    scope: CoroutineScope
) {
    showBottomSheetDialog(getFeedsBottomDialogMenus(model.feed)) { str ->
        log("FeedDetailPage::click bottomSheet:: str = $str")
        scope.launch {
            handleMoreMenu(str, model, menus, scope)
        }
    }

}




/**
 * Records analytics for a successful comment. The scene code maps to a display label, and unknown
 * codes give an empty label. Without a target comment, a top-level comment event is sent with
 * topic, gender and image fields; with a target, a reply event is sent. The post_comment tracking
 * call follows in both cases.
 */
fun eventCommit(model: FeedDetailPage2ViewModel){
    val currentScene =  when(model.scene) {
        "SAME_CITY" -> "同城"
        "FRIEND" -> "好友"
        "CIRCLE" -> "圈子"
        "FEED_TOPIC" -> "话题"
        "FEED_NOTIFICATION" -> "通知"
        "NEW" -> "最新"
        "RECOMMEND" -> "推荐"
        "TOPIC_PLAZA" -> "话题广场"
        "PERSON" -> "个人"
        else -> ""
    }
    if (model.targetComment == null){
        // Example: scene "FRIEND" with mainTopic "abc" gives the friend label, then "_abc". With
        // an empty mainTopic the topic is just the scene label.
        val topic = if (model.mainTopic.isEmpty()) currentScene else "${currentScene}_${model.mainTopic}"
        // Anything other than GENDER_MALE, including a missing feed account, falls into the second
        // label.
        val feederSex = if (AccountManager.account.gender==Account.GENDER_MALE) "男" else "女"
        val ownerSex = if (model.feed.account?.gender==Account.GENDER_MALE) "男" else "女"
        val images = if (model.feed.images?.isNotEmpty() == true) "有图" else "无图"

        onEvent(
            "create_feed_comment_success",
            "社区发送评论",
           baseEventParams{
               put("scence_topic", topic)
               put("gender_feeder_gender_scence", "${feederSex}_${ownerSex}_$currentScene")
               put("gender_feeder_gender_with_image", "${feederSex}_${ownerSex}_$images")
           }
        )
    }else{
        onEvent("reply_feed_comment_success", "社区发送回复成功", baseEventParams())
    }

    thinkingTrackDataParam(
        "post_comment",
        mapOf(
            "current_scene" to currentScene,
            "is_lv1_comment" to if (model.targetComment == null) "是" else "不是",
        )
    )
}

// Send button of the comment input row: clickable only while sending is enabled,
// otherwise it just shows the greyed-out label.
@Composable
private fun RowScope.SendButton(
    model: FeedDetailPage2ViewModel,
    onSend: (String) -> Unit,
    coroutineScope: CoroutineScope,
) {
    Column(
        modifier = Modifier.align(Alignment.Bottom)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End
    ) {
        // Only the enabled state gets a click handler; the disabled box is the same size in grey
        // and ignores taps.
        Box(
            modifier = if (model.enableSendBtn) {
                Modifier.size(56.dp, 36.dp)
                    .roundCornerShape(appButtonColors, 4.dp)
                    .noIndicationClickable {
                        if (model.textInputContent.text.isNotEmpty()) {
                            // The text is captured before the field is cleared, and clearing it
                            // switches ActionIcons back to the icon row. onSend then receives the
                            // captured text, and updateSendButton runs afterwards in a coroutine.
                            val inputText = model.textInputContent.text
                            model.textInputContent = model.textInputContent.copy(text = "")
                            onSend(inputText)
                            coroutineScope.launch {
                                updateSendButton(model)
                            }
                        }
                    }
            } else {
                Modifier.size(56.dp, 36.dp)
                    .roundCornerShape(ColorA(206), 4.dp)
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                stringResource(Res.string.question_send),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
