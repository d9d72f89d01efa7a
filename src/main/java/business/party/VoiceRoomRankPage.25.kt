package business.party

// Helper functions that map gift and rank selector values to rank type, category and
// period codes.
internal const val GiftStarCarouselRepeat = 200

/**
 * For example, 3 items give 600 pages; a zero or negative count still gives 1 page.
 */
internal fun giftStarCarouselPageCount(itemCount: Int): Int =
	if (itemCount <= 0) 1 else itemCount * GiftStarCarouselRepeat

private fun giftStarPreviousPeriodType(rankPeriodSelection: Int): Int =
	if (rankPeriodSelection == 0) 1 else 2

private fun giftStarRankType(rankSubTabSelection: Int): Int =
	if (rankSubTabSelection == 1) 1 else 2

private fun giftSubToCategory(giftSub: Int): Int = if (giftSub == 1) 1 else 2

/**
 * Category 3 keeps its value; every code other than 1 and 3 maps to 1.
 */
private fun rankMemberClassify(category: Int): Int = when (category) {
	1 -> 0
	3 -> 3
	else -> 1
}
