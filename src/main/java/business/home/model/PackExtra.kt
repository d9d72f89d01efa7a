/*
 * Serializable pack entry decoded from JSON; when a key is absent, its numeric field stays 0 and
 * its string or product field stays null.
 */
package business.home.model

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PackExtra {
    val type: Int = 0

    @SerialName("sub_type")
    val subType: Int = 0
    val name: String? = null
    val code: String? = null
    val count: Int = 0
    val sort: Int = 0

    @SerialName("gender_type")
    val genderType: Int = 0
    val duration: Int = 0
    /**
     * The only mutable field, so a product can be assigned after decoding.
     */
    var product: ProductModel? = null
}
