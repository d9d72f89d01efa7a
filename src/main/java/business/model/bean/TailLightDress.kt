package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * kotlinx.serialization generates a serializer here; since every property has a default, keys
 * missing from the input keep those defaults instead of failing decoding.
 */
@Serializable
class TailLightDress : JavaSerializable {
    var id: String = ""
    var time: Time? = null
    var name: String? = ""
    var code: String? = ""
    var cover: String? = null
    var intro: String? = null
    var sort: Int = 0
    /**
     * SerialName ties each property to its snake_case key, so renaming the Kotlin property leaves
     * the wire format unchanged.
     */
    @SerialName("source_type") var sourceType: Int = 0
    @SerialName("source_url") var sourceUrl: String? = ""
    @SerialName("activity_start") var activityStart: Long = 0
    @SerialName("activity_end") var activityEnd: Long = 0
    @SerialName("preview_img") var previewImg: String? = null
    @SerialName("small_img") var smallImg: String? = null
    @SerialName("static_img") var staticImg: String? = null
    var level: Int = 0
}
