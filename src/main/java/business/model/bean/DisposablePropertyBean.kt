/*
 * Holds a user's consumable props as parsed by kotlinx.serialization; every field stays null until
 * the payload supplies it.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 用户消耗性道具
 */
@Serializable
class DisposablePropertyBean {
    var props: List<ProductModel>? = null
    var prop_bags_map: Map<String, BagGiftModel<ProductModel>>? = null

    @SerialName("prop_bag_items_map")
    var propBagItemsMap: Map<String, List<BagGiftModel<ProductModel>>>? = null
}
