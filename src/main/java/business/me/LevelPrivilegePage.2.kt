package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_level_privilege
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.model.api.getMember
import business.model.bean.Account
import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import library.widget.image.ResImage
import library.widget.pager.TabView
import library.widget.scaffold.Scaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyleInverse

/**
 * Level privilege page: tabs for the rich, charm and growth levels over a
 * shared account, which is loaded once when the page first appears.
 */
@Composable
fun LevelPrivilegePageContent(index: Int, entrySource: String = "other") {
    val titles = listOf("富豪等级", "魅力等级", "成长等级")
    val coroutineScope = rememberCoroutineScope()
    // Clamps the requested tab to 0..2, so an index of 5 opens the growth tab and -1 opens the
    // rich tab.
    val pagerState = rememberPagerState(index.coerceIn(0, titles.lastIndex)) { titles.size }
    // Kept as JSON so the loaded account survives recreation without refetching.
    var account by rememberSaveableMutableStateOf<Account?>(null, JsonSaver())
    // Index 2 matches the third title; on that tab the scaffold's title bar is hidden.
    val isGrowthPage = pagerState.currentPage == 2
    // Starts true when the page opens on the growth tab, otherwise turns true the first time that
    // tab is composed. Plain remember, so it resets if the page is recreated.
    var growthPageShown by remember { mutableStateOf(index == 2) }
    // Runs once per page appearance; if the call or its data is null, account stays null and every
    // tab renders with null.
    OnFirstLaunch {
        account = getMember()?.data
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(ColorA(0x0F1018)))
    {
        // 背景
        ResImage(
            res = Res.drawable.bg_level_privilege,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.9375f)
        )

        Scaffold(
            "等级特权",
            TitleStyle(defaultTitleTextStyleInverse, leftIcon = null, rightIcon = null),
            titleBarColor = Color.Transparent,
            topBarContent = {},
            containerColor = Color.Transparent,
            isVisible = !isGrowthPage,
        ) {
            Box(Modifier.fillMaxWidth()) {
                // 标题
                TabView(
                    titles, pagerState, coroutineScope,
                    Modifier.align(Alignment.Center).padding(top = 20.dp),
                    textColor = Color.White,
                    indicatorColor = ColorA(0xDADADA),
                    gradient =
                        when (pagerState.currentPage) {
                            0 ->
                                listOf(
                                    ColorA(0x8A73D6),
                                    ColorA(0x5FAFB9),
                                )

                            1 ->
                                listOf(
                                    ColorA(0xFC5876),
                                    ColorA(0xF7E7A4),
                                )

                            else ->
                                listOf(
                                    ColorA(0xA078FF),
                                    ColorA(0x8A73D6),
                                )
                        },
                    indicatorWidth = 40.dp,
                )
            }
            HorizontalPager(
                pagerState, Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                // Only pages 0..2 exist, so else is always the growth page.
                when (it) {
                    0 -> RichLevel(account)
                    1 -> CharmLevel(account)
                    else -> {
                        // 成长页面的特殊处理
                        LaunchedEffect(Unit) {
                            // The pager may drop and recompose this page, which reruns the effect;
                            // the check keeps the flag write-once after it turns true.
                            if (!growthPageShown) {
                                growthPageShown = true
                            }
                        }
                        ActiveLevel(account)
                    }
                }
            }
        }
    }
}
