/*
 * Orders visitor rewards from highest to lowest giftValue by comparing b before a.
 */
package business.activity.pharmacy404

/** 与 getSelectedPotionRewards 内 sortedByDescending 同义。 */
internal class Pharmacy404PageModelSelectedPotionRewardsComparator<T> : Comparator<Pharmacy404VisitorRewardDto> {
    override fun compare(a: Pharmacy404VisitorRewardDto, b: Pharmacy404VisitorRewardDto): Int =
        compareValues(b.giftValue, a.giftValue)
}
