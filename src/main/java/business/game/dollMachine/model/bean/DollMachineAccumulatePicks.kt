package business.game.dollMachine.model.bean

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * title:累计抽取的奖品
 */
@Serializable
class DollMachineAccumulatePicks {
    /**product详情*/
    @SerialName("product_map")
    var productMap: Map<String, ProductModel> = emptyMap()
}
