/*
 * Passes the stored lucky bag rules and jump URL straight to onReady.
 */
package business.message.room.voice

/**
 * 通知福袋规则
 *
 */
fun VoiceRoomIMPageModel.notifyLuckyBagRules(
    onReady: (rules: List<String>, jumpUrl: String) -> Unit,
) {
    onReady(luckyBagRules, luckyBagJumpUrl)
}
