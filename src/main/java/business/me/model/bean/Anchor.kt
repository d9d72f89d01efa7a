/*
 * Absent fields decode to defaults: empty strings, null nested objects and lists, and status 1.
 */
package business.me.model.bean

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class Anchor {
    var id = ""

    var time: Time? = null

    var voice: Voice? = null

    var timbre = ""

    var chat_labels: List<String>? = null

    var slogan = ""

    var chat_setting: ChatSetting? = null

    var status = 1
}
