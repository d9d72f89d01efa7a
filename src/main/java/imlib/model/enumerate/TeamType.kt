/*
 * Plain Int constants for team kinds, with -1 for unknown.
 */
package imlib.model.enumerate

object TeamType {
    const val Group = 0
    const val Discuz = 1
    const val Family = 2
    const val Unknown = -1
}
