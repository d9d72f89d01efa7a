/*
 * Serializable product holding an id, charge and free vit amounts and a coin price, read from
 * snake_case serialized keys.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class InspirationVitProduct {
    var id: Int = 0

    @SerialName("charge_vit")
    var chargeVit: Int = 0

    @SerialName("free_vit")
    var freeVit: Int = 0

    @SerialName("coin_price")
    var coinPrice: Int = 0
}
