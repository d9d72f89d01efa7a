/*
 * Hosts a two-tab fan club page. A route screen shows a Scaffold whose tab strip and horizontal
 * pager share one PagerState. The pager maps page 0 and page 1 to their own composables, so the
 * order of titles in the list must match the when branches. The model comes from viewModel and
 * holds no state.
 */
package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans
import and.composeapp.generated.resources.me_my_codex_avatar
import and.composeapp.generated.resources.me_rong_rank_ranking
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.ColorA
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource


/**
 * <pre>
 *     desc  : 粉丝团
 * </pre>
 */
class FanClubsMainPage : RouteScreen() {

    /**
     * Uses the default, viewModel-backed model.
     */
    @Composable
    override fun Content() {
        FanClubsMainPageContent()
    }

    override val route: String = ROUTE

    companion object {
        const val ROUTE = "fanClubsMainPage"
    }
}

@Composable
private fun Preview() {
    // Builds a fresh model directly rather than through viewModel.
    FanClubsMainPageContent(FanClubsMainPageModel())
}

@Composable
fun FanClubsMainPageContent(
    model: FanClubsMainPageModel = viewModel { FanClubsMainPageModel() }
) {
    // This scope is handed to TabView and is cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()
    Box(
        Modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            title = stringResource(Res.string.fans),
            contentBackgroundColor = Color.White,
            titleBarBackgroundColor = 0xF9F9F9.ColorA(),
        ) {
            // The list is rebuilt on every composition, and stringResource resolves each title for
            // the current locale.
            val list = listOf(
                stringResource(Res.string.me_my_codex_avatar),
                stringResource(Res.string.me_rong_rank_ranking),
            )
            // pageCount reads list.size lazily, which gives 2. TabView and HorizontalPager are
            // both given this state, so they see the same current page.
            val pagerState = rememberPagerState(pageCount = { list.size })
            TabView(
                tabNames = list,
                pagerState = pagerState,
                scope = scope,
                modifier = Modifier.padding(horizontal = 20.dp).align(Alignment.Start).height(44.dp),
                selectTextColor = darkTextColor,
                unselectTextColor = middleTextColor,
                selectTextSize = 16.sp,
                unselectTextSize = 16.sp,
                tabWidth = 25.dp,
            )
            // Page 0 shows FanClubsMainPageMyCodexAvatar and page 1 shows
            // FanClubsMainPageMyRronACard. Any other index would render nothing, but the page
            // count of 2 never produces one.
            HorizontalPager(
                state = pagerState
            ) { page ->
                when(page) {
                    0->{
                        FanClubsMainPageMyCodexAvatar()
                    }
                    1->{
                        FanClubsMainPageMyRronACard()
                    }
                }
            }
        }
    }
}
