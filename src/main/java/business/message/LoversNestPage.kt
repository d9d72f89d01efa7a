package business.message

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.util.readString

/**
 * 情侣巢 - 入口页面。
 */
class LoversNestPage(
    val targetId: String,
    private val sourceString: String,
    val autoShowMoreMenu: Boolean = false,
) : RouteScreen() {

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // Reruns only when autoShowMoreMenu changes; a false value never clears the shared flag.
        LaunchedEffect(autoShowMoreMenu) {
            if (autoShowMoreMenu) {
                pendingAutoShowMoreMenu = true
            }
        }

        val viewModel = viewModel { LoversNestViewModel() }
        // Assigned on every recomposition, before the storage key below is built from it.
        viewModel.mTargetId = targetId
        val bindBg = readString("KV_LOVERSNEST_BIND_BG_${viewModel.mTargetId}", "")
        // An empty or missing stored background leaves the view model's background untouched.
        if (!bindBg.isNullOrEmpty()) {
            viewModel.setBgUrl(bindBg)
        }

        LoversNestPageContent(viewModel, sourceString)
    }

    companion object {
        const val HTML_TAG = "cp_home"
        const val ROUTE = "loversNestPage"

        @Volatile
        var pendingAutoShowMoreMenu: Boolean = false
    }
}
