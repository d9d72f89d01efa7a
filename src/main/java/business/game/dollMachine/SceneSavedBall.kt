/*
 * Serializable record of one ball's name and its x, y coordinates.
 */
package business.game.dollMachine

import kotlinx.serialization.Serializable

@Serializable
internal class SceneSavedBall {
    var name: String = ""
    var x: Double = 0.0
    var y: Double = 0.0
}
