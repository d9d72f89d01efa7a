package business.home

/**
 * 24 × 60 × 60,000 = 86,400,000 ms; the L suffix makes the product Long.
 */
internal const val ONE_DAY_MILLSECS = 24 * 60 * 60_000L
internal const val TWO_DAYS_MILLSECS = ONE_DAY_MILLSECS*2
