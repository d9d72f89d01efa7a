/*
 * Holds integer prices decoded by kotlinx.serialization, and each one is 0 when its key is absent.
 */
package business.message.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Gender fields use their property names as keys, while the others map snake_case keys through
 * SerialName.
 */
@Serializable
class Price(
    var price_gender_man: Int = 0,
    var price_gender_women: Int = 0,
    var price_gender_any: Int = 0,
    @SerialName("price_same_city") var priceSameCity: Int = 0,
    @SerialName("price_target_city") var priceTargetCity: Int = 0,
    @SerialName("price_gender_reveal") var priceGenderReveal: Int = 0,
    @SerialName("price_topic_assist") var priceTopicAssist: Int = 0
)
