package business.community.relation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.navigate

/**
 * 我的关系（CP 位 / 普通绑定位）页面。
 */
class MyRelationPage(
    /** 曝光埋点参数（自己的主页 / 他人主页） */
    private val entrySource: String = "other",
) : RouteScreen() {

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        val viewModel = viewModel<MyRelationPageViewModel> {
            MyRelationPageViewModel()
        }

        OnFirstLaunch {
            viewModel.load()
        }

        // 页面曝光只上报一次，等首页数据到达后再上报
        val pageExposureReported = remember { booleanArrayOf(false) }
        LaunchedEffect(viewModel.home) {
            val home = viewModel.home ?: return@LaunchedEffect
            // The effect reruns on every home change; the remembered flag limits the report to the
            // first non-null home.
            if (pageExposureReported[0]) return@LaunchedEffect
            pageExposureReported[0] = true
            val hasPartner = home.cpSlot?.bond != null
            // A positive activeCount wins; otherwise count bound general slots plus the CP bond,
            // e.g. activeCount 0, two bound slots and a partner give 3.
            val generalCount = home.activeCount.takeIf { it > 0 }
                ?: (home.generalSlots.count { it.bond != null } + if (hasPartner) 1 else 0)
            RelationBondTrack.trackPageView(
                entrySource = entrySource,
                hasPartner = hasPartner,
                bondType = generalCount,
            )
        }

        MyRelationPageContent(viewModel = viewModel)
    }

    companion object {
        const val ROUTE = "myRelationPage"

        fun open(entrySource: String = "other") {
            navigate(MyRelationPage(entrySource))
        }
    }
}
