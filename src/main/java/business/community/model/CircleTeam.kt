/*
 * Team of a circle, decoded by kotlinx.serialization; unannotated fields use their own names as
 * keys and every field has a default.
 */
package business.community.model

import business.model.bean.Account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class CircleTeam : JavaSerializable {

    var id: String = ""

    var name: String = ""

    /**
     * Nullable, unlike the other strings, so a missing avatar stays null rather than empty.
     */
    @SerialName("avatar_url")
    var avatar: String? = null

    var intro: String = ""

    var no: Long = 0

    @SerialName("member_count")
    var memberCount: Int = 0

    @SerialName("member_capacity")
    var memberCapacity: Int = 0

    @SerialName("creator_id")
    var creatorId: String = ""

    var creator: Account? = null

    var joined: Boolean = false
}
