package business.h5.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleProduct(productCode: String, accountId: String, tab: String, callback: (String) -> Unit) {
    // Suspends until openProduct returns, which runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        openProduct(productCode, accountId, tab, callback)
    }
}
