/*
 * Shows the splash logo on a white screen, then either navigates straight on or overlays a splash
 * animation. SplashPage passes its route link to SplashPageContent, which holds a SplashPageModel
 * view model. A first effect, for a logged-in account, calls Business.init and starts the model's
 * countdown; otherwise it sets the model's finish flag at once. A second effect, keyed on finish,
 * picks the link to open and chooses between navigating and showing the animation.
 */
package business.splash

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.splash
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.Business
import business.account.model.singleton.AccountManager
import business.debug.isDebugSkipAdsAndPopupsEnabled
import business.splash.model.SplashData
import library.widget.image.ResImage
import platform.PendingPushUrl
import platform.consumePendingPushUrl
import platform.util.log

class SplashPage(private val routeUrl: String) : RouteScreen(){

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        SplashPageContent(routeUrl)
    }

    companion object {
        const val ROUTE = "splashPage"
    }

}

@Composable
fun SplashPageContent(routeUrl: String?) {

    log("compose SplashPageContent: $routeUrl")

    // The view model outlives recomposition, so the countdown and the finish flag are not reset
    // when this function runs again.
    val model = viewModel {
        SplashPageModel()
    }

    var showSplashAd by remember {
        mutableStateOf(false)
    }

    // Held in state so that the link picked by the finish effect reaches SplashAnimationContent.
    var splashRouteUrl: String? by remember { mutableStateOf(routeUrl) }

    val splashData = model.splashData

    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            ResImage(
                res = Res.drawable.splash,
                modifier = Modifier
                    .padding(top = 144.dp)
                    .size(width = 204.dp, height = 79.dp)
                    .align(Alignment.TopCenter),
            )
        }
        // The animation is drawn over the logo only after the finish effect has set showSplashAd.
        if (showSplashAd && splashData != null) {
            SplashAnimationContent(splashRouteUrl, splashData)
        }
    }

    // API 调用逻辑
    LaunchedEffect(Unit) {
        if (AccountManager.isLogin) {
            Business.init()
            model.startCountdown()
        } else {
            model.finish = true
        }
    }

    // finish 状态变化时执行，finish 为 true 时决定跳转或展示开屏广告
    // The effect tests the value it was keyed on: the one launched for false, which starts after
    // the effect above has set finish, would otherwise run too, and consume the saved link again.
    val finish = model.finish
    LaunchedEffect(finish) {
        if (finish) {
            // A null routeUrl takes the pending push link and consumes it. A non-empty routeUrl
            // wins, and the pending link is cleared below so that a later screen does not open it.
            val effectiveRouteUrl = routeUrl ?: consumePendingPushUrl()

            if (!routeUrl.isNullOrEmpty()) {
                PendingPushUrl.consume()
            }

            splashRouteUrl = effectiveRouteUrl

            // 有跳转地址时不展示开屏广告
            if (isDebugSkipAdsAndPopupsEnabled() ||
                !effectiveRouteUrl.isNullOrEmpty() ||
                !model.splashDataLoaded ||
                model.splashData == null ||
                model.splashData?.status != 1
            ) {
                model.navigateToFinalDestination(effectiveRouteUrl)
            } else {
                showSplashAd = true
            }
        }
    }
}
