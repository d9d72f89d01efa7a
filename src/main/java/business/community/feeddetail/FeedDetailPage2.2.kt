package business.community.feeddetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import business.community.model.Feed
import business.community.model.FeedComment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import platform.OnNavigationResult
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.logi

// Closes the comment sheet on back press; returns true when the back press is consumed.
private fun isSheetExpanded(model: FeedDetailPage2ViewModel, scope: CoroutineScope, state: BottomSheetScaffoldState): Boolean {
    if (model.commentVisible) {
        scope.launch {
            state.bottomSheetState.hide()
        }
        logi("commentSheet", "返回键关闭（拦截）")
        // True means the back press is consumed, even though hide() finishes later in the launched
        // coroutine.
        return true
    } else {
        return false
    }
}

@Composable
fun FeedDetailPage2Content(
    model: FeedDetailPage2ViewModel,
    sources: List<String>? = null,
    pendingReplyComment: FeedComment? = null
) {
    LogCompositions("Compose::FeedDetailPage2Content")

    setStatusAndNavigationBar(statusBar = false)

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
        // The apply block is outside remember, so this runs again on every recomposition.
        setContentBehavior(duration = 0)
    }

    // 底部Sheet状态监听
    LaunchedEffect(bottomSheetState) {
        // snapshotFlow emits the current sheet value first, so the first emission is skipped and
        // the model hears only real changes after entry.
        var initialized = false
        snapshotFlow { bottomSheetState.bottomSheetState.currentValue }
            .collect {
                if (!initialized) {
                    initialized = true
                } else {
                    logi("commentSheet", "底部面板状态改变: ${it}")
                    model.handleCommentSheetState(it == SheetValue.Expanded)
                }
            }
    }
    // 从美图返回
    platform.OnNavigationResult("feedBigPicPage") { result: Feed ->
        if (result.id.isEmpty()) {
            popWithResult("feedBigPicPage", Feed())

        } else if (result.status != 0) {
            popWithResult("feedBigPicPage", result)

        } else {
            // Only the like fields are copied into the local feed, and reset runs only when one of
            // them differs.
            if (result.likeStatus != model.feed.likeStatus ||
                result.likeCount != model.feed.likeCount
            ) {
                model.feed.likeStatus = result.likeStatus
                model.feed.likeCount = result.likeCount
                model.reset()
            }
            // A changed comment count triggers a refetch instead of copying the count.
            if (result.commentCount != model.feed.commentCount) {
                model.requestFeedInfo()
            }

        }
    }
    RegisterBackPressed("feedDetailPage", backPressCallback = {
        isSheetExpanded(model, scope, bottomSheetState)
    })

    // 面板活动状态变化监听
    LaunchedEffect(bottomPanelState) {
        var initialized = false
        // True while a named panel is open or the IME has height; becomes false only when both are
        // closed.
        snapshotFlow { bottomPanelState.currentPanelName.isNotEmpty() || bottomPanelState.imeHeight > 0.dp }
            .collect {
                // Skip the initial emission so a closed panel at entry is not reported to the
                // model.
                if (!initialized) {
                    initialized = true
                    return@collect
                }
                // Set just before the mention flow opens the keyboard. That flow reports the
                // keyboard state itself, so this one panel-state change is swallowed and the flag
                // is cleared.
                if (ignoreKeyboard.value) {
                    ignoreKeyboard.value = false
                } else {
                    model.handleWriteCommentPanelState(it)
                }
            }
    }
    // 艾特人后打开键盘（包括清除艾特状态）
    LaunchedEffect(Unit){
        snapshotFlow { model.showMention }
            .collect {
                if (it) {
                    // Reset at once so a later mention flips the value again; snapshotFlow emits
                    // only on change, so leaving it true would block the next one.
                    model.showMention = false
                    model.showPanelBackground = true
                    ignoreKeyboard.value = true
                    inputFocus.requestFocus()
                    bottomPanelState.showIme()
                    scope.launch {
                        keyboardController?.show()
                    }
                    model.handleWriteCommentKeyboardState(true)
                }
            }
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .navigationBarsPadding()
        .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        BottomPanelLayout(
            state = bottomPanelState,
            background = { BottomPanelContentMask(state = bottomPanelState) },
            content = {
                bottomPanelContent(
                    bottomSheetState,
                    model,
                    bottomPanelState,
                    inputFocus,
                    scope,
                    sources
                )
            },
            inputPanelContent = {
                //面板
                bottomPanelLayoutContent(
                    model,
                    bottomPanelState,
                    inputFocus,
                    keyboardController,
                    sources
                )
            },
            panelContent = { name, height ->
                FeedDetailEmojiPanel(name, height, model, bottomPanelState)
            },
            modifier = Modifier
                .fillMaxSize()
        )
    }
    OnFirstLaunch {
        if (pendingReplyComment != null) {
            // The reply target is set before refreshing starts; the input is focused afterwards.
            model.setTargetComment(pendingReplyComment)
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
