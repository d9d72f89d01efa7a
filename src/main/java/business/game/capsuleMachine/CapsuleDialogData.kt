package business.game.capsuleMachine

/**
 * 对话框数据
 */
sealed interface CapsuleDialogData {

    /**
     * 代币不足弹窗
     * @param coinBalance 当前余额
     * @param onRefresh 刷新回调
     */
    data class Coin(
        val coinBalance: Int,
        val onRefresh: () -> Unit = {}
    ) : CapsuleDialogData

    /**
     * 积分兑换弹窗
     * @param product 兑换商品
     * @param score 当前积分
     * @param onExchange 兑换回调
     */
    data class ScoreEx(
        val product: CapsuleScoreProduct,
        val score: Long,
        val onExchange: (exchangeCount: Int) -> Unit
    ) : CapsuleDialogData

    /**
     * 抽取结果弹窗
     * @param draws 抽取结果列表
     * @param onDrawAgain 再来一次回调
     */
    data class DrawResult(
        val draws: List<CapsuleDrawItem>,
        val onDrawAgain: (() -> Unit)? = null
    ) : CapsuleDialogData

    /**
     * 优惠券不足提示弹窗
     * @param info 券短信息（用于展示）
     * @param onPurchased 购买完成回调
     */
    data class CouponShort(
        val info: CouponShortInfo,
        val onPurchased: (CapsuleExchangeTicketReply) -> Unit = {}
    ) : CapsuleDialogData

    /**
     * 优惠券兑换弹窗
     * @param info 券短信息
     * @param onPurchased 购买完成回调
     */
    data class CouponExchange(
        val info: CouponShortInfo,
        val onPurchased: (CapsuleExchangeTicketReply) -> Unit = {}
    ) : CapsuleDialogData

    /**
     * 礼包购买弹窗
     * @param pack 礼包信息
     * @param onPurchase 购买回调
     */
    data class GiftPackPurchase(
        val pack: CapsuleGiftPack,
        val onPurchase: () -> Unit = {}
    ) : CapsuleDialogData
}
