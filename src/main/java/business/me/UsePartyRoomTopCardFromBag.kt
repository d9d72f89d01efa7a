/*
 * Asks the API to use a party room top card for the room's id and the product's id and bagId. Only
 * on success does it show the result.
 */
package business.me

import business.model.api.usePartyRoomTopCard
import business.model.bean.ChatRoom
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.polymer.PolymerState

internal suspend fun usePartyRoomTopCardFromBag(
    openRoom: ChatRoom,
    product: ProductModel,
    polymerState: PolymerState
) {
    val isSuccess = usePartyRoomTopCard(
        roomId = openRoom.id,
        productId = product.id,
        bagId = product.bagId
    )
    if (isSuccess) {
        // The toast and refresh run on the main dispatcher. On failure nothing is shown.
        withContext(Dispatchers.Main) {
            showTopCardSuccess(polymerState)
        }
    }
}
