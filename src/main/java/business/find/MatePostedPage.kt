/*
 * Shows the user's own posted partner recruitments in three pager tabs: game, study and simulated
 * CP. Each tab has its own refresh state and a saveable counter, and each tab is capped at five
 * posts. A counter feeds its tab title and gates the publish button. The loader and the delete and
 * top callbacks keep it current, and the callbacks copy the page's list size into it. Coming back
 * from the publish page with a tab type refreshes that tab. A ViewModel owns one shared
 * MediaPlayer and records which post is playing; it stops and releases the player when cleared.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.feed_top
import and.composeapp.generated.resources.ic_vip1
import and.composeapp.generated.resources.mate_bg
import and.composeapp.generated.resources.story_delete
import and.composeapp.generated.resources.voice_share_purple
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.find.bean.MatePublish
import business.share.showShareDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.rememberPolymerItems
import library.polymer.rememberPolymerState
import library.widget.AudioPlayBar
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.OnNavigationResult
import platform.navigate
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.thinkingTrackDataParam
import platform.util.toast

/**
 * 搭子页面
 */
class MatePostedPage(val showTipDialog: Boolean = false) : RouteScreen() {
    /**
     * ROUTE is the single string the route property reads, so lookups by the constant and the
     * screen's own route stay identical.
     */
    companion object {
        const val ROUTE = "MatePostedPage"
    }

    override val route = MatePostedPage.ROUTE

    @Composable
    override fun Content() {
        // viewModel keeps one Model for this screen across recompositions, so the shared player
        // and the playing post survive them.
        val model = viewModel { Model() }
        // The counters are rememberSaveable so the titles and the five-post limit survive
        // saved-state restoration; each stays 0 until its tab's first load reports a size.
        val gameCount = rememberSaveable { mutableStateOf(0) }
        val studyCount = rememberSaveable { mutableStateOf(0) }
        val cpCount = rememberSaveable { mutableStateOf(0) }
        val scope = rememberCoroutineScope()
        // The three states are created at screen level rather than inside the pager so that the
        // navigation-result handler can refresh a tab by its type number.
        val gamePolymerState = rememberPolymerState()
        val studyPolymerState = rememberPolymerState()
        val cPPolymerState = rememberPolymerState()
        // The publish page returns the tab type it posted to. 0, 1 and 2 map to game, study and
        // CP, and any other value refreshes nothing. For example, a result of 1 reloads the study
        // list, whose loader then updates studyCount.
        OnNavigationResult<Int>("MatePublishPage") { type ->
            if (type == 0) {
                gamePolymerState.refreshWithoutLoading()
            } else if (type == 1) {
                studyPolymerState.refreshWithoutLoading()
            } else if (type == 2) {
                cPPolymerState.refreshWithoutLoading()
            }
        }
        // TopStart stacking draws the background image first, so the Scaffold with transparent
        // title bar and content sits over it.
        Box(modifier = Modifier.fillMaxSize().background(backgroundColor), contentAlignment = Alignment.TopStart) {
            BackgroundImage()
            Scaffold(
                title = "我的", actions = {},
                contentBackgroundColor = Color.Transparent,
                titleBarBackgroundColor = Color.Transparent,
            ) {
                PageTitle()
                // Titles are rebuilt on every recomposition from the counters; cpCount of 2 gives
                // "模拟CP(2/5)".
                val titles = listOf(
                    "游戏(${gameCount.value}/5)",
                    "学习(${studyCount.value}/5)",
                    "模拟CP(${cpCount.value}/5)"
                )
                // The page count comes from the title list, so it is 3 and matches the three
                // states chosen by index below.
                val pagerState = rememberPagerState { titles.size }
                TabView(
                    tabNames = titles,
                    pagerState = pagerState,
                    scope = scope,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp)
                )
                // With three pages, beyondViewportPageCount = 2 keeps every page composed. Each
                // page's first-launch refresh then runs without the user opening that tab, which
                // fills all three title counts up front.
                HorizontalPager(pagerState, modifier = Modifier.weight(1f), beyondViewportPageCount = 2) { index ->
                    val items = rememberPolymerItems()
                    // Index 0 and 1 pick game and study; every other index falls to the CP state.
                    val state = when (index) {
                        0 -> gamePolymerState
                        1 -> studyPolymerState
                        else -> cPPolymerState
                    }
                    Polymer(
                        items,
                        modifier = Modifier.padding(horizontal = 15.dp).fillMaxSize(),
                        state,
                        // The fetched list size drives both the "(n/5)" tab title and the publish
                        // limit check below (MatePostedPageLoadPartners sets the tab's count). For
                        // example, 3 loaded game posts show "游戏(3/5)".
                        onRequest = MatePostedPageLoadPartners(index, gameCount, studyCount, cpCount)::invoke
                    ) {
                        register(MatePublish::class) {
                            // Both callbacks write this page's current items.size into the
                            // matching counter. If one of four game posts is deleted, items.size
                            // is 3, the title reads "游戏(3/5)" and publishing is allowed again. A
                            // top keeps the size, so the counter is simply rewritten with the same
                            // value.
                            MatePublishItem(it, index, model, items, onDeleteUpdate = {
                                if (index == 0) {
                                    gameCount.value = items.size
                                } else if (index == 1) {
                                    studyCount.value = items.size
                                } else {
                                    cpCount.value = items.size
                                }
                            }) {
                                if (index == 0) {
                                    gameCount.value = items.size
                                } else if (index == 1) {
                                    studyCount.value = items.size
                                } else {
                                    cpCount.value = items.size
                                }
                            }
                        }
                    }
                    // Runs once per page composition and starts the first load on that page's own
                    // state, which in turn sets the tab's counter.
                    OnFirstLaunch {
                        when (index) {
                            0 -> gamePolymerState.startRefreshing()
                            1 -> studyPolymerState.startRefreshing()
                            else -> cPPolymerState.startRefreshing()
                        }
                    }
                }
                // The limit is checked against the tab currently shown. A counter of 5 or more
                // shows a toast and returns without navigating, so the publish page is never
                // opened for a full tab.
                PublishRecruitmentButton {
                    when (pagerState.currentPage) {
                        0 -> {
                            if (gameCount.value >= 5) {
                                toast("最多发布5个游戏搭子招募")
                                return@PublishRecruitmentButton
                            }
                        }

                        1 -> {
                            if (studyCount.value >= 5) {
                                toast("最多发布5个学习搭子招募")
                                return@PublishRecruitmentButton
                            }
                        }

                        else -> {
                            if (cpCount.value >= 5) {
                                toast("最多发布5个模拟CP搭子招募")
                                return@PublishRecruitmentButton
                            }
                        }
                    }
                    // The page index is passed as the type, which is the value the publish page
                    // hands back to the navigation-result handler above.
                    navigate(MatePublishPage(pagerState.currentPage))
                }
            }
        }
        // The tip dialog appears only on the screen's first launch and only when the screen was
        // built with showTipDialog set.
        OnFirstLaunch {
            if (showTipDialog) {
                showAlertDialog(
                    title = "搭子招募",
                    message = "发布至少一个搭子招募帖后，就能分享给好友，快速结成搭子了",
                    okText = "知道了"
                )
            }
        }
    }

    @Composable
    private fun BackgroundImage() {
        // Height follows width through the fixed ratio; a 360dp-wide screen gives an image about
        // 210dp tall, cropped to fill.
        ResImage(
            res = Res.drawable.mate_bg,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.7123288f),
            contentScale = ContentScale.Crop
        )
    }

    @Composable
    private fun PageTitle() {
        Text(
            text = "发布的招募",
            modifier = Modifier.padding(start = 16.dp, top = 10.dp),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * Builds one post card from top to bottom: tags, then the voice bar only when voiceUrl is
     * non-empty, then the declaration, pictures and action buttons.
     */
    @Composable
    private fun MatePublishItem(
        publish: MatePublish,
        index: Int,
        model: Model,
        polymerItems: SnapshotStateList<Any>,
        onDeleteUpdate: () -> Unit,
        onTopUpdate: () -> Unit
    ) {
        Column(
            modifier = Modifier.padding(top = 10.dp).fillMaxWidth().background(
                Color.White,
                RoundedCornerShape(10.dp)
            ).padding(start = 16.dp, top = 11.dp, end = 16.dp, bottom = 16.dp)
        ) {
            MateTagsRow(publish)
            if (publish.voiceUrl.isNotEmpty()) {
                MateAudioPlayer(model, publish, index)
            }
            Declaration(publish)
            // A null picture list is treated as empty, so the picture grid gets a list in every
            // case.
            MateSquareItemPictures(publish.pictures ?: emptyList())
            MateActionButtons(model, publish, index, polymerItems, onDeleteUpdate, onTopUpdate)
        }
    }

    @Composable
    private fun MateActionButtons(
        model: Model,
        publish: MatePublish,
        index: Int,
        polymerItems: SnapshotStateList<Any>,
        onDeleteUpdate: () -> Unit,
        onTopUpdate: () -> Unit
    ) {
        Row(
            modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DeleteButton {
                // Delete runs in the Model's viewModelScope on the IO dispatcher. It is not tied
                // to this item's composition, but it is cancelled when the Model is cleared.
                model.viewModelScope.launch(Dispatchers.IO) {
                    deletePublish(publish, polymerItems, onDeleteUpdate)
                }
            }
            ShareButton {
                // The share is tracked as a "use_share" event for the partner scene before the
                // dialog opens.
                thinkingTrackDataParam(
                    "use_share",
                    mapOf("current_scene" to "找搭子")
                )
                // The share text repeats the card's declaration prefix and word, and the post id
                // tells the dialog which post is shared.
                showShareDialog(
                    "搭子邀请",
                    "招募宣言：${publish.word}",
                    "",
                    "",
                    publish.id,
                    6,
                    0
                )
            }
            // Top uses the same scope and dispatcher as delete and reports through onTopUpdate
            // instead.
            TopButton {
                model.viewModelScope.launch(Dispatchers.IO) {
                    topPublish(publish, polymerItems, onTopUpdate)
                }
            }
        }
    }

    @Composable
    private fun MateAudioPlayer(
        model: Model,
        publish: MatePublish,
        index: Int
    ) {
        Box(modifier = Modifier.padding(top = 10.dp)) {
            Row(
                modifier = Modifier.padding(top = 6.dp, end = 6.dp)
                    .background(Color(0xFFF4CA97), RoundedCornerShape(22.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // An item is shown as playing only when both match: playColumn is the pager tab
                // and playPublish is the post that was started. playPublish of null means nothing
                // is playing, so no bar lights up after a stop or completion.
                val play = model.playColumn == index && model.playPublish == publish
                // The bar animates while play is true. Its callback toggles playback: tapping the
                // playing post stops it, and tapping any other post starts that one.
                AudioPlayBar(
                    modifier = Modifier.padding(end = 17.dp).size(width = 71.dp, height = 21.dp),
                    isRunning = play,
                    barWidth = 2.dp,
                    maxBarHeight = 18.dp,
                    waveHeight = 5.dp,
                    callback = {
                        if (model.playColumn == index && model.playPublish == publish) {
                            // Setting playColumn to 0 does not by itself mean idle, because 0 is
                            // also the game tab; the null playPublish is what stops every bar from
                            // matching.
                            model.player.stop()
                            model.playColumn = 0
                            model.playPublish = null
                        } else {
                            // The shared player is prepared with this post's URL, and both fields
                            // move to this post. Any previously lit bar no longer matches and
                            // stops animating.
                            model.player.prepare(publish.voiceUrl)
                            model.playColumn = index
                            model.playPublish = publish
                        }
                    }
                )
                val duration = formatMillisToTime(publish.voiceDuration / 1000)
                Text(text = duration, color = Color(0xFFFCFCFC), fontSize = 15.sp)
            }
            // The small badge is aligned to the Box's top end; the row's top and end padding leave
            // room for it to overlap the corner.
            ResImage(res = Res.drawable.ic_vip1, modifier = Modifier.size(12.dp).align(Alignment.TopEnd))
        }
    }

    @Composable
    private fun MateTagsRow(publish: MatePublish) {
        Row(modifier = Modifier.fillMaxWidth()) {
            FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                // A null tag list leaves the row empty; each tag passes its content and isCreate
                // flag on.
                publish.tags?.forEach { topicTag ->
                    MateLabelTag(topicTag.content, topicTag.isCreate)
                }
            }
        }
    }

    @Composable
    private fun Declaration(publish: MatePublish) {
        // The prefix takes the Text's lightTextColor, while the span gives only the post's word
        // middleTextColor at medium weight.
        val word = buildAnnotatedString {
            append("招募宣言：")
            withStyle(style = SpanStyle(color = middleTextColor, fontWeight = FontWeight.Medium)) {
                append(publish.word)
            }
        }
        Text(
            text = word,
            modifier = Modifier.padding(top = 10.dp),
            color = lightTextColor,
            fontSize = 14.sp
        )
    }

    @Composable
    private fun DeleteButton(
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                Res.drawable.story_delete,
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(lightTextColor)
            )
            Text(
                text = "删除",
                modifier = Modifier.padding(start = 4.dp),
                color = middleTextColor,
                fontSize = 14.sp
            )
        }
    }

    @Composable
    private fun ShareButton(
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                Res.drawable.voice_share_purple,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(lightTextColor)
            )
            Text(
                text = "转发",
                modifier = Modifier.padding(start = 4.dp),
                color = middleTextColor,
                fontSize = 14.sp
            )
        }
    }

    @Composable
    private fun TopButton(
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier.noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                Res.drawable.feed_top,
                modifier = Modifier.size(18.dp),
                colorFilter = ColorFilter.tint(lightTextColor)
            )
            Text(
                text = "顶贴",
                modifier = Modifier.padding(start = 4.dp),
                color = middleTextColor,
                fontSize = 14.sp
            )
        }
    }

    @Composable
    private fun PublishRecruitmentButton(onClick: () -> Unit) {
        // Modifier order sets the layout: the outer 15dp padding is a margin outside the button
        // colour, the click area covers the coloured area, and the inner 12dp vertical padding
        // sits inside it.
        Text(
            text = "发布招募",
            modifier = Modifier
                .padding(15.dp)
                .fillMaxWidth()
                .background(appButtonColors, RoundedCornerShape(6.dp))
                .noIndicationClickable(onClick = onClick)
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Holds the single shared player and which post is playing. playColumn is the tab index and
     * playPublish is the post within that tab.
     */
    private class Model : ViewModel() {
        /**
         * Both fields are snapshot state, so changing them recomposes every audio bar that reads
         * them and flips its isRunning.
         */
        var playColumn by mutableStateOf(0)
        /** null marks "no item playing": it matches no post. */
        var playPublish by mutableStateOf<MatePublish?>(null)

        /**
         * The player is stopped before release and before super.onCleared, so audio ends when the
         * screen's ViewModel goes away.
         */
        override fun onCleared() {
            player.stop()
            player.release()
            super.onCleared()
        }

        /**
         * Property initializers run in declaration order. playColumn and playPublish are
         * initialized before this player, so the listener's writes to them always hit initialized
         * state.
         */
        val player = MediaPlayer().apply {
            setListener(object : MediaPlayerListener {
                override fun onProgress(position: Long, duration: Long) {
                    //播放进度
                }

                override fun onPrepared(mediaPlayer: MediaPlayer) {
                    //准备完成
                }

                // Natural completion clears the same two fields as a manual stop, so the bar stops
                // animating when the clip ends.
                override fun onComplete(mediaPlayer: MediaPlayer) {
                    //播放完成
                    playColumn = 0
                    playPublish = null
                }

                // Errors return false and leave playColumn and playPublish unchanged.
                override fun onError(error: Int): Boolean {
                    //播放失败
                    return false
                }

                override fun onInfo(info: Int): Boolean {
                    //播放信息
                    return false
                }
            })
        }
    }
}

// 删除：服务端删除成功后从列表移除并回调
private suspend fun deletePublish(publish: MatePublish, polymerItems: SnapshotStateList<Any>, onDeleteUpdate: () -> Unit) {
    // A new MatePostedPageDelete is built for each call and invoked inside the caller's IO
    // coroutine.
    MatePostedPageDelete(publish, polymerItems, onDeleteUpdate).invoke()
}

// 顶帖：服务端置顶成功后移到列表首位并回调
private suspend fun topPublish(publish: MatePublish, polymerItems: SnapshotStateList<Any>, onTopUpdate: () -> Unit) {
    // A new MatePostedPageMakeTop is built for each call and invoked in the caller's IO coroutine,
    // with the same list and callback it was handed.
    MatePostedPageMakeTop(publish, polymerItems, onTopUpdate).invoke()
}
