/*
 * Replaces the gift list with new products and makes the first one the default selection.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import business.model.bean.ProductModel

internal fun fillMallGifts(
    mallGifts: SnapshotStateList<ProductModel>,
    mallProducts: List<ProductModel>?,
    selectedGift: MutableState<ProductModel?>,
) {
    mallGifts.clear()
    // A null product list simply leaves the gifts empty.
    mallGifts.addAll(mallProducts ?: emptyList())
    // An existing selection is kept even if the new list lacks it; with no gifts, it stays null.
    if (selectedGift.value == null) {
        selectedGift.value = mallGifts.firstOrNull()
    }
}
