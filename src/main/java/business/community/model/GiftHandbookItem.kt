/*
 * Serializable gift-handbook entry holding the gift, its received flag and count, and one sender
 * id that GiftHandbookResult.transform resolves into senderAccount.
 */
package business.community.model

import business.model.bean.AccountDetail
import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class GiftHandbookItem : JavaSerializable {
    var gift: ProductModel? = null              // 礼物信息
    var received: Boolean = false               // 是否已经收到
    @SerialName("received_count")
    var receivedCount: Int = 0                  // 共收到的数量
    @SerialName("sender_account_id")
    var senderAccountId: String = ""            // 其中一个赠送者account id
    /**
     * Overwritten by transform, and set to null when the id is missing from the map.
     */
    var senderAccount: AccountDetail? = null    // 其中一个赠送者
}
