package business.h5.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleProduct(productCode: String, accountId: String, tab: String, callback: (String) -> Unit) {
    // Suspends until the gift sheet has been opened on the main dispatcher. The product opens in
    // the same H5 gift sheet as the send_gift call, with the same arguments.
    withContext(Dispatchers.Main) {
        sendGiftFromH5(productCode, accountId, tab, callback)
    }
}
