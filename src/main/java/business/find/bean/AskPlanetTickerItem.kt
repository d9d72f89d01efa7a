/*
 * Serializable ticker entry carrying a type code, nickname, text and a timestamp serialized under
 * created_at.
 */
package business.find.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AskPlanetTickerItem {
    var type: Int = 0
    var nickname: String = ""

    //发布时间戳
    @SerialName("created_at")
    var createdAt: Long = 0

    //内容
    var text: String = ""
}
