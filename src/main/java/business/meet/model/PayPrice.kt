/*
 * Holds matching prices and free match counts, decoded by kotlinx serialization and also marked
 * JavaSerializable.
 */
package business.meet.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class PayPrice: JavaSerializable {
    /**
     * SerialName binds each snake_case key to its property, so renaming a Kotlin property leaves
     * the serialized format unchanged.
     */
    @SerialName(value = "price_first_match")
    var priceFirstMatch = 0;               //首次匹配一次价格
    @SerialName(value = "price_match")
    var priceMatch = 0;                    //匹配一次价格
    @SerialName(value = "price_same_city")
    var priceSameCity = 0;                 //匹配同城一次的价格
    @SerialName(value = "price_target_city")
    var priceTargetCity = 0;               //匹配异地一次的价格
    /**
     * Counts and prices default to 0, which is also what a missing key decodes to.
     */
    @SerialName(value = "exp_card_free_count")
    var expCardFreeCount = 0;                //体验卡免费匹配次数
    @SerialName(value = "price_match_card")
    var priceMatchCard = 0;                //约会卡匹配一次的价格
    @SerialName(value = "match_card_free_count")
    var matchCardFreeCount = 0;            //约会卡免费匹配次数
}
