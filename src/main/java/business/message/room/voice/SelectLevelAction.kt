/*
 * Wraps the model's selectLevel as a reusable level-taking callback.
 */
package business.message.room.voice

class SelectLevelAction(
    private val model: PartyHostLevelRewardsPageModel,
) : (Int) -> Unit {
    override operator fun invoke(level: Int) = model.selectLevel(level)
}
