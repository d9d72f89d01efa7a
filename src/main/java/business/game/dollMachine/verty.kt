/*
 * Serializable pair of float x and y, both zero until set.
 */
package business.game.dollMachine

import kotlinx.serialization.Serializable

@Serializable
class verty {
    var x:Float=0f
    var y:Float=0f
}
