/*
 * Adds calling time for the given status on the IO dispatcher and reports the answer through
 * toasts and two callbacks.
 */
package business.friendship

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private fun launchAddTime(
    scope: CoroutineScope,
    status: String,
    remain: () -> Unit,
    onAdded: () -> Unit
) {
    scope.launch(Dispatchers.IO) {
        callCoroutine {
            FriendSignCallRepoImpl.addCallingTime(status) { s, e ->
                remain()
                ToastUtil.show(s)
                e?.message?.let {
                    ToastUtil.show(it)
                }
                // Runs whether or not an error came back.
                onAdded()
            }
        }
    }
}
