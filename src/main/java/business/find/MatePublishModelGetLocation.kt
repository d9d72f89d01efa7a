/*
 * Runs loadModelLocation on the main dispatcher, suspending the caller until it finishes.
 */
package business.find

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getModelLocation(hasPermission: Boolean, model: MatePublishPage.Model, onFinished: () -> Unit) {
    withContext(Dispatchers.Main) {
        loadModelLocation(hasPermission, model, onFinished)
    }
}
