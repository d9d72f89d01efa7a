package business.game.capsuleMachine

/** 扭蛋分享的商品单项 */
data class CapsuleShareProductItem(
    val productName: String = "",
    val productIcon: String = "",
    val level: Int = 0,
)
