package business.community.model

import business.model.bean.Time
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Defaults let kotlinx.serialization decode payloads that omit id, name or type.
 */
@Serializable
class BadgeModel : JavaSerializable {
    var id: String = ""
    var name: String = ""
    var time: Time? = null
    var code: String? = null
    var icon: String? = null
    var type: Int = 0
    var levels: List<BadgeModelLevel>? = null

}
