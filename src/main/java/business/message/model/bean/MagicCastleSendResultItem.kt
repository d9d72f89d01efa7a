/*
 * Serializable send result holding an optional gift product, an optional reply message and a
 * received count that defaults to zero.
 */
package business.message.model.bean

import business.model.bean.MsgReply
import business.model.bean.ProductModel
import kotlinx.serialization.Serializable

@Serializable
class  MagicCastleSendResultItem {
    var gift: ProductModel? = null
    var msg_reply: MsgReply? = null
    var receive_count: Int = 0
}
