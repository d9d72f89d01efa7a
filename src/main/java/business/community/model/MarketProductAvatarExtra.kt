/*
 * Carries a product avatar's gender as an integer read from gender_type, with 0 when absent.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 个性化形象-性别
 */
@Serializable
class MarketProductAvatarExtra : JavaSerializable {
    @SerialName("gender_type")
    var genderType: Int = 0
}
