/*
 * Deserializes a product list plus two vit counters from snake_case keys; any absent key keeps its
 * empty or zero default.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class InspirationVitProductContainer {
    var products: List<InspirationVitProduct> = emptyList()

    @SerialName("now_charge_vit")
    var nowChargeVit = 0

    @SerialName("now_free_vit")
    var nowFreeVit = 0
}
