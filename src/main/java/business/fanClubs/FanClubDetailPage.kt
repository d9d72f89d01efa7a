/*
 * Shows one fan club. A route screen hands its clubId to a composable that builds or reuses a list
 * model, and that model fetches the club detail on the first request before loading pages of
 * members. The detail is held in Compose state, so the header fills in once it arrives. The member
 * list pages through ListDataBox and draws each member as a ClubFansItem row with a badge, an
 * avatar with name and level, and an exp count. Inside a white card, a fixed-height row of column
 * titles sits over the list, which is offset to start just below them. A second set of rank
 * composables lays out the same titled card over a list typed on DollMachineRecordModel.
 */
package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans
import and.composeapp.generated.resources.fans_club_all_fans_text
import and.composeapp.generated.resources.fans_club_rank_fans
import and.composeapp.generated.resources.fans_club_rank_intimate
import and.composeapp.generated.resources.fans_club_rank_text
import and.composeapp.generated.resources.fans_exp_rank_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.widget.AccountAvatar
import business.game.dollMachine.model.bean.DollMachineRecordModel
import business.message.room.voice.FansBadge
import business.message.room.voice.fetchFansClubDetail
import business.message.room.voice.loadFansClubMembers
import business.message.room.voice.model.bean.FansClubDetail
import business.message.room.voice.model.bean.FansClubInfo
import business.message.room.voice.model.bean.FansClubMember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxResult
import kotlinx.coroutines.CoroutineScope
import library.databox.ListDataBox
import library.databox.ListDataBoxModel
import library.extension.ColorA
import library.extension.WeightSpace
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.orientation.rememberOrientationVertical
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview


/**
 * <pre>
 *     desc  : 粉丝团详情
 * </pre>
 */
class FanClubDetailPage(
    val clubId:String
) : RouteScreen() {

    /**
     * Delegates to the page composable with the id this screen was built with. The model comes
     * from viewModel there, so the id only counts when that model is first created.
     */
    @Composable
    override fun Content() {
        FanClubDetailPageContent(clubId)
    }

    /**
     * Same constant for every instance; clubId is not part of the route.
     */
    override val route: String = ROUTE

    /**
     * ROUTE lives in the companion, so it can be read as FanClubDetailPage.ROUTE without building
     * a page, which would need a clubId.
     */
    companion object {
        const val ROUTE = "fanClubDetailPage"
    }
}

/** The club [clubId] (v1/fans_club/detail) and its members (v1/fans_club_member/list). */
class FanClubDetailPageModel(private val clubId: String) : ListDataBoxModel<FansClubMember>() {
    /**
     * Club detail held as Compose state. It is null until the first request finishes, and null
     * again if that fetch returns null. The header reads it, and every member page load is handed
     * it.
     */
    internal var detail by mutableStateOf<FansClubDetail?>(null)

    /**
     * Returns the member page for token. The club detail is refetched only when token is null,
     * which marks the first page or a reload, so later pages reuse the detail from the first
     * request.
     */
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        if (token == null) {
            // transform runs on the fetched detail before it is published, so the UI never reads
            // it untransformed. A null result clears any earlier detail.
            val club = fetchFansClubDetail(clubId)?.also { it.transform() }
            // withContext suspends until the state write on the main thread is done, so the member
            // load below is handed the fresh detail and not the old one.
            withContext(Dispatchers.Main) { detail = club }
        }
        // token.orEmpty() turns the first-page null into an empty string. data is the list held by
        // ListDataBoxModel, passed along with the detail.
        return loadFansClubMembers(token.orEmpty(), detail, data)
    }
}

/**
 * Fan club page for clubId: a header, the tab strip, and a white rounded card holding the column
 * titles over a paged list.
 */
@Composable
fun FanClubDetailPageContent(clubId: String, model: FanClubDetailPageModel = viewModel {
    // viewModel keeps the instance for its owner, so the clubId captured here is the one from
    // first creation.
    FanClubDetailPageModel(clubId).apply {
        // Both empty-state settings are applied once, inside the factory, so recomposition does
        // not reapply them: a 100 by 100 dp idle drawable and no busy drawable.
        emptyState.emptyIdleDrawableSize = DpSize(100.dp, 100.dp)
        emptyState.emptyBusyDrawable = null
    }
}) {
    // This scope lives as long as the page stays in composition, and it is handed to the tab
    // strip.
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        title = stringResource(Res.string.fans),
        contentBackgroundColor = Color.White, titleBarBackgroundColor = ColorA(0xF9F9F9)
    ) {
        // Reads the detail state, so the header recomposes when the first request sets it. Until
        // then it gets null and shows an empty name.
        FanClubHeader(model.detail?.fansClub)
        FanClubTabs(coroutineScope)
        // The card is inset 15 dp at each side and 10 dp below the tabs. The titles and the list
        // are stacked in one Box rather than a Column, and only padding keeps them apart.
        Box(
            Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp)
                .background(Color.White, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Title row geometry: 12 dp of top padding plus 18 dp of height ends at 30 dp, which
            // is exactly the list's top padding, so the rows start just under the titles. Changing
            // one number means changing the other.
            Row(
                Modifier.align(Alignment.TopStart)
                    .padding(start = 15.dp, top = 12.dp, end = 15.dp)
                    .fillMaxWidth().height(18.dp),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.fans_club_rank_text),
                    color = lightTextColor, fontSize = 12.sp,
                )
                Text(
                    text = stringResource(Res.string.fans_club_rank_fans),
                    modifier = Modifier.padding(start = 40.dp),
                    color = lightTextColor, fontSize = 12.sp,
                )
                // Pushes the third title to the right edge, above the exp count that each row
                // aligns to CenterEnd.
                WeightSpace(1f)
                Text(
                    text = stringResource(Res.string.fans_club_rank_intimate),
                    modifier = Modifier.padding(end = 0.dp),
                    color = lightTextColor, fontSize = 12.sp,
                )
            }
            // Items come from the model, and each member becomes one ClubFansItem, with rows
            // spaced 6 dp apart.
            ListDataBox(
                model,
                Modifier.padding(top = 30.dp).fillMaxSize(),
                rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(6.dp)),
            ) { member ->
                ClubFansItem(member)
            }
        }
    }
}

/**
 * Shows the club's anchor avatar at 48 dp and the anchor name. With a null club both get null, and
 * the name falls back to an empty string.
 */
@Composable
private fun FanClubHeader(club: FansClubInfo?) {
    Row(modifier = Modifier.padding(start = 15.dp, top = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        AccountAvatar(club?.anchorAccount, size = 48.dp)
        Text(
            text = club?.anchorAccount?.name.orEmpty(), modifier = Modifier.padding(start = 4.dp),
            color = darkTextColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Tab strip with a single title. Its pager state is local, and pageCount reads the list size,
 * which gives 1.
 */
@Composable
private fun FanClubTabs(coroutineScope: CoroutineScope) {
    val tabTitles = listOf(
        stringResource(Res.string.fans_club_all_fans_text),
    )
    val pagerState = rememberPagerState(pageCount = tabTitles::size)
    TabView(
        tabTitles, pagerState, coroutineScope, Modifier.padding(start = 21.dp),
        selectTextColor = darkTextColor, selectTextSize = 16.sp, unselectTextSize = 16.sp
    )
}

/**
 * Same padded white card as the detail page, split into a title row and a list. RankHeader is
 * given this BoxScope so it can align itself inside the Box.
 */
@Composable
private fun FanClubRankSection(model: ListDataBoxModel<DollMachineRecordModel>) {
    Box(
        Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp)
            .background(Color.White, RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        RankHeader(this)
        RankList(model)
    }
}

/**
 * Takes BoxScope as a parameter because Modifier.align only exists inside a Box scope; with(scope)
 * brings that scope in. It uses the same 12 + 18 = 30 dp geometry as the detail page titles.
 */
@Composable
private fun RankHeader(scope: BoxScope) {
    Row(
        with(scope) { Modifier.align(Alignment.TopStart) }
            .padding(start = 15.dp, top = 12.dp, end = 15.dp)
            .fillMaxWidth().height(18.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.fans_club_rank_text),
            color = lightTextColor, fontSize = 12.sp,
        )
        Text(
            text = stringResource(Res.string.fans_club_rank_fans),
            modifier = Modifier.padding(start = 40.dp),
            color = lightTextColor, fontSize = 12.sp,
        )
        WeightSpace(1f)
        Text(
            text = stringResource(Res.string.fans_club_rank_intimate),
            modifier = Modifier.padding(end = 0.dp),
            color = lightTextColor, fontSize = 12.sp,
        )
    }
}

/**
 * Each item is ignored and drawn as ClubFansItem with no member, so every row shows the null
 * fallbacks: an empty name, level 1 and a count of 0.
 */
@Composable
private fun RankList(model: ListDataBoxModel<DollMachineRecordModel>) {
    ListDataBox(
        model,
        Modifier.padding(top = 30.dp).fillMaxSize(),
        rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(6.dp)),
    ) { _ ->
        ClubFansItem()
    }
}

/**
 * One 58 dp row made of three children overlaid in a Box. The badge sits 18 dp from the start, the
 * user info 48 dp from the start, and the exp count 15 dp from the end. These offsets keep the
 * children from overlapping. member may be null.
 */
@Composable
fun ClubFansItem(member: FansClubMember? = null) {
    Box(
        Modifier.fillMaxWidth().height(58.dp),
        contentAlignment = Alignment.TopStart
    ) {
        RankBadge(this, 1)
        UserInfoSection(this, member)
        FansCountSection(this, member)
    }
}

/**
 * Draws the fans_exp_rank_2 image, centred vertically and 18 dp from the start.
 */
@Composable
private fun RankBadge(scope: BoxScope, rank: Int) {
    ResImage(
        Res.drawable.fans_exp_rank_2,
        with(scope) { Modifier.align(Alignment.CenterStart) }.padding(start = 18.dp),
    )
}

/**
 * A 42 dp avatar followed by a 42 dp column holding the name above the level badge. The name takes
 * 3 + 18 + 3 = 24 dp of that column. The level falls back to 1 when member is null.
 */
@Composable
private fun UserInfoSection(scope: BoxScope, member: FansClubMember?) {
    Row(
        modifier = with(scope) { Modifier.align(Alignment.CenterStart) }.padding(start = 48.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountAvatar(member?.memberAccount, size = 42.dp)
        Column(
            Modifier.padding(start = 14.dp).height(42.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = member?.memberAccount?.name.orEmpty(), modifier = Modifier.padding(top = 3.dp, bottom = 3.dp).height(18.dp),
                color = darkTextColor, fontSize = 12.sp
            )
            FansBadge(member?.level ?: 1)
        }
    }
}

/**
 * Right-aligned exp number. It shows 0 when member or its exp is null.
 */
@Composable
private fun FansCountSection(scope: BoxScope, member: FansClubMember?) {
    Text(
        modifier = with(scope) { Modifier.align(Alignment.CenterEnd) }.padding(end = 15.dp),
        text = "${member?.exp ?: 0}", color = darkTextColor, fontSize = 14.sp
    )
}

/**
 * Renders the page for an empty clubId through the default viewModel factory.
 */
@Composable
@Preview
private fun Preview() {
    FanClubDetailPageContent("")
}
