package business.me

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class MyActivityBannerPage(val position:Int = BANNER_POSITION_COMMUNITY_ACTIVITY) : RouteScreen() {
    /**
     * Position is part of the route, so each banner position gets its own route, e.g.
     * "myActivityBannerPage_9".
     */
    override val route: String get() = "${ROUTE}_$position"

    @Composable
    override fun Content() {
        // This factory runs only when the model is first created, so onLaunch is scheduled once
        // and not again on recomposition.
        val model = viewModel<MyActivityBannerViewModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            MyActivityBannerViewModel().also { bannerModel ->
                // Launch the model's loading after a short delay
                bannerModel.viewModelScope.launch {
                    delay(300L)
                    bannerModel.onLaunch()
                }
            }
        }
        MyActivityBannerPageContent(model,position)
    }

    companion object{
        const val ROUTE = "myActivityBannerPage"
        const val BANNER_POSITION_WHITE_LIST = 5
        const val BANNER_POSITION_COMMUNITY_ACTIVITY = 9
    }
}
