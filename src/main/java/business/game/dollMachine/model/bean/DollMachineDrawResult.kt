package business.game.dollMachine.model.bean

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * title:抽奖结果
 */
@Serializable
class DollMachineDrawResult {
    /**难度等级*/
    var level: Int = 0
    /**中奖的奖品详情*/
    var product: ProductModel = ProductModel()
    /**是否转换成币, true:奖品转换成币*/
    @SerialName("is_change_to_coin")
    var isChangeToCoin: Boolean = false
    /**当月当前奖励已达到的中奖次数*/
    @SerialName("remain_count")
    var remainCount: Int = 0
    /**当月当前奖励的中奖限制次数*/
    @SerialName("month_count")
    var monthCount: Int = 0
}
