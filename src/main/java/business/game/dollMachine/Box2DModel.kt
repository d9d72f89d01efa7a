/*
 * Serializable holder for an array of RBModel rigid bodies, empty by default.
 */
package business.game.dollMachine

import kotlinx.serialization.Serializable

@Serializable
class Box2DModel {
    var rigidBodies: Array<RBModel> = emptyArray()
}
