package business.home.model

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * Adds gift-pack fields to ProductModel; kotlinx.serialization maps each from its snake_case key,
 * and absent keys keep these defaults.
 */
@Serializable
class PackGiftModel : ProductModel(), JavaSerializable {

    @SerialName("pack_extras")
    var packExtras:List<PackExtra> = listOf()

    /**
     * Stays null when limit_extra is missing or null.
     */
    @SerialName("limit_extra")
    var limitExtra:LimitExtra? = null

    /**
     * Defaults to true, so a payload without is_hide decodes as hidden.
     */
    @SerialName("is_hide")
    var isHide:Boolean = true

    @SerialName("start_at")
    var startAt:Long = 0

    @SerialName("end_at")
    var endAt:Long = 0

}
