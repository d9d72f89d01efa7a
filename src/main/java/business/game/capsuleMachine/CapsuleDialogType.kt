package business.game.capsuleMachine

/**
 * 对话框类型
 */
enum class CapsuleDialogType {
    CoinShort,          // 代币不足
    ScoreExchange,      // 积分兑换
    /**
     * CapsuleDialogData has a single DrawResult case covering both draw types.
     */
    SingleDraw,         // 抽取一次
    MultiDraw,          // 多次抽取
    CouponShort,        // 优惠券不足
    CouponExchange,     // 优惠券兑换
    CouponTip,          // 优惠券提示
    GiftPackPurchase    // 礼包购买
}
