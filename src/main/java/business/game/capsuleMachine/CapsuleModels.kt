package business.game.capsuleMachine

/** 商品类型：游戏币 */
const val CAPSULE_PRODUCT_TYPE_COIN = 1
