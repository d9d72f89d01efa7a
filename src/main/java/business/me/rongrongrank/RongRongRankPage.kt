/*
 * Builds the ranking screen: a routable page whose content stacks a full-screen background image
 * under a transparent scaffold, with a two-tab switcher above a horizontal pager that shows one
 * ranking list per tab. The tab row and the pager share one PagerState, so tapping a tab moves the
 * pager and swiping the pager changes which tab is highlighted. AvatarWithCrown draws a ringed
 * avatar under a crown chosen by a rank index. Item draws one ranking card from an IntimacyRank
 * row and opens that person's page on tap.
 */
package business.me.rongrongrank

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_my_rank
import and.composeapp.generated.resources.crown
import and.composeapp.generated.resources.detail_introduction
import and.composeapp.generated.resources.ic_my_rank_crown_0
import and.composeapp.generated.resources.ic_my_rank_crown_1
import and.composeapp.generated.resources.ic_my_rank_crown_2
import and.composeapp.generated.resources.intimacy_hot
import and.composeapp.generated.resources.me_rong_rank_blessing_ranking
import and.composeapp.generated.resources.me_rong_rank_date_format
import and.composeapp.generated.resources.me_rong_rank_total_ranking
import and.composeapp.generated.resources.me_rong_rank_weekly_ranking
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.mall.getAvatarBaseMemory
import business.me.model.IntimacyRank
import business.model.bean.Account
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.OnFirstLaunch
import library.extension.Ref
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.orZero
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColorCyan
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.debugMode
import platform.navigate
import platform.util.log
import platform.util.thinkingTrackDataParam
import platform.util.time2Date
import platform.widget.HeadNetImage
import platform.widget.ThumbnailNetImage

/**
 * Route entry for the ranking screen; navigation identifies it by ROUTE and rendering is handed to
 * RongRongRankPageContent.
 */
class RongRongRankPage : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RongRongRankPageContent()
    }

    companion object {
        /**
         * Shared through the companion so the route string can be read without creating a page
         * instance.
         */
        const val ROUTE = "rongRongPage"
    }
}

@Composable
fun RongRongRankPageContent() {
    // Debug builds log how often this screen recomposes
    if (debugMode) {
        val ref = remember { Ref(0) }
        SideEffect { ref.value++ }
        log("Compositions: Compose::RongRongRankPageContent ${ref.value}")
    }
    // Tab clicks run outside composition, so this scope is needed to call the suspending
    // scrollToPage from an onClick lambda.
    val scope = rememberCoroutineScope()

    // Sent from inside OnFirstLaunch rather than straight from the composable body, where it would
    // run again on every recomposition.
    OnFirstLaunch {
        thinkingTrackDataParam("visit_ranking_list", null)
    }
    // Children draw in order, so the cropped background image sits under the Scaffold;
    // clipToBounds keeps the cropped image from drawing outside this box.
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .clipToBounds(),
            contentAlignment = Alignment.TopStart
    ) {
        //背景
        ResImage(
                res = Res.drawable.bg_my_rank,
                modifier = Modifier
                        .fillMaxSize(),
                contentScale = ContentScale.Crop
        )
        // Both scaffold colors are transparent so the background image shows through. The single
        // action pairs the introduction icon with a click that opens the Q&A page.
        Scaffold(
                title = stringResource(Res.string.me_rong_rank_blessing_ranking),
                contentBackgroundColor = Color.Transparent,
                titleBarBackgroundColor = Color.Transparent,
                actions = arrayOf(Res.drawable.detail_introduction to {
                    RongRongRankQAPage().navigate()
                })
        ) {
            // The order of this list fixes the page indexes: weekly is page 0 and total is page 1.
            val titles = listOf(
                    stringResource(Res.string.me_rong_rank_weekly_ranking),
                    stringResource(Res.string.me_rong_rank_total_ranking)
            )
            // The page count comes from the titles list, so adding a title adds a page, and the
            // pager branch below must handle that new index.
            val pagerState = rememberPagerState { titles.size }
            Column(
                    Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                Box(
                        Modifier
                                .fillMaxWidth()
                                .height(64.dp),
                        contentAlignment = Alignment.TopStart
                ) {
                    // A pill behind both tabs: the 20dp corner is half of the 40dp height, so the
                    // ends are fully round. The selected tab's white 20dp-rounded fill fits inside
                    // it.
                    Row(
                            modifier = Modifier
                                    .align(Alignment.Center)
                                    .height(40.dp)
                                    .background(Color(0x73FFFFFF), RoundedCornerShape(20.dp)),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each tab gets a white fill only while its index equals currentPage. For
                        // example, swiping to page 1 moves the white fill from the weekly tab to
                        // the total tab.
                        titles.forEachIndexed { index, title ->
                            Box(
                                    modifier = Modifier
                                            .fillMaxHeight()
                                            .background(
                                                    if (pagerState.currentPage == index) Color.White else Color.Transparent,
                                                    RoundedCornerShape(20.dp)
                                            )
                                            .noIndicationClickable {
                                                // scrollToPage jumps to the page without animation.
                                                // The tab highlight follows because it reads
                                                // currentPage.
                                                scope.launch(block = {
                                                    pagerState.scrollToPage(index)
                                                })
                                            }
                                            .padding(horizontal = 17.dp),
                                    contentAlignment = Alignment.Center
                            ) {
                                Box(
                                        contentAlignment = Alignment.TopStart,
                                        modifier = Modifier.wrapContentSize()
                                ) {
                                    // Reading currentPage subscribes this scope to page changes
                                    pagerState.currentPage
                                    Text(
                                            text = title,
                                            color = color333,
                                            fontSize = 14.sp,
                                    )
                                }
                            }
                        }
                    }
                }

                // The lambda receives the page index. Index 0 passes 0 and every other index
                // passes 1, so a third title would also show the index-1 page.
                HorizontalPager(pagerState, Modifier.fillMaxSize()) {
                    if (it == 0) {
                        RoomRongRankPage(0)
                    } else {
                        RoomRongRankPage(1)
                    }
                }
            }
        }
    }
}

/**
 * Parameters: top shifts the rings down to leave room for the crown; padding is the gap between
 * the two rings; size sets the avatar image; and modifier applies only to the crown, which is
 * pinned to the top center.
 */
@Composable
fun AvatarWithCrown(account: Account?, rank: Int, top: Dp, padding: Dp, size: Dp, modifier: Modifier) {
    // Rank 0 and rank 1 each have their own color, and every other value, including 2, negatives
    // and larger ranks, falls to the else color. The crown choice below uses the same three-way
    // split.
    val color = when (rank) {
        0 -> 0xFFEA00
        1 -> 0xA9A9A9
        else -> 0xD99100
    }
    Box {
        // Two circular borders in one color value: an outer 1dp ring drawn with ColorA(0.5f), then
        // the padding gap, then an inner 2dp ring drawn with ColorA(). The avatar sits inside both
        // rings.
        Box(
                modifier = Modifier
                        .padding(top = top)
                        .border(
                                width = 1.dp,
                                color = color.ColorA(0.5f),
                                shape = CircleShape
                        )
                        .padding(padding)
                        .border(
                                width = 2.dp,
                                color = color.ColorA(),
                                shape = CircleShape
                        )
        ) {
            // account may be null; getAvatarBaseMemory is called on the nullable value as it is.
            HeadNetImage(account.getAvatarBaseMemory(), Modifier.size(size).clip(CircleShape))
        }
        // Added after the ringed box in the same Box, so the crown draws on top of the avatar.
        ResImage(
                res = when (rank) {
                    0 -> Res.drawable.ic_my_rank_crown_0
                    1 -> Res.drawable.ic_my_rank_crown_1
                    else -> Res.drawable.ic_my_rank_crown_2
                },
                modifier = modifier.align(Alignment.TopCenter)
        )
    }

}

/**
 * Shows a square avatar with a date badge and, below it, a name row and a score row. The icon
 * defaults to intimacy_hot and is tinted only when color is not null.
 */
@Composable
fun Item(
        it: IntimacyRank?,
        drawableResource: DrawableResource = Res.drawable.intimacy_hot,
        prefix: String = "",
        color: Color? = null
) {
    // A null row renders nothing at all, not even an empty card.
    it ?: return
    Box(
            modifier = Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .noIndicationClickable {
                        // A missing account_id becomes an empty string, so the tap still navigates
                        // with an empty id.
                        PersonMainPage(it.account_id.orEmpty()).navigate()
                    },
            contentAlignment = Alignment.TopStart
    ) {
        // The 45dp bottom padding keeps the square image clear of the name and score column, which
        // is aligned to the bottom of the card.
        ThumbnailNetImage(
                model = it.account?.avatar.orEmpty(),
                modifier = Modifier
                        .padding(bottom = 45.dp)
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
        )
        // A missing date becomes zero before formatting. The badge sits at the card's top-left
        // corner, and its 8dp top-start corner matches the image's rounded corner.
        Text(
                text = time2Date(it.date.orZero(), stringResource(Res.string.me_rong_rank_date_format)),
                modifier = Modifier
                        .background(themeColorCyan, RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp))
                        .padding(horizontal = 6.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
        )
        Column(
                modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, end = 10.dp, bottom = 5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // basicMarquee scrolls names that are too long to fit, instead of cutting them
                // off.
                Text(
                        text = it.account?.name.orEmpty(),
                        modifier = Modifier.basicMarquee().padding(end = 4.dp),
                        color = darkTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                )
                ResImage(
                        res = Res.drawable.crown,
                        modifier = Modifier.size(14.dp)
                )
            }
            Row(
                    modifier = Modifier.padding(top = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // With color null, no tint is applied and the drawable keeps its own colors.
                ResImage(
                        res = drawableResource,
                        modifier = Modifier.padding(end = 2.dp).size(12.dp),
                        colorFilter = color?.let { tint -> ColorFilter.tint(tint) }
                )
                // The space is always added, so the default empty prefix leaves a trailing space.
                // For example, score 520 with prefix "pts" gives "520 pts", and with no prefix
                // gives "520 ".
                Text(
                        text = "${it.score} $prefix",
                        color = lightTextColor,
                        fontSize = 10.sp,
                )
            }
        }

    }
}
