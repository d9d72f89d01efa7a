/*
 * Orders CapsuleProduct items by level descending by comparing b's level against a's.
 */
package business.game.capsuleMachine

import kotlin.comparisons.compareValues

class CapsuleLevelDescComparator1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((b as CapsuleProduct).level, (a as CapsuleProduct).level)
}
