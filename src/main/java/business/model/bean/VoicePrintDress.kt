/*
 * Mutable data bean read and written by kotlinx.serialization, with snake_case wire keys mapped
 * onto camelCase properties and the defaults filling in any key missing from the input.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class VoicePrintDress : JavaSerializable {
    /**
     * The id is non-null and defaults to empty, unlike every other String field here, which can be
     * null.
     */
    var id: String = ""
    var time: Time? = null
    var name: String? = ""
    var code: String? = ""
    var cover: String? = null
    var intro: String? = null
    var sort: Int = 0

    @SerialName("source_type")
    var sourceType: Int = 0

    @SerialName("source_url")
    var sourceUrl: String? = ""

    @SerialName("activity_start")
    var activityStart: Long = 0

    @SerialName("activity_end")
    var activityEnd: Long = 0

    @SerialName("preview_img")
    var previewImg: String? = null

    /**
     * 绑定皮肤标识
     */
    @SerialName("bond_type")
    var bondType: Int = 0

    /**
     *  等级解锁
     */
    var level = 0
}
