/*
 * Serializable page of bag gift products, plus an optional string-keyed unlock-level map.
 */
package business.gift.model.bean

import business.model.bean.BaseListBean
import business.model.bean.ProductModel
import kotlinx.serialization.Serializable

@Serializable
class BagGiftListPage : BaseListBean<ProductModel>() {
    var unlock_level_conf: Map<String, Int>? = null
}
