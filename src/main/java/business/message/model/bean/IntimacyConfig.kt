/*
 * Mutable, serializable holder for one intimacy level's number, label, intimacy bounds and coin
 * count.
 */
package business.message.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class IntimacyConfig : JavaSerializable {
    /**
     * Initial values apply whenever decoded input omits a field.
     */
    var level: Int = 0
    var level_text: String = ""
    var min_intimacy: Int = 0
    var max_intimacy: Int = 0
    var coin: Int = 0
}
