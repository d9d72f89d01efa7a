/*
 * Holds one story record for kotlinx.serialization and platform JavaSerializable; every property
 * has a default, so absent JSON keys decode to empty strings, null or zero.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class Story : JavaSerializable {
        var id: String = ""
        @SerialName("story_id")
        var storyId: String = ""
        var time: Time? = null
        @SerialName("account_id")
        var accountId: String = ""
        var type: Int = 0
        var question: String? = null
        var answer: String? = null
        var example: String? = null
}
