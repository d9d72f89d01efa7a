/*
 * Draws the fan-club home's badge tab and ranking-task tab as four-column grids of icon-and-label
 * pairs, plus a static sheet for buying renames. Each tab composable builds its list once with
 * remember and hands it to one private grid. That grid gets the key, span and content type for
 * every cell from the same list, through FanClubsMainItemKey, FanClubsMainItemSpan and
 * FanClubsMainContentType. It renders each cell through a FanClubsMainGridItem built from that
 * list. The rename sheet makes no calls and shows only a title and a fixed notice.
 */
package business.fanClubs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans_club_buy_times
import and.composeapp.generated.resources.fans_icon_1
import and.composeapp.generated.resources.fans_icon_2
import and.composeapp.generated.resources.fans_icon_3
import and.composeapp.generated.resources.fans_mission_gift
import and.composeapp.generated.resources.fans_mission_hot_gift
import and.composeapp.generated.resources.fans_mission_view
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.darkTextColor
import library.widget.lightTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * Tab 0 of the fan-club home: the fan-club badges by tier, drawn through the grid helpers
 * (FanClubsMainGridItem, FanClubsMainItemKey/ContentType/Span). A guess: the first commit's fan-club
 * pages are drafts and nothing names this tab's data.
 */
@Composable
fun FanClubsMainPageMyCodexAvatar() {
    // remember with no keys keeps this three-entry list across recompositions, so the grid below
    // gets the same instance each time and its remember(items) step does not rebuild the cell
    // renderer.
    val items = remember {
        listOf<Pair<DrawableResource, String>>(
            Res.drawable.fans_icon_1 to "初级粉丝",
            Res.drawable.fans_icon_2 to "中级粉丝",
            Res.drawable.fans_icon_3 to "高级粉丝",
        )
    }
    FanClubsMainGrid(items)
}

/**
 * Tab 1 of the fan-club home: how fans climb the club's ranking (watching, sending gifts, sending
 * hot gifts). A guess, as the tab above.
 */
@Composable
fun FanClubsMainPageMyRronACard() {
    // This list is also built once per entry into composition, for the same reason as the badge
    // list above.
    val items = remember {
        listOf<Pair<DrawableResource, String>>(
            Res.drawable.fans_mission_view to "观看直播",
            Res.drawable.fans_mission_gift to "赠送礼物",
            Res.drawable.fans_mission_hot_gift to "赠送热门礼物",
        )
    }
    FanClubsMainGrid(items)
}

@Composable
private fun FanClubsMainGrid(items: List<Pair<DrawableResource, String>>) {
    // Keyed on the list instance, so a new list builds a new cell renderer; both tabs pass a
    // remembered list, so this runs once per tab entry.
    val gridItem = remember(items) { FanClubsMainGridItem(items) }
    // With four fixed columns and three one-span entries, all cells sit on a single row, each a
    // quarter of the width, and the fourth slot stays empty.
    LazyVerticalGrid(
        columns = GridCells.Fixed(4),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Keys come from each pair's label, so labels must be unique within a list, because the
        // lazy grid rejects duplicate keys. Every entry spans one column, and the content type is
        // derived from FanClubsMainNullKey over the same list.
        items(
            count = items.size,
            key = FanClubsMainItemKey({ it.second }, items),
            span = FanClubsMainItemSpan({ GridItemSpan(1) }, items),
            contentType = FanClubsMainContentType(FanClubsMainNullKey, items),
        ) { index ->
            gridItem(this, index)
        }
    }
}

/** The sheet behind "buy more renames" on the rename page (a guess: no purchase API for renames exists). */
@Composable
fun FanClubChangeNameBuyDialog() {
    // Only the top corners are rounded, as for a sheet rising from the bottom edge; the width
    // fills the parent and the height wraps the two texts.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(stringResource(Res.string.fans_club_buy_times), color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        // The notice is a fixed string with no button, so the sheet offers no way to buy.
        Text("改名次数暂不可购买", color = lightTextColor, fontSize = 13.sp)
    }
}
