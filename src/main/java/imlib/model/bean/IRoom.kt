/*
 * A typed target that declares fillIn to take in another room, optionally combining extras.
 */
package imlib.model.bean

interface IRoom : ITarget, IType {
    fun fillIn(other: IRoom, combineExtras: Boolean = true)
}
