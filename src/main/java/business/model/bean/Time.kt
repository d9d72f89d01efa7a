/*
 * Holds three serializable Long timestamps, each defaulting to 0 so that a payload missing a key
 * still yields a usable value.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class Time() : JavaSerializable {
    @SerialName("created_at")
    var createdAt: Long = 0L
    @SerialName("updated_at")
    var updatedAt: Long = 0L
    @SerialName("first_live_at")
    var firstLiveAt: Long = 0L

    /**
     * Fills all three timestamps in one call; firstLiveAt stays 0 when the caller omits it.
     */
    constructor(createAt: Long, updateAt: Long, firstLiveAt: Long = 0L) : this() {
        createdAt = createAt
        updatedAt = updateAt
        this.firstLiveAt = firstLiveAt
    }
}
