/*
 * Runs the given callback with this page on the main dispatcher, then returns.
 */
package business.find

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MatePermissionPage.delBackOnMain(delBack: (MatePermissionPage) -> Unit) {
    withContext(Dispatchers.Main) {
        delBack(this@delBackOnMain)
    }
}
