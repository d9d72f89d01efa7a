package business.me.verify

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentCompositeKeyHash
import library.polymer.polymerModelOf
import platform.RouteScreen
import platform.util.log

class VerifyPostHistoryPage(
    private val type: Int = 0,//0:作品 1:故事
) : RouteScreen() {
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The composite key hash is stable across recompositions at this call site, so the tag
        // stays the same for this position.
        val tag = currentCompositeKeyHash.toString()
        val polymer = polymerModelOf(tag) {
            log("polymerModelOf tag: $tag")
            // Refreshing starts once the model is built, so no separate load trigger is needed.
            VerifyPostHistoryPageViewModel().apply {
                startRefreshing()
            }
        }
        VerifyPostHistory(polymer, type)
    }

    companion object {
        @Suppress("unused")
        const val ROUTE: String = "verifyPostHistoryPage"
    }
}
