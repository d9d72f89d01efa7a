/*
 * Serializable pair of a name and polygons, both empty by default.
 */
package business.game.dollMachine

import kotlinx.serialization.Serializable

@Serializable
class RBModel {
    var name: String = ""
    /**
     * Each polygon is an array of verty values.
     */
    var polygons: Array<Array<verty>> = emptyArray()
}
