/*
 * Suspends two seconds, then runs the dismiss callback once.
 */
package business.find

import kotlinx.coroutines.delay

/**
 * 延迟两秒后关闭通知弹窗
 */
internal suspend fun dismissAfterDelay(dismiss: () -> Unit) {
    delay(2000L)
    dismiss()
}
