package business.game.capsuleMachine

/**
 * 切换展示的 Rank 类型
 */
enum class RankShowType {
    // 展示抽取排行
    DrawRank,
    // 展示礼物排行
    GiftRank,
    // 展示单个礼物的排行
    SingleGiftRank
}
