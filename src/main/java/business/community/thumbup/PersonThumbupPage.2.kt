package business.community.thumbup

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_thumbup_page
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.polymer.PolymerModel
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.util.getScreenSize
import platform.util.getStatusBarHeight

@Composable
fun PersonThumbupPageContent(
    model: PersonThumbupViewModel,

    model2Me: PolymerModel<ThumbupState, ThumbupIntent, ThumbupEffect>,

    model2Other: PolymerModel<ThumbupState, ThumbupIntent, ThumbupEffect>,

) {
    // This scope is cancelled when the page leaves composition, which stops any running page
    // animation.
    val scope = rememberCoroutineScope()

    CalculateBackgroundHeight(model)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // It is drawn before the Scaffold so the transparent Scaffold sits on top of it.
        BackgroundImage()
        Scaffold(
            topBar = {},
            topBarColor = Color.Transparent,
            bottomBar = {},
            containerColor = Color.Transparent,
            content = {
                TopInfoPanel(model)
                TabSection(model, scope)
                ContentPager(this, model, model2Me, model2Other)
            }
        )
    }

    SyncTabPageWithPager(model)
}

/**
 * 计算顶部背景高度：按屏幕宽度与状态栏高度计算，并写入 ViewModel
 */
@Composable
private fun CalculateBackgroundHeight(vm: PersonThumbupViewModel) {
    val density = LocalDensity.current

    // 1. 获取屏幕宽度（px）
    val screenSize = getScreenSize()
    val screenWidth = screenSize.width

    // 2. 背景高度占屏幕宽度的比例
    val topBgHeightInterference = 0.6666667f

    // 3. 直接吊底高度（状态栏+60dp）
    val directOverlayHeight_dp = (getStatusBarHeight() + 60).dp
    // Worked example: a 1080 px wide screen at density 3 with status bar 24 gives 84 dp = 252 px.
    // The result is 1080 × 2/3 − 252 = 468 px, or 156 dp. It turns negative once the overlay
    // exceeds two thirds of the width.
    val directOverlayHeight_px = density.run { directOverlayHeight_dp.toPx() }

    // 4. 计算背景高度（px→dp）
    val backgroundHeight_px = screenWidth * (
        topBgHeightInterference -
        directOverlayHeight_px / screenWidth
    )

    // 5. 赋值给 ViewModel
    vm.topBgHeight = density.run { backgroundHeight_px.toDp() }
}

/** 顶部背景图 */
@Composable
private fun BackgroundImage() {
    // An aspect ratio of 1.5 makes the image height two thirds of its width, the same ratio as the
    // 0.6666667 used for topBgHeight.
    ResImage(
        Res.drawable.bg_thumbup_page,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.5f),
        contentScale = ContentScale.Crop,
    )
}

/** Tab模块 */
@Composable
private fun TabSection(vm: PersonThumbupViewModel, scope: CoroutineScope) {
    val density = LocalDensity.current.density
    // This scales 62 dp of a 375 dp wide design to the real width. A 360 dp screen gives 360 × 62
    // / 375 ≈ 59.5 dp per side.
    val marginLeftDp = (getScreenSize().width / density * 62f / 375f).dp

    val tabItemHeight = 48.dp

    PrimaryTabRow(
        selectedTabIndex = vm.selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .height(tabItemHeight)
            .background(Color.White)
            .padding(horizontal = marginLeftDp),
        containerColor = Color.White,
        contentColor = Color.White,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(vm.selectedIndex, true),
                width = 20.dp,
                height = 1.dp,
                color = Color(0xFFFB9C21),
                shape = RoundedCornerShape(0.5.dp),
            )
        },
        divider = {}
    ) {
        vm.tabs.forEachIndexed { index, title ->
            val selected = vm.selectedIndex == index
            TabItem(
                index = index,
                title = title,
                selected = selected,
                onClick = {
                    vm.selectedIndex = index
                    scope.launch { vm.pagerState.animateScrollToPage(index) }
                }
            )
        }
    }
}
