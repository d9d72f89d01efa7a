/*
 * Declares a team: a target with a type code that can be filled in from another team.
 */
package imlib.model.bean

interface ITeam : ITarget, IType {
    fun fillIn(other: ITeam, combineExtras: Boolean = true)
}
