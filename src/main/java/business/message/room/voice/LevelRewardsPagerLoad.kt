/*
 * Suspends while the model loads the rewards for one level.
 */
package business.message.room.voice

suspend fun loadLevelRewardsPage(
    model: PartyHostLevelRewardsPageModel,
    level: Int,
) {
    model.loadLevelRewards(level)
}
