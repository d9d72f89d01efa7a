package business.community

/**
 * Declared in step order, with a NONE state before and after the three steps.
 */
enum class OverlayAnimState {
    STEP0_NONE,   // 初始状态
    STEP1_ADD_FRIEND, // 添加好友
    STEP2_GIFT, // 赠送礼物
    STEP3_PROPOSE, // 求婚
    STEP4_NONE, // 一切结束
}
