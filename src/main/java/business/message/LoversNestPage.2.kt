/*
 * Builds the couple-cabin page: it works out the top background height and hands it to the view
 * model, then places background, content and bottom actions in a white full-size box. One effect
 * can open the more-actions menu on its own once the needed data arrives. On launch it records the
 * source scene, fetches data and styles the system bars.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.lover_nest_change_background
import and.composeapp.generated.resources.lover_nest_explain
import and.composeapp.generated.resources.lover_nest_force_break_relationship
import and.composeapp.generated.resources.lover_nest_negotiate_break_relationship
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import org.jetbrains.compose.resources.stringResource
import platform.setStatusAndNavigationBar
import platform.util.getScreenSize
import platform.util.getStatusBarHeight
import platform.util.thinkingTrackDataParam

@Composable
fun LoversNestPageContent(model: LoversNestViewModel, sourceString: String) {
    val changeBg = stringResource(Res.string.lover_nest_change_background)
    val explain = stringResource(Res.string.lover_nest_explain)
    val force = stringResource(Res.string.lover_nest_force_break_relationship)
    val negotiate = stringResource(Res.string.lover_nest_negotiate_break_relationship)
    val density = LocalDensity.current
    // 顶部背景高度 = 屏宽 × (0.936 - (状态栏高度 + 60dp) / 屏宽)
    val topHeight = density.run {
        // Status bar height plus 60, converted from dp to pixels.
        val h = (getStatusBarHeight() + 60).dp.toPx()
        // This reduces to 0.936 × width − h. For example, a width of 1080 px and h of 300 px gives
        // 1010.88 − 300 = 710.88 px.
        getScreenSize().width * (0.936f - h / getScreenSize().width)
    }
    // Converts the pixel height back to dp for the model. This runs on every recomposition.
    model.setTopBgHeight(density.run { topHeight.toDp() })

    HandleNavigationResult(model)
    LaunchedEffect(Unit) {
        if (LoversNestPage.pendingAutoShowMoreMenu) {
            // first() suspends until this is a self relation, the detail has loaded and there are
            // menu entries. The menu therefore never opens empty.
            snapshotFlow { model.isSelfRelation && model.relationDetail != null && model.moreActionMenus.isNotEmpty() }
                .filter { it }
                .first()
            // The flag is cleared before the delay and menu. If the page leaves before the
            // condition holds, the coroutine is cancelled and the flag stays set.
            LoversNestPage.pendingAutoShowMoreMenu = false
            delay(800)
            showLoversNestMoreMenu(model, changeBg, explain, force, negotiate)
        }
    }
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding(),
        Alignment.TopStart
    ) {
        // Box children stack in call order, so later ones draw above this background.
        BackgroundContent(model)
        PageContent(model, changeBg, explain, force, negotiate)
        BottomActions(this, model)

    }
    OnFirstLaunch {
        thinkingTrackDataParam("couple_cabin", mapOf("current_scene" to sourceString))
    }
    // 进入页面时拉取最新数据
    OnLaunch {
        model.getData()
    }
    // 设置状态栏与导航栏样式
    OnLaunch {
        setStatusAndNavigationBar(true)
    }
}
