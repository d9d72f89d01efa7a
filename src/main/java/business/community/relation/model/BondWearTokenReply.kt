/*
 * Decoded reply describing a product by id, name and icon; each string stays empty when its
 * snake_case JSON key is absent.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class BondWearTokenReply {

    @SerialName("product_id")
    public var productId: String = ""

    @SerialName("product_name")
    public var productName: String = ""

    @SerialName("product_icon")
    public var productIcon: String = ""
}
