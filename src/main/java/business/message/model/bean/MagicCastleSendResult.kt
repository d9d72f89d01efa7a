/*
 * Serializable wrapper for a send response; gifts stays null when the key is absent.
 */
package business.message.model.bean

import kotlinx.serialization.Serializable

@Serializable
class MagicCastleSendResult {
    // 赠送结果列表
    var gifts: List<MagicCastleSendResultItem>? = null
}
