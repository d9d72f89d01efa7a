/*
 * Models a purchasable capsule gift pack for kotlinx.serialization, mapping snake_case JSON keys
 * to its camelCase properties.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when keys are absent, yielding zeros, empty
 * strings and a default CapsulePackExtra.
 */
@Serializable
data class CapsuleGiftPack(
    val id: String = "",
    val name: String = "",
    val code: String = "",
    val price: Int = 0,
    @SerialName("original_price")
    val originalPrice: Int = 0,
    val icon: String = "",
    val cover: String = "",
    val describe: String = "",
    val sort: Int = 0,
    @SerialName("capsule_pack_extra")
    val capsulePackExtra: CapsulePackExtra = CapsulePackExtra(),
    @SerialName("purchased_count")
    val purchasedCount: Int = 0,
)
