/*
 * Adds call time to a room; only on success runs onSuccess, then onDone.
 */
package business.friendship

import business.model.api.addCallTime

suspend fun addTimeAndNotify(roomId: String, onSuccess: () -> Unit, onDone: () -> Unit) {
    if (addCallTime(roomId)) {
        onSuccess()
        onDone()
    }
}
