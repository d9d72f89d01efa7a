/*
 * Serializable scene snapshot: one claw number plus a list of saved balls, both defaulting to
 * empty.
 */
package business.game.dollMachine

import kotlinx.serialization.Serializable

@Serializable
internal class SceneSaved {
    var claw: Double = 0.0
    var balls: List<SceneSavedBall> = emptyList()
}
