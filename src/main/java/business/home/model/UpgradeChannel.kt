/*
 * Serializable record of a channel's id, time, name, code and share, iOS and Android URLs; every
 * field is nullable with a null default, and three map to snake_case keys through SerialName.
 */
package business.home.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpgradeChannel(
    var id : String? = null,

    var time : Time? = null,

    var name : String? = null,

    var code : String? = null,

    @SerialName("share_url")
    var shareUrl : String? = null,

    @SerialName("ios_url")
    var iosUrl : String? = null,

    @SerialName("android_url")
    var androidUrl : String? = null,
)
