/*
 * Sorts CapsuleProduct items by level, highest first; comparing other types throws
 * ClassCastException.
 */
package business.game.capsuleMachine

import kotlin.comparisons.compareValues

class CapsuleLevelDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as CapsuleProduct).level, (a as CapsuleProduct).level)
    }
}
