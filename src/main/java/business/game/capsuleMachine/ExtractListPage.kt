/*
 * Unwraps a Result's page of draw logs, or yields null when the receiver or its data has another
 * type.
 */
package business.game.capsuleMachine

import library.request.ListPage
import library.request.Result

private fun Any?.extractListPage(): ListPage<CapsuleDrawLog>? {
    @Suppress("UNCHECKED_CAST")
    val rawPage = (this as? Result<ListPage<CapsuleDrawLog>>?)
        ?.data as? ListPage<CapsuleDrawLog>
    return rawPage
}
