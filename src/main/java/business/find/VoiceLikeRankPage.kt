package business.find

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import library.audioplayer.Media
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.extension.ColorA
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import platform.RouteScreen

class VoiceLikeRankPage : RouteScreen() {
    companion object {
        const val ROUTE = "VoiceLikeRankPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no VoiceLikeRankPageModel is stored for this owner.
        // Otherwise the existing one is reused across recompositions.
        val viewModel = viewModel { VoiceLikeRankPageModel() }
        // The constant key makes this effect start once when the page enters composition. On
        // leaving, it releases whatever the shared player is holding, so playback stops with the
        // page.
        DisposableEffect(null) {
            onDispose {
                MediaPlayerController.instance().releaseCurrent()
            }
        }

        // Forwards player events into the view model so the list can follow the current track and
        // its play state.
        val listener = object : MediaPlayerListener {
            override fun onMediaSourceChanged(media: Media) {
                viewModel.notifySongChanged(media)
            }

            override fun isPlaying(play: Boolean) {
                viewModel.isPlaying = play
            }
        }
        MediaPlayerController.instance().addListener(listener)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(ColorA(0x2D1739), ColorA(0x212455))
                    )
                )
        ) {

            // Both transparent colours let the Box's gradient show through the scaffold.
            Scaffold(
                containerColor = Color.Transparent,
                title = "排行榜",
                backgroundColor = Color.Transparent,
                titleStyle = defaultTitleStyleInverse,
                rightContent = {},
            ) {
                // This scope is tied to this composition. Work launched on it by the tabs or pages
                // is cancelled when the page leaves.
                var coroutineScope = rememberCoroutineScope()

                val tabs = listOf("点赞榜", "心动榜")
                // The page count comes from the label list, so the pager and TabView always agree
                // on two pages. Sharing pagerState keeps tab taps and swipes in step.
                val pagerState = rememberPagerState(pageCount = { tabs.size })
                TabView(
                    labels = tabs,
                    pagerState = pagerState,
                    coroutineScope = coroutineScope,
                    labelSelected = Color.White,
                    labelUnSelected = ColorA(0xFFFFFF, 0.5f),
                    modifier = Modifier.padding(start = 28.dp),
                    indicatorWidth = 56.dp
                )
                HorizontalPager(
                    state = pagerState,
                ) { index ->
                    Column(
                        modifier = Modifier
                            .padding(top = 15.dp)
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Page 1 is the second label, so it gets GiftRankContent. Every other
                        // index, which here can only be 0, falls to LikeRankContent.
                        when (index) {
                            1 -> GiftRankContent(
                                coroutineScope = coroutineScope,
                                viewModel = viewModel,
                                index = index
                            )

                            else -> LikeRankContent(
                                coroutineScope = coroutineScope,
                                viewModel = viewModel,
                                index = index
                            )
                        }
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun LikeRankContent(
        coroutineScope: CoroutineScope,
        viewModel: VoiceLikeRankPageModel,
        index: Int,
    ) {
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GiftRankContent(
        coroutineScope: CoroutineScope,
        viewModel: VoiceLikeRankPageModel,
        index: Int,
    ) {
    }
}
