package business.message.conversation.tavern

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen

/**
 * 酒馆常去地标选择城市页
 *
 * 独立路由: [ROUTE]。
 *
 * @param selectedIds 已选城市 id 列表
 * @param selectedNames 已选城市名称列表
 */
class TavernSelectLocationPage(
    val selectedIds: List<Int> = emptyList(),
    val selectedNames: List<String> = emptyList(),
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // Fails fast when no owner is provided.
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The initializer runs only when the owner holds no instance of this view model yet, so
        // the passed selection seeds it once; later recompositions reuse the existing instance and
        // keep the user's changes.
        val factory = viewModelFactory {
            addInitializer(TavernSelectLocationViewModel::class) {
                TavernSelectLocationViewModel().apply {
                    initSelection(selectedIds, selectedNames)
                }
            }
        }
        val viewModel = viewModel<TavernSelectLocationViewModel>(
            viewModelStoreOwner = owner,
            factory = factory,
        )
        TavernSelectLocationContent(viewModel)
    }

    companion object {
        const val ROUTE: String = "tavernSelectLocationPage"
    }
}
