package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.find.bean.MateSquareItem
import kotlinx.coroutines.CoroutineScope
import library.extension.black
import library.extension.color999
import library.extension.rememberMutableStateListOf
import library.extension.rememberSaveableMutableStateListOf
import library.polymer.Polymer
import library.polymer.lazyPolymerModel
import library.widget.backgroundColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener

/**
 * 加搭子
 *
 */
@Composable
fun MateSquarePageContent() {
    val coroutineScope = rememberCoroutineScope()
    val mediaPlayerUrl = remember { mutableStateOf<String?>(null) }
    // Remembered once for the whole page, so every tab and sub-page shares one player. At most one
    // url is tracked in mediaPlayerUrl at a time.
    val mediaPlayer = remember {
        MediaPlayer().apply {
            listener = object : MediaPlayerListener {
                override fun onPrepared(player: MediaPlayer) {}

                override fun onInfo(info: Int): Boolean = false

                override fun onError(error: Int): Boolean = false

                // Each MateSquareItem receives mediaPlayerUrl.value as playerUrl, so clearing it
                // here tells every rendered item that nothing is playing.
                override fun onComplete(player: MediaPlayer) {
                    //播放完成将状态置为空
                    mediaPlayerUrl.value = null
                }

                override fun onProgress(current: Long, duration: Long) {}
            }
        }
    }
    // The constant key means this effect starts once and is disposed only when the page leaves
    // composition. The shared player is then stopped and released. Any exception is printed rather
    // than rethrown, so teardown cannot crash the page.
    DisposableEffect(null) {
        onDispose {
            runCatching {
                mediaPlayer.stop()
                mediaPlayer.release()
            }.onFailure {
                it.printStackTrace()
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks its children in order. The image drawn first sits under the Scaffold, whose
        // colors are transparent so the image shows through.
        BackgroundImage()

        Scaffold(title = "加搭子",
            contentBackgroundColor = Color.Transparent,
            topBarActions = {

            },
            containerColor = Color.Transparent
        ) {
            val tabList = rememberMutableStateListOf(
                listOf(
                    "全部",
                    "游戏",
                    "学习",
                    "模拟CP",
                )
            )
            // The page count is read through a lambda from tabList.size, so the pager follows the
            // list. Four tabs give four pages.
            val consPagerState = rememberPagerState(
                pageCount = {
                    tabList.size
                }
            )
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // TipImage and ContentBackground are drawn before the Column, so the tabs and
                // pager lie above both.
                TipImage()
                ContentBackground()

                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    //一级 tab
                    MainTabView(
                        tabList = tabList,
                        pagerState = consPagerState,
                        coroutineScope = coroutineScope
                    )
                    //内容区域
                    HorizontalPager(
                        state = consPagerState,
                    ) { outIndex ->
                        // 二级 tab
                        val tabSubList = rememberSaveableMutableStateListOf(
                            listOf(
                                "全部",
                                "同城",
                            )
                        )
                        // Every outer page creates its own inner pager state. Switching the
                        // second-level tab under one first-level tab leaves the others unchanged.
                        val pagerState = rememberPagerState(
                            pageCount = {
                                tabSubList.size
                            }
                        )
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            TabView(
                                tabList = tabSubList,
                                pagerState = pagerState,
                                coroutineScope = coroutineScope,
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .height(45.dp),
                                textModifier = Modifier
                                    .padding(horizontal = 12.dp),
                                unselectedTextColor = color999
                            )

                        //内容 tab
                            HorizontalPager(
                                state = pagerState,
                            ) { innerIndex ->
                                val polymerModel = lazyPolymerModel("MateSquareItemModel_${outIndex}_${innerIndex}")
                                // The model key joins both indices, so each of the 4 x 2 pages
                                // keeps its own items and state. For example, 学习 / 同城 uses
                                // "MateSquareItemModel_2_1".
                                Polymer(
                                    polymerItems = polymerModel.polymerItems,
                                    modifier = Modifier.fillMaxSize(),
                                    polymerState = polymerModel.polymerState,
                                    onLoad = remember(outIndex,innerIndex){pagerItemLoader(consIndex = outIndex, pageIndex = innerIndex)},
                                    registerBlock = remember(mediaPlayerUrl,mediaPlayer,coroutineScope,polymerModel){
                                        {
                                            // The item renderer reads mediaPlayerUrl.value while
                                            // composing. A change to the playing url therefore
                                            // recomposes the items that display it.
                                            register<MateSquareItem> { item ->
                                                MateSquareItem(data = item
                                                    , playerUrl = mediaPlayerUrl.value,
                                                    playMedia = remember(mediaPlayerUrl,mediaPlayer){{url ->
                                                        playSelectedUrl(player = mediaPlayer,
                                                            mediaPlayerUrl = mediaPlayerUrl,
                                                            url = url)
                                                    }},
                                                    onSelect = remember(coroutineScope,item,polymerModel){{
                                                        itemSelected(coroutineScope,item,polymerModel)
                                                    }})
                                            }
                                        }
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * First-level tab row. Its 1dp dividers use the page background color, so they show as gaps
 * between white borders.
 */
@Composable
private fun MainTabView(
    tabList: List<String>,
    pagerState: PagerState,
    coroutineScope: CoroutineScope
) {

    // With indicatorHeight at 0 there is no underline. The selected tab is marked only by the
    // white background, inset by 8dp. Clipping at 50 percent gives it fully round ends.
    TabView(
        tabList = tabList,
        pagerState = pagerState,
        coroutineScope = coroutineScope,
        modifier = Modifier,
        indicatorHeight = 0.dp,
        selectedBackgroundColor = Color.White,
        topBorderColor = Color.White,
        bottomBorderColor = Color.White,
        selectedTextColor = black,
        unselectedTextColor = color999,
        selectedBackgroundInset = 8.dp,
        textModifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .clip(RoundedCornerShape(percent = 50)),
        containerModifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        borderDivider = {
            Spacer(
                modifier = Modifier
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .fillMaxHeight(fraction = 1f)
                    .width(1.dp)
                    .background(color = backgroundColor)
            )
        }
    )

}
