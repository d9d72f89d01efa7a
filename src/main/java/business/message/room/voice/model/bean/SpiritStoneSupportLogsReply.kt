/*
 * Serializable reply carrying one page of support log items.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 扶持灵石记录回复
@Serializable
class SpiritStoneSupportLogsReply {
    var items: List<SpiritStoneSupportLog> = emptyList()
    /**
     * Read from the JSON key next_page_token, and empty when the key is missing.
     */
    @SerialName("next_page_token")
    var nextPageToken: String = ""
}
