/*
 * Shows a feed's pictures full screen, one page per photo, in a swipeable pager where each image
 * can be zoomed. The route screen gets or creates a view model keyed by feed, passes in its
 * arguments and hands off to FeedBigPicPageContent, which stacks the pager, gradient masks, top
 * and bottom control bars, a panel toggle and a comment input panel in one Box. All of these read
 * and write shared state on FeedBigPicViewModel, such as showPanel, panelAction, textinputContent
 * and the like and comment counts. Leaving the page pops with the model's current feed under the
 * "feedBigPicPage" key, and a result coming back from the feed detail page either pops this page
 * too or refreshes the feed. The more button opens a bottom dialog whose download, report, block
 * and delete entries depend on who owns the feed and on admin privileges.
 */
package business.community.feedpic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.community.model.Feed
import platform.RouteScreen
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.common.RegisterBackPressed
import library.extension.LogCompositions
import platform.setStatusAndNavigationBar
import platform.OnNavigationResult
import platform.popWithResult
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_common_thumbnail_inverse
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.CoroutineScope
import library.extension.WidthSpace
import library.widget.guesturescale.GestureScaleBox
import library.widget.guesturescale.rememberGestureScaleState
import library.widget.pager.Pager
import platform.widget.LargeNetImage
import and.composeapp.generated.resources.ic_feed_bigpic_more
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import business.account.model.singleton.widget.AccountAvatar
import and.composeapp.generated.resources.discuss_together
import and.composeapp.generated.resources.pic_bigpic_download
import and.composeapp.generated.resources.ic_bigpic_download
import and.composeapp.generated.resources.ic_comment_count2
import and.composeapp.generated.resources.ic_thumb_up_done2
import and.composeapp.generated.resources.ic_thumb_up2
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import business.common.EmojiManager
import business.community.feeddetail.FeedDetailPage2
import business.home.takePermission
import library.extension.color999
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import and.composeapp.generated.resources.ic_feed_bigpic_hide_panel
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.TextRange
import business.community.widget.BottomInputPanel
import kotlinx.coroutines.delay
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import and.composeapp.generated.resources.add_to_block_list
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.ic_block_user
import and.composeapp.generated.resources.ic_menu_delete_feed
import and.composeapp.generated.resources.ic_menu_download_pic
import and.composeapp.generated.resources.pic_bigpic_save_to_storage
import and.composeapp.generated.resources.report
import and.composeapp.generated.resources.report_feed
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.HorizontalDivider
import business.account.model.singleton.AccountManager
import business.community.widget.MenuItemButton
import business.community.widget.getAdminDeleteFeedMenu
import business.report.ReportPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dividerColor
import library.widget.dialog.showBottomDialog
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.layout.Spacer
import library.extension.HeightSpace
import library.extension.background
import org.jetbrains.compose.resources.DrawableResource

/**
 * Route arguments: feed may be null, and pics, scene and mainTopic default to an empty list and
 * empty strings. All of them except picIndex go unchanged into the view model's initSet; picIndex
 * only picks the page the pager scrolls to.
 */
class FeedBigPicPage(
    val feed: Feed?,
    val picIndex: Int,
    val fromPage: String,
    val pics: List<String> = emptyList(),
    val scene: String = "",
    val mainTopic: String = ""
) :
    RouteScreen() {

    companion object {
        /**
         * This value is the same text as the literal key that every popWithResult call in this
         * file passes, so the constant and those literals must change together.
         */
        const val ROUTE = "feedBigPicPage"
    }

    override val route: String = ROUTE

    /**
     * The key joins the route and the feed id, so each feed id gets its own view model; with a
     * null feed the key is "feedBigPicPage_null", so every null-feed instance shares one model.
     * initSet is not guarded, so it runs again with the same arguments each time Content
     * recomposes.
     */
    @Composable
    override fun Content() {
        // One view model per feed, keyed by route and feed id
        val viewModel =
            viewModel<FeedBigPicViewModel>(key = route + "_" + feed?.id, factory = viewModelFactory {
                initializer {
                    FeedBigPicViewModel()
                }
            })
        viewModel.initSet(feed, pics, fromPage, scene, mainTopic)
        FeedBigPicPageContent(viewModel, picIndex)

    }
}

/**
 * Children of the Box are drawn in call order, so the pager is at the bottom, then the top mask
 * and bar, the bottom mask and bar, the toggle icon, and finally the input panel on top of
 * everything.
 */
@Composable
fun FeedBigPicPageContent(model: FeedBigPicViewModel, picIndex: Int) {
    LogCompositions("Compose::FeedBigPicPageContent")
    setStatusAndNavigationBar(true)

    // The page count is a lambda that reads model.photos.size, so the pager follows the model's
    // list when it changes instead of keeping a fixed count.
    val state = rememberPagerState(pageCount = { model.photos.size })
    val scope = rememberCoroutineScope()

    // The thumb-up icon size starts at 14.dp. The effect also runs on first composition, so the
    // size moves straight to 20.dp or 30.dp and then animates between those two values each time
    // thumbUpAnimChange flips.
    val thumbUpSizeVariable = remember { Animatable(14.dp, Dp.VectorConverter) }
    LaunchedEffect(model.thumbUpAnimChange) {
        thumbUpSizeVariable.animateTo(
            targetValue = if (model.thumbUpAnimChange) 30.dp else 20.dp
        )
    }

    // Feed 详情页回来的
    OnNavigationResult<Feed>("feedDetailPage") { result ->
        handleFeedDetailResult(result, model)
    }

    // Logs the counts the caller will receive, then pops with the model's feed. It always returns
    // true.
    fun backPress(): Boolean {
        log(
            "FeedBigPicPage",
            "backPress : likeCount=${model.feed.likeCount}, commentCount=${model.feed.commentCount}"
        )
        popWithResult("feedBigPicPage", model.feed)
        return true
    }

    RegisterBackPressed {
        backPress()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xE3000000))
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // 中央的图片轮播
        ImagePagerSection(model = model, state = state, scope = scope)

        // 上方控件的蒙板
        if (model.showPanel)
            // The masks appear and disappear at once with showPanel, while the bars they sit
            // behind slide in and out.
            MaskOverlay(Alignment.TopStart)

        // 上方的控件
        TopControlBar(model = model, state = state, scope = scope)

        // 底部的蒙板
        if (model.showPanel)
            MaskOverlay(Alignment.BottomStart)

        // 下面的控件
        BottomControlBar(
            scope = this,
            model = model,
            state = state,
            coroutineScope = scope,
            animatable = thumbUpSizeVariable
        )

        // 中间的显示、隐藏按钮
        ToggleButton(model = model, scope = scope)

        // 底部的评论输入框
        InputPanel(model = model)
    }

    // Placed after the Box, and runs the initial scroll to picIndex and the delayed refresh.
    InitializeEffects(state, picIndex, model)
}

/**
 * The log prints the model's counts from before the result is handled, not the result's. An empty
 * result id makes this page pop as well and hand back a default Feed(). A non-zero status pops
 * with that result. Only a status of 0 with a non-empty id keeps the page open and refreshes the
 * feed.
 */
private fun handleFeedDetailResult(result: Feed, model: FeedBigPicViewModel) {
    log(
        "FeedBigPicPage",
        "result from feedDetail : likeCount=${model.feed.likeCount}, commentCount=${model.feed.commentCount}"
    )
    if (result.id.isEmpty()) {
        popWithResult("feedBigPicPage", Feed())
        return
    }
    if (result.status != 0) {
        popWithResult("feedBigPicPage", result)
        return
    }
    model.refreshFeed()
}

@Composable
private fun ImagePagerSection(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope,
) {
    Pager(
        state = state,
        modifier = Modifier
            .fillMaxSize(),
    ) { page ->
        val scaleState = rememberGestureScaleState()
        // Each page remembers its own scale state, so this effect runs once for each new state and
        // resets the zoom when a page is first composed.
        LaunchedEffect(scaleState) {
            scaleState.animateToInitialState()
        }
        // The vertical scroll lets an image taller than the screen be scrolled, because FillWidth
        // below scales the width to the screen and lets the height follow the aspect ratio.
        GestureScaleBox(
            modifier = Modifier
            	.fillMaxSize()
                .verticalScroll(
                    rememberScrollState()
                ),
            state = scaleState,
            content = {
                val url = model.photos.getOrNull(page)
                val placeholder = Res.drawable.vector_common_thumbnail_inverse
                val onSingleClick = remember(model, state, scope, scaleState) {
                    PointerInputEventHandler {
                        detectTapGestures(
                            onTap = {
                            },
                        )
                    }
                }
                LargeNetImage(
                    model = url,
                    modifier = Modifier
                    	.fillMaxSize()
                    	.align(Alignment.Center)
                        .pointerInput(Unit, onSingleClick),
                    placeholder = placeholder,
                    contentScale = ContentScale.FillWidth
                )
            },
        )
    }
}

@Composable
private fun TopControlBar(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope,
) {
    // Both sections are 75.dp boxes drawn at the top of the parent Box, so they share one strip.
    // The back button and page counter are always shown, while the user info and more button are
    // only shown with the panel.
    TopActionSection(model, state)
    AnimatedSection(model, state, scope)
}

@Composable
private fun TopActionSection(
    model: FeedBigPicViewModel,
    state: PagerState,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BackButton(model)
            WidthSpace(10.dp)
            PageIndicator(state, model)
        }
    }
}

@Composable
private fun BackButton(model: FeedBigPicViewModel) {
    Box(
        modifier = Modifier
            .size(34.dp)
            .noIndicationClickable {
                // Pops with the same feed result as the system back press but does not log.
                popWithResult("feedBigPicPage", model.feed)
            },
        contentAlignment = Alignment.Center
    ) {
        ResImage(Res.drawable.navigate_back_white, Modifier.size(20.dp))
    }
}

@Composable
private fun PageIndicator(state: PagerState, model: FeedBigPicViewModel) {
    // currentPage counts from zero, so the second of five photos shows as "2/5".
    Text(
        text = "${state.currentPage + 1}/${model.photos.size}",
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun AnimatedSection(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        AnimatedVisibility(
            visible = model.showPanel,
            // Slides in from a fixed offset above the panel
            enter = slideInVertically(
                initialOffsetY = { -500 },
                animationSpec = tween(durationMillis = 300)
            ),
            // Slides out towards the same offset above the panel
            exit = slideOutVertically(
                targetOffsetY = { -500 },
                animationSpec = tween(durationMillis = 300)
            )
        ) {
            MoreMenuButton(model, state, scope)
            UserInfoSection(model)
        }
    }
}

@Composable
private fun MoreMenuButton(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp, vertical = 0.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.End
) {
    ResImage(
        Res.drawable.ic_feed_bigpic_more,
        Modifier
            .size(24.dp)
            .noIndicationClickable {
                // The current page is read at click time and then fixed for the dialog's download
                // entry.
                showMoreMenu(
                    model = model,
                    curIndex = state.currentPage,
                    scope = scope,
                )
            }
    )
}

@Composable
private fun UserInfoSection(model: FeedBigPicViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 5.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountAvatar(model.feed.account, 22.dp)
        WidthSpace(6.dp)
        Text(
            model.userName,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold
        )

    }
}

@Composable
private fun BottomControlBar(
    scope: BoxScope,
    model: FeedBigPicViewModel,
    state: PagerState,
    coroutineScope: CoroutineScope,
    animatable: Animatable<Dp, AnimationVector1D>
) {
    // apply brings the parent BoxScope into scope so that align can be used on the inner Box.
    scope.apply {
        Box(
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            contentAlignment = Alignment.TopStart
        ) {
            // The panel slides in from and out to a fixed 500px offset below.
            AnimatedVisibility(
                model.showPanel,
                enter = slideInVertically(
                    animationSpec = tween(300), initialOffsetY = remember {
                        {
                            500
                        }
                    }),
                exit = slideOutVertically(
                    animationSpec = tween(300), targetOffsetY = remember {
                        {
                            500
                        }
                    })
            ) {
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The 68.dp height matches the ToggleButton box, and both sit at the bottom,
                    // so the toggle icon lines up with this row and stays visible when the panel
                    // slides away.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.Transparent)
                            .height(68.dp)
                            .padding(
                                start = 12.dp,
                                top = 15.dp,
                                end = 6.dp,
                                bottom = 15.dp
                            ),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        CommentInputField(model)
                        ActionButtons(
                            model,
                            state,
                            coroutineScope,
                            animatable
                        )
                    }
                }
            }


        }
    }
}

// Tapping the field opens the comment input panel; it shows the draft text or a hint.
@Composable
private fun RowScope.CommentInputField(model: FeedBigPicViewModel) {
    // Leaves room at the start of the row for the toggle icon: 12.dp padding plus a 24.dp icon,
    // drawn by ToggleButton above this bar.
    WidthSpace(36.dp)

    Box(
        modifier = Modifier
            .background(
                color = Color(0x26FFFFFF),
                shape = RoundedCornerShape(4.dp)
            )
            .weight(1f)
            .heightIn(min = 38.dp)
            .padding(horizontal = 10.dp)
            .noIndicationClickable {
                // InputPanel hands panelAction to BottomInputPanel, and its action callback sets
                // it back to 0, so every tap sets it to 2 again.
                model.panelAction = 2
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // An empty draft shows the hint in grey. Otherwise the draft is shown in white through
        // EmojiManager, with the inline emoji content map supplying the emoji placeholders. The
        // text is clipped to one line.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = if (model.textinputContent.text.isEmpty()) buildAnnotatedString { append(stringResource(Res.string.discuss_together)) } else EmojiManager.emojiContent(
                model.textinputContent.text
            ),
            fontSize = 14.sp,
            color = if (model.textinputContent.text.isEmpty()) color999 else Color.White,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
    }
}


@Composable
private fun ActionButtons(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope,
    animatable: Animatable<Dp, AnimationVector1D>
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidthSpace(6.dp)

        //点赞
        ClickIcon(
            text = model.viewLikeCount,
            resource = if (model.hasThumbUp) Res.drawable.ic_thumb_up_done2 else Res.drawable.ic_thumb_up2,
            modifier = Modifier
                .size(36.dp, 42.dp)
                .noIndicationClickable {
                    model.thumbupOrCancel()
                },
            imgModifier = Modifier.size(animatable.value)
        )

        //评论
        ClickIcon(
            text = model.viewCommentCount,
            resource = Res.drawable.ic_comment_count2,
            modifier = Modifier
                .size(36.dp, 42.dp)
                .noIndicationClickable {
                    handleCommentClick(model)
                },
        )

        //下载图片
        ClickIcon(
            text = stringResource(Res.string.pic_bigpic_download),
            resource = Res.drawable.ic_bigpic_download,
            modifier = Modifier
                .size(36.dp, 42.dp)
                .noIndicationClickable {
                    // The download only runs when the permission callback reports true, and it
                    // saves the page that is current at the moment of the click.
                    takePermission(0, scope) {
                        if (it) {
                            model.downloadPic(state.currentPage)
                        }
                    }
                },
        )
    }
}

// Coming from the feed detail page, return there with the feed; otherwise open the detail page.
private fun handleCommentClick(model: FeedBigPicViewModel) {
    log("FeedBigPicPage", "fromFeedDetail = ${model.fromPage}")
    // Popping returns to the detail page already below this one instead of pushing a second copy.
    if (model.fromPage == "feedDetailPage") {
        popWithResult("feedBigPicPage", model.feed)
        return
    }
    navigate(
        FeedDetailPage2(
            model.feed,
            true,
            mainTopic = model.mainTopic,
            scene = model.scene
        )
    )
}

@Composable
private fun BoxScope.ToggleButton(model: FeedBigPicViewModel, scope: CoroutineScope) {
    // With an empty feedId no toggle is drawn, and showPanel can then only be changed through the
    // model.
    if (model.feedId.isNotEmpty()) {
        Box(
            modifier = Modifier.fillMaxWidth().height(68.dp).align(Alignment.BottomStart),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier.fillMaxSize()
                        .padding(start = 12.dp, top = 15.dp, end = 14.dp, bottom = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                ResImage(
                    res = Res.drawable.ic_feed_bigpic_hide_panel,
                    modifier = Modifier.size(24.dp).rotate(model.arrowRotateDegress.value.toFloat()).noIndicationClickable(
                        onClick = remember(model, scope) {
                            {
                                model.togglePanel(scope)
                            }
                        }
                    ),
                )
            }
        }
    }
}

@Composable
private fun InputPanel(model: FeedBigPicViewModel) {
    // The action callback sets panelAction back to 0 and stores the returned text with the cursor
    // at its end; for example, "hi" gets TextRange(2). Sending does nothing when the feed id is
    // empty, and the draft is only cleared through the completion lambda given to commitComment.
    BottomInputPanel(
        model.panelAction,
        false,
        onPanelActionCallback = remember(model) {
            { action: Int, content: String, isKeyboardShow: Boolean ->
                model.panelAction = 0
                log("FeedBigPicPage", "action = $action, input = $content")
                model.textinputContent = model.textinputContent.copy(text = content, selection = TextRange(content.length))
            }
        },
        onSend = remember(model) {
            { content: String ->
                if (model.feed.id.isNotEmpty()) {
                    model.commitComment(content) {
                        model.textinputContent = model.textinputContent.copy(text = "")
                    }
                }
            }
        }
    )
}

@Composable
private fun InitializeEffects(pagerState: PagerState, picIndex: Int, model: FeedBigPicViewModel) {
    // The lambda is remembered per pager state and index, and scrolls straight to picIndex without
    // animation.
    OnLaunch(
        block = remember(pagerState, picIndex) {
            {
                pagerState.scrollToPage(picIndex)
            }
        }
    )

    // Refresh the feed shortly after the first launch
    OnFirstLaunch(block = remember(model) {
        {
            // The 300 ms wait runs before refreshFeed, inside the first-launch block.
            delay(300)
            model.refreshFeed()
        }
    })
}

/**
 * A plain function that opens a bottom dialog. The composable content is passed as a lambda that
 * receives closePanel. The entries run in order: download is always shown, report and block are
 * hidden on the user's own feed, and delete only appears when shouldShowDeleteOption allows it.
 * Cancel sits below an 8.dp divider.
 */
internal fun showMoreMenu(model: FeedBigPicViewModel, curIndex: Int, scope: CoroutineScope) {
    showBottomDialog { closePanel ->
        val horizontalScrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .background(Color.White)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 15.dp)
                    .horizontalScroll(horizontalScrollState),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                DownloadMenuItem(model, curIndex, scope)
                ActionMenuItems(model, closePanel, scope)
                DeleteMenuItem(model, closePanel, scope)
            }

            // Cancel at the bottom
            HorizontalDivider(
                color = dividerColor,
                thickness = 8.dp,
            )
            CancelButton(closePanel)
        }
    }
}

// Download option
@Composable
private fun DownloadMenuItem(model: FeedBigPicViewModel, curIndex: Int, scope: CoroutineScope) {
    MenuItemButton(
        Res.drawable.ic_menu_download_pic,
        stringResource(Res.string.pic_bigpic_save_to_storage)
    ) {
        // Saves the page fixed when the menu opened, and only when permission is granted.
        takePermission(0, scope) { granted ->
            if (granted) {
                model.downloadPic(curIndex)
            }
        }
    }
}

// Report & Block options (only for non-current user)
@Composable
private fun ActionMenuItems(model: FeedBigPicViewModel, dismiss: () -> Unit, scope: CoroutineScope) {
    // A null author id becomes an empty string. The same value is compared with the current
    // account and passed to ReportPage and blockTargetAccount.
    val accountId = model.feed.accountId ?: ""
    if (accountId != AccountManager.accountId) {
        MenuItemButton(
            Res.drawable.report,
            stringResource(Res.string.report_feed)
        ) {
            // The dialog closes before navigating, so the report page does not open underneath it.
            dismiss()
            navigate(ReportPage(
                accountId,
                model.feedId,
            ))
        }

        MenuItemButton(
            Res.drawable.ic_block_user,
            stringResource(Res.string.add_to_block_list)
        ) {
            dismiss()
            // The block call runs on Dispatchers.IO in the page's coroutine scope, which
            // MoreMenuButton passes down, not in the dialog's scope.
            scope.launch(Dispatchers.IO) { blockTargetAccount(accountId) }
        }
    }
}

// Delete option
@Composable
private fun DeleteMenuItem(model: FeedBigPicViewModel, dismiss: () -> Unit, scope: CoroutineScope) {
    if (shouldShowDeleteOption(model)) {
        // The admin delete menu is fetched during composition, only while the entry is shown, and
        // handed to confirmDeleteFeed after the dialog closes.
        val deleteMenu = getAdminDeleteFeedMenu()
        MenuItemButton(
            Res.drawable.ic_menu_delete_feed,
            stringResource(Res.string.delete_feed)
        ) {
            dismiss()
            scope.launch {
                confirmDeleteFeed(deleteMenu, model, scope)
            }
        }
    }
}

// Admins with the delete privilege, or the feed's own author, may delete it
private fun shouldShowDeleteOption(model: FeedBigPicViewModel): Boolean {
    // A null loginResponse or adminPrivileges fails the privilege check and falls through to the
    // author comparison.
    val myPrivileges = AccountManager.loginResponse?.adminPrivileges
    if (myPrivileges?.deleteFeed == true) return true

    val feedAuthorId = model.feed.accountId
    val currentUserId = AccountManager.accountId
    // Compares the feed's accountId with AccountManager.accountId exactly as they are, with no
    // null-to-empty conversion as in ActionMenuItems.
    return feedAuthorId == currentUserId
}

@Composable
private fun CancelButton(dismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = { dismiss() })
    ) {
        Text(
            text = stringResource(Res.string.common_cancel),
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            color = color999,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun ClickIcon(
    text: String,
    resource: DrawableResource,
    modifier: Modifier = Modifier,
    imgModifier: Modifier = Modifier.size(20.dp),
) {
    // Modifier.then with the empty Modifier returns the receiver, so the column uses the caller's
    // modifier unchanged.
    Column(
        modifier = modifier then Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            res = resource,
            modifier = imgModifier
        )
        HeightSpace(2.dp)
        Text(
            text = text.takeIf { it.isNotBlank() } ?: " ",
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            color = Color(0xFFBABABA)
        )
    }
}

/**
 * Draws a 120.dp gradient strip at the given alignment. Only TopStart and TopEnd count as top, so
 * any other alignment, TopCenter included, gets the dark edge at the bottom.
 */
@Composable
fun BoxScope.MaskOverlay(align: Alignment = Alignment.TopStart) {
    // Dark edge sits at the top for top alignments, at the bottom otherwise
    val colors =
        if (align == Alignment.TopStart || align == Alignment.TopEnd) listOf(
            Color(0xFF000710), Color.Transparent
        )
        else listOf(Color.Transparent, Color(0xFF000710))
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(120.dp)
            .align(align)
            .background(colors, orientation = 0)
    )
}
