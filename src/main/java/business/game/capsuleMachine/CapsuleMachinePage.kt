/*
 * Shows a capsule machine route screen and, through companion callbacks shared by every instance,
 * lets callers close an embedded sheet and run one follow-up action once its closing is reported.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CapsuleMachinePage(private val entrySource: String = "") : RouteScreen() {
    @Composable
    override fun Content() {
        CapsuleMachinePageContent(onBack = onPopCallback, entrySource = entrySource)
    }

    override val route: String get() = ROUTE

    companion object {
        const val ROUTE = "capsuleMachinePage"

        var onDismissEmbedded: (() -> Unit)? = null

        /** 嵌入 Sheet 关闭后执行一次的回调。 */
        private var afterEmbeddedDismiss: (() -> Unit)? = null

        var onPopCallback: (() -> Unit)? = null

        var onReExpand: (() -> Unit)? = null

        /** 未注册关闭回调时返回 false，并清除待执行的回调。 */
        fun dismissEmbeddedSheet(afterDismiss: (() -> Unit)? = null): Boolean {
            val dismiss = onDismissEmbedded
            if (dismiss == null) {
                afterEmbeddedDismiss = null
                return false
            }
            // The follow-up is stored before dismiss runs, so notifyEmbeddedDismissed still finds
            // it if the closing is reported during that call.
            afterEmbeddedDismiss = afterDismiss
            dismiss.invoke()
            return true
        }

        fun notifyEmbeddedDismissed() {
            afterEmbeddedDismiss?.invoke()
            // Clearing after the call keeps each stored follow-up to a single run.
            afterEmbeddedDismiss = null
        }
    }
}
