/*
 * Fetches mall products and hands them to fillMallGifts on the main thread, so the snapshot state
 * changes there.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.model.api.UserApi
import business.model.bean.ProductModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadMallGifts(
    mallGifts: SnapshotStateList<ProductModel>,
    selectedGift: MutableState<ProductModel?>,
) {
    val res = UserApi.getProducts(4, 0, "", 10)
    // A null anywhere along the response chain gives null products, which fillMallGifts turns into
    // an empty list.
    val products = res?.data?.items

    withContext(Dispatchers.Main) {
        fillMallGifts(mallGifts, products, selectedGift)
    }
}
