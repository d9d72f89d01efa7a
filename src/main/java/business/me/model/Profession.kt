/*
 * Serializable profession record that refers to a parent by id and name. Any key missing from the
 * payload keeps its empty-string, null or zero default.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Profession {
    var id: String = ""
    var time: Time? = null
    var name: String = ""

    @SerialName("parent_id")
    var parentId: String = ""

    @SerialName("parent_name")
    var parentName: String = ""

    var sort: Int = 0
}
