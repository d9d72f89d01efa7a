/*
 * Shows a ranking screen for voice posts. An outer pager switches between a like rank and a gift
 * rank, and each has inner pagers for day, week and overall ranks; the gift rank also has a
 * hall-of-fame tab. Each inner page owns a Polymer list whose onRequest calls a suspend loader.
 * The loader fetches one page of 20 items, joins each item to its voice, account and music through
 * the response maps, and returns a ListPage with the next token. Each rank card reads and writes
 * the play fields of the shared VoiceLikeRankPageModel and drives the shared
 * MediaPlayerController. The hall-of-fame tab instead splits its first page between a header list
 * of up to three entries and the grid.
 */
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
import library.audioplayer.MediaPlayerController
import library.audioplayer.MediaPlayerListener
import library.extension.ColorA
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleStyleInverse
import platform.RouteScreen
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.IntimacyRank
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.polymer.Polymer
import library.polymer.rememberPolymerItems
import library.polymer.rememberPolymerState
import business.model.api.UserApi
import library.extension.orFalse
import library.request.ListPage
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.crown
import and.composeapp.generated.resources.ic_voice_gift
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import business.me.rongrongrank.Item
import business.meet.shimmer
import business.message.voice.MyVoicePage
import com.valentinilk.shimmer.shimmer
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import platform.navigate
import platform.util.time2Date
import platform.widget.ThumbnailNetImage
import androidx.compose.runtime.remember
import business.find.bean.RankItem
import business.model.api.getVoiceGiftDayRank
import business.model.api.getVoiceGiftRank
import business.model.api.getVoiceGiftWeekRank
import and.composeapp.generated.resources.music_state_pause
import and.composeapp.generated.resources.music_state_play
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import business.account.model.singleton.widget.AccountAvatar
import business.community.widget.getSimpleCount
import business.me.formatDuration
import kotlin.math.max
import library.extension.toIntSafe
import library.widget.CustomProgressBar
import library.widget.vipColor
import org.jetbrains.compose.resources.DrawableResource
import and.composeapp.generated.resources.voice_rank_crown
import androidx.compose.foundation.layout.fillMaxHeight
import and.composeapp.generated.resources.ic_meet_like_pressed
import business.model.api.getVoiceLikeDayRank
import business.model.api.getVoiceLikeRank
import business.model.api.getVoiceLikeWeekRank

/**
 * The companion ROUTE constant and the route override return the same string, so other code can
 * name this screen without creating an instance.
 */
class VoiceLikeRankPage : RouteScreen() {
    companion object {
        const val ROUTE = "VoiceLikeRankPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory lambda runs only when no VoiceLikeRankPageModel exists yet for the current
        // ViewModel owner. The same model, with its play state, is therefore kept across
        // recompositions and shared by every tab and card below.
        val viewModel = viewModel { VoiceLikeRankPageModel() }
        // The constant key makes this effect start once when the page enters composition. On
        // leaving, it releases whatever the shared player is holding, so playback stops with the
        // page.
        // Forwards player events into the view model so the list can follow the current track and
        // its play state.
        val listener = remember(viewModel) { VoiceLikeRankPageContentListener(viewModel) }
        DisposableEffect(null) {
            // The listener is registered when the effect starts. The disposable returned as the
            // effect's last expression is what DisposableEffect runs on disposal.
            MediaPlayerController.instance().addListener(listener)
            VoiceLikeRankPageContentDisposable(listener)
        }
        // The gradient is drawn on this outer Box, and the scaffold's title bar and content
        // backgrounds are transparent so the gradient shows through both.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(ColorA(0x2D1739), ColorA(0x212455))
                    )
                )
        ) {

            Scaffold(
                title = "排行榜",
                titleStyle = defaultTitleStyleInverse,
                titleBarBackgroundColor = Color.Transparent,
                navigationIcon = voiceLikeNavIconLambda,
                actions = {},
                contentBackgroundColor = Color.Transparent,
            ) {
                // This one remembered scope goes to the outer TabView and is also passed down to
                // both rank contents, which hand it to their inner TabViews.
                var coroutineScope = rememberCoroutineScope()

                val tabs = listOf("点赞榜", "心动榜")
                // pageCount reads tabs.size, so the outer pager has two pages: 0 is the like rank
                // and 1 is the gift rank.
                val pagerState = rememberPagerState(pageCount = { tabs.size })
                TabView(
                    tabs,
                    pagerState,
                    coroutineScope,
                    selectTextColor = Color.White,
                    unselectTextColor = ColorA(0xFFFFFF, 0.5f),
                    modifier = Modifier.padding(start = 28.dp),
                    tabWidth = 56.dp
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
                        // Page 1 shows the gift rank, and any other index, which here can only be
                        // 0, shows the like rank. The page index is forwarded as pagerIndexTop so
                        // each card can tell which outer tab it belongs to.
                        when (index) {
                            1 -> GiftRankContent(
                                coroutineScope,
                                viewModel,
                                index
                            )

                            else -> LikeRankContent(
                                coroutineScope,
                                viewModel,
                                index
                            )
                        }
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun GiftRankContent(
        scope: CoroutineScope,
        model: VoiceLikeRankPageModel,
        pagerIndexTop: Int
    ) {
        // The header list is remembered here, above the inner pager, so the hall-of-fame header
        // keeps its entries while that page scrolls out of composition. The list is also saveable
        // across state restoration.
        val headerList = rememberSaveableMutableStateListOf<IntimacyRank>()
        val tabs = listOf("日榜", "周榜", "总榜", "名人堂")
        // The pager has four pages. Pages 0 to 2 are gift ranks by period and use the page index
        // to choose the API.
        val state = rememberPagerState { tabs.size }
        TabView(
            tabs, state, scope,
            Modifier.padding(start = 28.dp),
            tabWidth = 56.dp,
            selectTextColor = Color.White,
            unselectTextColor = ColorA(0xFFFFFF, 0.5f),
        )
        HorizontalPager(state) { page ->
            when (page) {
                // The last tab is the hall of fame
                3 -> {
                    HallOfFameContent(headerList)
                }

                else -> {
                    // The page index becomes pagerIndex, which loadGiftRankList maps to the day,
                    // week or overall API.
                    GiftRankPagerContent(page, model, pagerIndexTop)
                }
            }
        }

    }

    @Composable
    private fun HallOfFameContent(headerList: SnapshotStateList<IntimacyRank>) {
        // State and items are remembered per composition of this page, so they are separate from
        // the gift rank pages' lists.
        val state = rememberPolymerState()
        val items = rememberPolymerItems()
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // onRequest ignores its first argument and forwards only the token. The loader fills
            // headerList as a side effect and returns only the items meant for the grid.
            Polymer(
                items, Modifier.fillMaxSize(),
                state,
                contentPadding = PaddingValues(4.dp),
                onRequest = { _, token -> loadHallOfFameList(headerList, token) },
                layout = voiceLikeGridLambda,
            ) {
                // The header reads headerList, a snapshot state list, so it recomposes when the
                // loader clears and refills it.
                header {
                    HallOfFameHeader(headerList)
                }
                register(IntimacyRank::class, voiceLikeItemLambda)
            }
            // Only the first launch starts a refresh. That refresh requests the first page, which
            // also fills the header.
            OnFirstLaunch {
                state.startRefreshing()
            }
        }
    }

    // Loads one page of hall-of-fame ranks. On the first page the top three go to headerList.
    private suspend fun loadHallOfFameList(headerList:SnapshotStateList<IntimacyRank>,nextPageToken: String?): ListPage<IntimacyRank> {
        val newList = mutableListOf<IntimacyRank>()

        // A null token is sent as an empty string, so a first request and a request with an empty
        // token look the same to the API.
        val result = UserApi.getHallOfFameListRanks(nextPageToken.orEmpty(),1)
        // Each rank gets its account from the response's accountsMap by account_id. A missing
        // entry sets account to null.
        result.data?.items?.forEach { rank ->
            val accountBasic = result.data?.accountsMap?.get(rank.account_id)
            rank.account = accountBasic
        }
        // A non-empty token means a later page, so every item goes to the grid and the header is
        // left unchanged.
        if(nextPageToken.isNullOrEmpty().not()){
            newList.addAll(result.data?.items?:emptyList())
        }else{
            // A null or empty token means a first page or a refresh. The header is cleared before
            // it is refilled so that a refresh does not add to the old entries.
            headerList.clear()
            result.data?.items.let {
               // With more than three items, the first three go to the header and the rest to the
               // grid; for example, ten items give three header cards and seven grid cells. With
               // three or fewer, all of them go to the header and the returned page is empty. Null
               // items count as zero and add nothing.
               if(it?.size?:0 > 3){
                   headerList.addAll(it?.subList(0,3)?:emptyList())
                   newList.addAll(it?.subList(3,it.size)?: emptyList())
               }else{
                   headerList.addAll(it?:emptyList())
               }
            }
        }

        // The next token passes through unchanged, and a missing pageMore becomes false through
        // orFalse.
        val nextToken = result.data?.nextPageToken
        return ListPage.create(newList, nextToken, result.data?.pageMore.orFalse())
    }

    // Hall-of-fame header: the first entry as a large card on the left,
    // the second and third entries in a column on the right.
    @Composable
    private fun HallOfFameHeader(list: SnapshotStateList<IntimacyRank>) {
        // The first card has weight 2 and the right column weight 1, so the first place takes two
        // thirds of the row. Every entry is read with getOrNull, so fewer than three ranks renders
        // blanks and zeros instead of throwing.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            //第1位
            Box(
                Modifier
                    .padding(4.dp)
                    .weight(2f)
                    .background(Color.White, RoundedCornerShape(4.dp))
                    .noIndicationClickable {
                        // Without a first entry, the page is opened with an empty account id.
                        navigate(
                            MyVoicePage(list.getOrNull(0)?.account_id ?: "")
                        )
                    }, contentAlignment = Alignment.TopStart
            ) {
                // The 88dp bottom padding reserves space under the square avatar. The name column,
                // which is aligned to the bottom of the Box, sits in that space.
                ThumbnailNetImage(
                    list.getOrNull(0)?.account?.avatar ?: "",
                    modifier = Modifier
                        .padding(bottom = 88.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.0f)
                        .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomEnd = 0.dp, bottomStart = 0.dp)),
                )
                // The first entry's date, or zero when absent, is formatted with a month-and-day
                // pattern. It is drawn after the image in a TopStart Box, so it sits over the
                // avatar's top-left corner.
                Text(
                    list.getOrNull(0)?.date.orZero().time2Date("M月dd日"),
                    Modifier.run {
                        background(Color(0xFFEBCA96), shape = RoundedCornerShape(topStart = 4.dp, topEnd = 0.dp, bottomEnd = 4.dp, bottomStart = 0.dp))
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    },
                    color = Color(0xFF8D6122), fontSize = 16.sp, fontWeight = FontWeight.W500
                )

                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, end = 10.dp, bottom = 20.dp, top = 0.dp)
                ) {
                    ResImage(
                        res = Res.drawable.crown,
                        modifier = Modifier.size(35.dp)
                    )
                    val name = list.getOrNull(0)?.account?.name ?: ""
                    // A vipType above zero gives the name a shimmer and a red color. basicMarquee
                    // lets a long single-line name scroll instead of being cut.
                    val vipType = list.getOrNull(0)?.account?.vipType ?: 0
                    Text(
                        name,
                        modifier = (if (vipType > 0)
                            Modifier.shimmer(shimmer())
                        else Modifier).basicMarquee(),
                        color = if (vipType > 0) Color(0xFFCB3240) else darkTextColor,
                        fontSize = 20.sp, fontWeight = FontWeight.W500,
                        maxLines = 1
                    )
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier.padding(top = 11.dp)
                    ) {
                        ResImage(
                            res = Res.drawable.ic_voice_gift,
                            modifier = Modifier
                                .padding(end = 2.dp)
                                .size(12.dp),
                            colorFilter = ColorFilter.tint(Color(0xFFFBD45A))
                        )
                        // The score label falls back to 0 when there is no first entry.
                        Text(
                            "心动值${
                                list.getOrNull(0)?.score ?: 0
                            }", color = lightTextColor, fontSize = 13.sp
                        )
                    }
                }
            }


            // The second and third places stack in the right column. When fewer entries exist,
            // null is passed for each missing place.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //第2位
                Item(
                    list.getOrNull(1),
                    Res.drawable.ic_voice_gift,
                    "心动值",
                    color = Color(0xFFFBD45A)
                )
                //第3位
                Item(
                    list.getOrNull(2),
                    Res.drawable.ic_voice_gift,
                    "心动值",
                    color = Color(0xFFFBD45A)
                )
            }
        }
    }

    @Composable
    private fun GiftRankPagerContent(pagerIndex: Int, model: VoiceLikeRankPageModel, pagerIndexTop: Int) {
        // Each inner page keeps its own Polymer state and items, so switching period tabs does not
        // mix lists.
        val listState = rememberPolymerState()
        val list = rememberPolymerItems()
        // The request lambda is remembered with pagerIndex as its key, so it is only rebuilt when
        // the page index changes.
        Polymer(
            list,
            Modifier.fillMaxSize(),
            listState,
            onRequest = remember(pagerIndex) {
                { _: Int, nextToken: String ->
                    loadGiftRankList(pagerIndex, nextToken)
                }
            },
        ) {
            // The list itself is passed to each card so the card can find its own position with
            // indexOf and compare it with the model's play index.
            register(RankItem::class) { rankItem ->
                RankItemCard(rankItem, model, list, pagerIndex, pagerIndexTop, Res.drawable.ic_voice_gift)
            }
        }
        // The refresh starts on first launch whether or not the list already holds items.
        OnFirstLaunch {
            listState.startRefreshing()
        }
    }

    /**
     * Page 0 loads the day rank, 1 the week rank, and any other index the overall rank, 20 items
     * per request.
     */
    private suspend fun loadGiftRankList(pagerIndex: Int, pageToken: String?): ListPage<RankItem> {
        val result = when (pagerIndex) {
            0 -> getVoiceGiftDayRank(20, pageToken)
            1 -> getVoiceGiftWeekRank(20, pageToken)
            else -> getVoiceGiftRank(20, pageToken)
        }
        // The voice is looked up first, by item id, because account and music are keyed by that
        // voice's account_id and music_id. Any missing link leaves the field null.
        result?.data?.items?.forEach { item ->
            item.voice = result.data?.voiceMap?.let { map -> map[item.id ?: ""] }
            item.account = result.data?.accountMap?.get(item.voice?.account_id)
            item.music = result.data?.musicMap?.get(item.voice?.music_id)
        }
        // A null result yields an empty list, a null token and pageMore false.
        return ListPage.create(result?.data?.items ?: emptyList(), result?.data?.nextPageToken, result?.data?.pageMore.orFalse())
    }

    // Draws one entry card of the rank list.
    @Composable
    private fun RankItemCard(
        item: RankItem,
        modal: VoiceLikeRankPageModel,
        songList: SnapshotStateList<Any>,
        index: Int,
        ranking: Int,
        icon: DrawableResource
    ) {
        // A card counts as the loaded track only if its list position, inner tab and outer tab all
        // equal the model's recorded values. Position alone would repeat across tabs, since every
        // list starts at 0.
        val isPlayingMe = modal.playIndex == songList.indexOf(item) &&
                index == modal.playColumn && ranking == modal.playColumnTop
        // Playing also needs the model flag, so a paused loaded track shows the play icon while
        // keeping its progress.
        val isPlaying = isPlayingMe && modal.isPlaying
        // Only the loaded card shows the model's current value. Every other card shows zero
        // elapsed and an empty bar.
        val duration = if (isPlayingMe) modal.current else 0
        var textColor = if ((item.account?.vipType ?: 0) > 0) vipColor else Color(0xCCFFFFFF)
        // VIP accounts, where vipType is above zero, get the VIP color and a shimmer on the name.
        // Everyone else gets translucent white and no effect.
        var modifier = if ((item.account?.vipType ?: 0) > 0) Modifier.shimmer(shimmer()) else Modifier
        val onAvatarClick : () -> Unit = {
          navigate(MyVoicePage(item.account?.id ?: ""))
        }

        Box(Modifier.fillMaxWidth()){
            // 组装内容：
            Column(
                Modifier.fillMaxWidth()
                    .padding(vertical = 10.dp,horizontal = 15.dp)
                    .background(color = Color(0x99352C61),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(10.dp)
            ) {
                Row(Modifier,
                    Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    RankNumberIndicator(
                        item.rank
                    )
                    Row(Modifier,
                        Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        AccountAvatar(
                            item.account,
                            50.dp,
                            onClick = onAvatarClick
                        )
                        Column(Modifier.weight(1f)
                        ) {
                            Text(
                                item.account?.name ?: "",
                                modifier = modifier,
                                color = textColor
                                ,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium
                            )
                            Text(
                                item.music?.let {
                                    // Only music of type 1 shows song and singer joined by a dash.
                                    // Any other type, or no music at all, shows the fixed
                                    // free-form label.
                                    if (it.type == 1) "${it?.songName}-${it?.singerName}" else "自由发挥"
                                } ?: "自由发挥",
                                fontSize = 12.sp,
                                color = Color(0xCCFFFFFF),
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            ResImage(icon, modifier = Modifier.size(22.dp))
                            Text(
                                text = getSimpleCount(item.score) ,
                                color = Color.White,
                                fontSize = 9.sp,
                                modifier = Modifier.padding(top = 3.dp)
                            )
                        }
                    }
                }
                Row(
                    Modifier.fillMaxWidth()
                    .padding(top = 4.dp),
                    Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon and its inner padding both switch with isPlaying, so pause and play
                    // use different insets inside the 24dp bordered circle.
                    ResImage(
                        if (isPlaying) Res.drawable.music_state_pause else Res.drawable.music_state_play,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(24.dp)
                            .border(1.dp, Color.White, CircleShape)
                            .padding(
                                start = if (isPlaying) 4.dp else 5.dp,
                                top = 4.dp,
                                end = if (isPlaying) 4.dp else 3.dp,
                                bottom = 4.dp
                            )
                            .noIndicationClickable {
                                // When this card is playing, the shared player is paused and the
                                // model flag is cleared.
                                if (isPlaying) {
                                    MediaPlayerController.instance().pause()
                                    modal.isPlaying = false
                                } else {
                                    // The flag is set before the branch. If this card's track is
                                    // already loaded, start resumes it without preparing the URL
                                    // again.
                                    modal.isPlaying = true
                                    if (isPlayingMe) {
                                        MediaPlayerController.instance().start()
                                    } else {
                                        // For another track, the voice URL (empty when there is no
                                        // voice) is prepared. The three position keys are recorded
                                        // and current is reset to 0, so the previously playing
                                        // card stops matching on its next recomposition.
                                        MediaPlayerController.instance().prepare(
                                            item.voice?.voice_url ?: ""
                                        )
                                        modal.playIndex = songList.indexOf(item).toInt()
                                        modal.playColumn = index
                                        modal.playColumnTop = ranking
                                        modal.current = 0
                                    }
                                }
                            },
                        colorFilter = ColorFilter.tint(Color.White)
                    ,
                    )
                    // Progress is current divided by the voice length in whole seconds, with
                    // milliseconds divided by 1000. For example, 15000 ms gives 15, and current 6
                    // gives 0.4. A voice shorter than 1000 ms, or with no duration, uses a divisor
                    // of 1.
                    CustomProgressBar(duration / 1f / max((item.voice?.voice_duration?.toInt() ?: 0) / 1000, 1),
                        Color(0xFF6D6687),
                        listOf(Color.White),
                        modifier = Modifier.fillMaxWidth().height(3.dp)
                        )
                }
            }
            // Elapsed and total time both go through formatDuration, with the total converted from
            // milliseconds to seconds. The text is aligned to the Box's bottom end and padded to
            // sit over the card near the progress bar.
            Text(
                text = "${formatDuration(duration)}/${formatDuration(item.voice?.voice_duration?.div(1000)?.toIntSafe() ?: 0)}",
                color = Color(0xA6B0A3CB) ,
                fontSize = 10.sp,
                modifier = Modifier.align(Alignment.BottomEnd)
                    .padding(end = 27.dp, bottom = 38.dp)
            )
        }

    }

    @Composable
    private fun RankNumberIndicator(rank: Int) {
        Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
            // Rank 1 shows a crown image and ranks 2 and 3 show tinted badges. Any other value,
            // including 0 or a negative number, falls to plain text.
            when (rank) {
                1 -> ResImage(
                    Res.drawable.voice_rank_crown,
                    Modifier.padding(top = 16.dp).size(21.dp, 28.dp)
                )

                2 -> RankBadge(rank, Color(0xFFBDCBE0))
                3 -> RankBadge(rank, Color(0xFFD0B2A6))
                else -> Text(
                    text = rank.toString(),
                    modifier = Modifier.padding(start = 7.dp, top = 22.dp, end = 4.dp),
                    color = Color(0xCCFFFFFF),
                    fontSize = 14.sp,
                )
            }
        }
    }

    @Composable
    private fun RankBadge(rank: Int, background: Color) {
        // The badge is an 18dp circle with a thin white border over the tint. The number is
        // centered inside it.
        Box(
            Modifier.padding(top = 22.dp)
                .size(18.dp)
                .border(
                    0.5.dp, Color.White,
                    shape = CircleShape
                )
                .background(
                    background,
                    CircleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = rank.toString(),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }

    @Composable
    private fun LikeRankContent(scope: CoroutineScope, model: VoiceLikeRankPageModel, pagerIndexTop: Int) {
        // The like rank has only the three period tabs and no hall of fame.
        val tabList = listOf("日榜", "周榜", "总榜")
        val pageState = rememberPagerState(
            pageCount = { tabList.size }
        )

        // Tab 切换器
        TabView(
            tabList, pageState, scope, modifier = Modifier.padding(start = 28.dp),
            tabWidth = 56.dp,
            selectTextColor = Color.White,
            unselectTextColor = ColorA(0xFFFFFF, 0.5f),
        )

        // Each page index is passed on as pagerIndex, which loadLikeRankList maps to the day, week
        // or overall API.
        HorizontalPager(pageState) { index ->
            LikeRankPagerContent(index, model, pagerIndexTop)
        }
    }

    // Like-rank pager of VoiceLikeRankPage: the polymer list of rank items and their loading
    // from the day, week and overall rank APIs.

    @Composable
    private fun LikeRankPagerContent(pagerIndex: Int, model: VoiceLikeRankPageModel, pagerIndexTop: Int) {
        // Each period page keeps its own state and items, separate from the gift rank lists.
        val state = rememberPolymerState()
        val list = rememberPolymerItems()
        // The lambda is remembered with this and pagerIndex as keys, so it is kept until either of
        // them changes.
        Polymer(
            list,
            Modifier.fillMaxSize(),
            state,
            onRequest = remember(this, pagerIndex) {
                { _: Int, query: String ->
                    loadLikeRankList(pagerIndex, query)
                }
            },
        ) {
            // Cards here use the like icon next to the score, instead of the gift icon used on the
            // gift rank.
            register(RankItem::class) { rankItem ->
                RankItemCard(rankItem, model, list, pagerIndex, pagerIndexTop, Res.drawable.ic_meet_like_pressed)
            }
        }
        // Unlike the gift pages, a list that already holds items is not refreshed on first launch.
        OnFirstLaunch {
            if (list.isEmpty()) state.startRefreshing()
        }
    }

    private suspend fun loadLikeRankList(pagerIndex: Int, pageToken: String?): ListPage<RankItem> {
        // The mapping matches the gift loader: 0 is the day rank, 1 the week rank, anything else
        // the overall rank, with 20 items per request.
        val result = when (pagerIndex) {
            0 -> getVoiceLikeDayRank(20, pageToken)
            1 -> getVoiceLikeWeekRank(20, pageToken)
            else -> getVoiceLikeRank(20, pageToken)
        }
        // The joins run inside let, so a null data skips them. The voice is resolved first because
        // account and music are keyed through it.
        result?.data?.let { data ->
            data.items?.forEach {
                it.voice = data.voiceMap?.get(it.id ?: "")
                it.account = data.accountMap?.get(it.voice?.account_id)
                it.music = data.musicMap?.get(it.voice?.music_id)
            }
        }
        // orEmpty turns a missing item list into an empty page, and a missing pageMore becomes
        // false.
        return ListPage.create(
            result?.data?.items.orEmpty(),
            result?.data?.nextPageToken,
            result?.data?.pageMore.orFalse(),
        )
    }
}
