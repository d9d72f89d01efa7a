/*
 * Fixed integer codes for diary event kinds, compared against BondDiaryItem.eventType, so existing
 * values must keep their numbers.
 */
package business.community.relation.model

object BondDiaryEventType {
    const val BIND = 1
    const val UNBIND = 2
    const val LEVEL_UP = 3
    const val LEVEL_DOWN = 4
    const val RANK_TOP1 = 5
    const val RANK_TOP20 = 6
    const val FIRE_STREAK = 7
    const val GIFT = 8
    const val TASK_ALL = 9
    const val FIRST_GIFT = 10
    const val ANNIVERSARY = 11
    const val FIRST_MIC = 12
    const val FIRST_GAME = 13
}
