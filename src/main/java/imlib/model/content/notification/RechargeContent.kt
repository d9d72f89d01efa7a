/*
 * Serializable notification content that builds its summary, hash and name from an optional
 * product, and uses scene 0 with no thumbnail.
 */
package imlib.model.content.notification

import business.model.bean.ProductModel
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class RechargeContent : NotificationContent() {

    var product: ProductModel? = null

    override val scene: Int
        get() = 0

    /**
     * When product is null, the template still renders, with the text null in place of the name.
     */
    override val summary: String
        get() = "您购买的 ${product?.name} 已到账"

    /**
     * The product id serves as hash, or an empty string when no product is set.
     */
    override val hash: String
        get() = product?.id ?: ""

    override val name: String
        get() = product?.name ?: ""

    override val thumbnail: String?
        get() = null
}
