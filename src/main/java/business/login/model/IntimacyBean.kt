package business.login.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of intimate dresses (v1/prop/list_intimate_dresses), like AvatarFrameBean: the dresses
 * and the id of the one worn.
 */
@Serializable
class IntimacyBean {

    var items: List<IntimacyModel> = listOf()

    @SerialName("wear_id")
    var wearId: String = ""
}
