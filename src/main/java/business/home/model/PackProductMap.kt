/*
 * Serializable wrapper around a product_map JSON object that maps string keys to ProductModel
 * values.
 */
package business.home.model

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PackProductMap {
    /**
     * An absent key leaves an empty map, while an explicit JSON null is accepted because the type
     * is nullable.
     */
    @SerialName("product_map")
    var productMap: Map<String, ProductModel>? = emptyMap()
}
