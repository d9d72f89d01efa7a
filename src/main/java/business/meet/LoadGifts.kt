/*
 * Fetches products, appending any returned items to gifts on the main dispatcher.
 */
package business.meet

import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PKPageViewModel.loadGifts() {
    UserApi.getProducts(4, 3, "", 20)?.data?.items?.let {
        withContext(Dispatchers.Main) {
            gifts.addAll(it)
        }
    }
}
