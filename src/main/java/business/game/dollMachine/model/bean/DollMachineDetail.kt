/*
 * Holds a doll machine's detail payload as kotlinx-serialization models: draw configuration, coin
 * balances, counts, flags and a map from product code to ProductModel. After decoding, call
 * transform() so each draw item can find its product by code. The product fields are @Transient,
 * so they stay null until transform() fills them. DrawItem and AccumulateDraw can copy values from
 * another instance with fillIn.
 */
package business.game.dollMachine.model.bean

import business.model.bean.ProductModel
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class DollMachineDetail {
    var draw = Draw()
    var coin = Coin()

    @SerialName("remain_count")
    var remainCount = 0

    @SerialName("month_count")
    var monthCount = 0

    @SerialName("is_vip")
    var isVip = false

    @SerialName("is_discount")
    var isDiscount = false

    /**
     * 商品code到商品的映射
     */
    @SerialName("product_code_map")
    var productCodeMap: Map<String, ProductModel> = emptyMap()

    /**
     * 累计次数立减,累计次数
     */
    @SerialName("accumulate_count")
    var accumulateCount = 0

    /**
     * 随机发放娃卡 连赠数
     */
    @SerialName("doll_card_amount")
    var dollCardAmount = 0

    /**
     * Looks up every item of the single, accumulate and chest lists in productCodeMap by its code;
     * an item whose code is missing from the map gets null. Lists assigned after this call keep
     * unlinked items. Draw.product itself is not touched here.
     */
    fun transform() {
        // Reads the property once so that all three loops use the same map.
        val productCodeMap = productCodeMap
        draw.singleDraws.forEach {
            it.product = productCodeMap[it.code]
        }
        draw.accumulateDraws.forEach {
            it.product = productCodeMap[it.code]
        }
        draw.chestDraws.forEach {
            it.product = productCodeMap[it.code]
        }
    }

    @Serializable
    class Draw {
        var id = ""
        var time: Time = Time()
        var code = ""
        var price = 0

        /** VIP价格 */
        @SerialName("vip_price")
        var vipPrice = 0

        @SerialName("guard_value")
        var guardValue = 0

        /** VIP保币值 */
        @SerialName("vip_guard_value")
        var vipGuardValue = 0

        var type = 0

        var status = 0
        var operator: String = ""

        /**
         * 单面
         */
        @SerialName("single_draws")
        var singleDraws: List<DrawItem> = emptyList()

        /**
         * 累计
         */
        @SerialName("accumulate_draws")
        var accumulateDraws: List<AccumulateDraw> = emptyList()

        /**
         * 宝箱
         */
        @SerialName("chests_draws")
        var chestDraws: List<DrawItem> = emptyList()

        /**
         * Not encoded and not filled by decoding; nothing shown here sets it, so it stays null
         * unless assigned elsewhere.
         */
        @Transient
        var product: ProductModel? = null

        /**
         * 基础信息
         */
        @Serializable
        @SerialName("business.game.dollMachine.model.bean.DollMachineDetail.Draw.Draw")
        open class DrawItem {
            var type = 0

            /** 子等级 */
            @SerialName("sub_type")
            var subType = 0

            /** 商品id */
            var code = ""

            /** 等级 */
            var level = 0

            /** 权重 */
            var weight = 0

            /** 概率 */
            var percent = ""

            @SerialName("match_gender")
            var matchGender = 0

            /**
             * Left out of serialization, so it is null after decoding until transform() or fillIn
             * sets it.
             */
            @Transient
            var product: ProductModel? = null

            /**
             * Copies every field from draw, including the transient product, so both items then
             * point to the same ProductModel object.
             */
            open fun fillIn(draw: DrawItem) {
                this.type = draw.type
                this.subType = draw.subType
                this.code = draw.code
                this.product = draw.product
                this.level = draw.level
                this.weight = draw.weight
                this.percent = draw.percent
                this.matchGender = draw.matchGender
            }
        }

        /**
         * 累计
         */
        @Serializable
        class AccumulateDraw : DrawItem() {
            var count = 0

            @SerialName("is_select_package")
            var isSelectPackage = false

            @SerialName("is_received")
            var isReceived = false

            /**
             * Always copies the base fields. Count and the two flags are copied only when the
             * source is also an AccumulateDraw; otherwise they keep their current values.
             */
            override fun fillIn(draw: DrawItem) {
                super.fillIn(draw)
                if (draw is AccumulateDraw) {
                    this.count = draw.count
                    this.isSelectPackage = draw.isSelectPackage
                    this.isReceived = draw.isReceived
                }
            }
        }
    }

    /**
     * Has no custom logic. Every field defaults to 0 when its key is absent.
     */
    @Serializable
    class Coin {
        @SerialName("charge_coin")
        var chargeCoin = 0

        @SerialName("free_coin")
        var freeCoin = 0

        @SerialName("guard_value")
        var guardValue = 0
    }
}
