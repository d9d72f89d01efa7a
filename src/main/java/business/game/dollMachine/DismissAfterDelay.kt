/*
 * Suspends for a fixed pause, then runs the dismiss callback.
 */
package business.game.dollMachine

import kotlinx.coroutines.delay

/** 延时 300ms 后关闭对话框 */
private suspend fun dismissAfterDelay(
    dismiss: () -> Unit,
) {
    delay(300)
    dismiss()
}
