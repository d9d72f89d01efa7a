package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SilentMatchContent : NotificationContent() {
    @SerialName("target_id")
    val targetId: String = ""
    var status: Int = 0
    /**
     * These fields are only filled by deserialization; missing keys leave them empty.
     */
    private val summary: String = ""
    private val hash: String = ""
    private val name: String = ""
    /**
     * This is the only nullable field, so getThumbnail returns null when the key is missing.
     */
    private var thumbnail: String? = null

    override fun getSummary(): String {
        return summary
    }

    override fun getHash(): String {
        return hash
    }

    override fun getName(): String {
        return name
    }

    override fun getThumbnail(): String? {
        return thumbnail
    }

    override fun getPersist(): Boolean {
        return false
    }

    override fun getScene(): Int {
        return 99
    }
}
