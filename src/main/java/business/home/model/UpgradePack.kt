/*
 * Serializable description of one upgrade pack; SerialName maps snake_case keys to camelCase
 * properties, and omitted fields keep their defaults.
 */
package business.home.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpgradePack {
    var id: String? = null
    var time: Time? = null
    @SerialName("channel_id")
    var channelId: String? = null
    var version: String? = null
    @SerialName("version_name")
    var versionName: String? = null
    var record: String? = null
    @SerialName("download_url")
    var downloadUrl: String? = null
    @SerialName("file_check")
    var fileCheck: String? = null
    /**
     * Non-nullable, so an omitted status decodes as 0.
     */
    var status: Int = 0
}
