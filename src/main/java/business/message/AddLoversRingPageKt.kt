package business.message

import business.message.model.bean.RingProduct

import business.model.api.BaseAPI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.getString
import library.extension.requestAsJsonObjectResultSafe
import library.extension.requestAsSuccessResultSafe

/**
 * Adds the ring, then wears it using the prop_id that the add returned, sent as empty if absent.
 * Any failed step returns silently.
 */
suspend fun addAndChangeRing(
    bindId: String,
    model: RingProduct,
    dismiss: () -> Unit,
    wearSuccess: () -> Unit
) {
    val addRes = BaseAPI.path("v1/relation_bind/cp_relation/add_ring")
        .addBody("relation_id", bindId)
        .addBody("product_id", model.id)
        .requestAsJsonObjectResultSafe()
    if (addRes != null && addRes.code == 0) {
        val propId = addRes.data?.getString("prop_id") ?: ""
        val changeRes = BaseAPI.path("v1/relation_bind/cp_relation/change_ring")
            .addBody("relation_id", bindId)
            .addBody("product_id", model.id)
            .addBody("bind_prop_id", propId)
            .requestAsSuccessResultSafe()
        if (changeRes) {
            // Both callbacks run on the main thread, with dismiss before wearSuccess.
            withContext(Dispatchers.Main) {
                dismiss.invoke()
                wearSuccess.invoke()
            }
        }
    }
}
