package business.community.feedpic

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import business.common.RegisterBackPressed
import business.community.model.Feed
import library.extension.LogCompositions
import platform.setStatusAndNavigationBar
import platform.OnNavigationResult
import platform.popWithResult
import platform.util.log

@Composable
fun FeedBigPicPageContent(model: FeedBigPicViewModel, picIndex: Int) {
    LogCompositions("Compose::FeedBigPicPageContent")
    setStatusAndNavigationBar(true)

    // Page count is read through a lambda, so it follows model.photos as it changes.
    val state = rememberPagerState(pageCount = { model.photos.size })
    val scope = rememberCoroutineScope()

    val thumbUpSizeVariable = remember { Animatable(14.dp, Dp.VectorConverter) }
    // Keyed on the flag, so each flip restarts the animation from the current size; the first run
    // goes from 14.dp to 20.dp or 30.dp.
    LaunchedEffect(model.thumbUpAnimChange) {
        thumbUpSizeVariable.animateTo(
            targetValue = if (model.thumbUpAnimChange) 30.dp else 20.dp
        )
    }

    // Feed 详情页回来的
    OnNavigationResult<Feed>("feedDetailPage") { result ->
        handleFeedDetailResult(result, model)
    }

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
            // Each mask comes before its control bar because later Box children draw on top.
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
            scope1 = scope,
            thumbUpSize = thumbUpSizeVariable
        )

        // 中间的显示、隐藏按钮
        ToggleButton(scope = this, model = model, scope1 = scope)

        // 底部的评论输入框
        InputPanel(model = model)
    }

    InitializeEffects(state, picIndex, model)
}

private fun handleFeedDetailResult(result: Feed, model: FeedBigPicViewModel) {
    // The counts logged are the ones held before any refresh, not those in result.
    log(
        "FeedBigPicPage",
        "result from feedDetail : likeCount=${model.feed.likeCount}, commentCount=${model.feed.commentCount}"
    )
    // An empty id pops this page with a blank Feed in place of the current one, so the caller gets
    // a feed without an id.
    if (result.id.isEmpty()) {
        popWithResult("feedBigPicPage", Feed())
        return
    }
    // A non-zero status pops this page with the feed returned by the detail page, without
    // refreshing here.
    if (result.status != 0) {
        popWithResult("feedBigPicPage", result)
        return
    }
    // Only a feed with an id and status 0 keeps this page open and reloads it.
    model.refreshFeed()
}
