/*
 * Submits the rating and reason; only a true result from evaluateVoiceCall runs success, then pop.
 */
package business.friendship

import business.model.api.evaluateVoiceCall
import platform.pop

suspend fun evaluateAndPop(roomId: String, rate: Int, reason: String, success: () -> Unit) {
    if (evaluateVoiceCall(roomId,rate,reason)){ success(); pop() }
}
