/*
 * Holds the decoded avatar frame entries and the `wear_id` of the one being worn.
 */
package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AvatarFrameBean {

    var items: List<AvatarFrameModel> = listOf()


    @SerialName("wear_id")
    var wearId: String = ""

}
