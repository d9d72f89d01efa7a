/*
 * Maps a family level to its member capacity and tag limit; levels outside 1..6 are clamped first,
 * so level 0 gives 20 members.
 */
package business.family

object FamilyLevelLimits {

    fun memberCapacity(level: Int): Int = when (level.coerceIn(1, 6)) {
        1 -> 20
        2 -> 30
        3 -> 40
        4 -> 50
        5 -> 70
        else -> 100
    }

    fun tagLimit(level: Int): Int = when (level.coerceIn(1, 6)) {
        1, 2, 3 -> 4
        4, 5 -> 5
        else -> 6
    }
}
