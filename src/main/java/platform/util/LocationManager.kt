/*
 * Asks for permission, then fetches location info in a new coroutine on scope and passes it to
 * callback. If permission is denied, callback never runs.
 */
package platform.util

import business.home.takePermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun requestLocation(splitLocation: Boolean, scope: CoroutineScope, callback: suspend (List<String>) -> Unit) {
    takePermission(3, scope) { granted ->
        if (granted) {
            scope.launch {
                callback(requestLocInfo(splitLocation))
            }
        }
    }
}
