package business.friendship

import platform.util.currentTimeMillis

/**
 * Whole days from the millisecond timestamp until now, counting the first day as day 1, as the
 * relation pages show "known for N days". A missing or future timestamp gives 0.
 */
fun getDaysSince(timeMillis: Long?): Int {
    if (timeMillis == null || timeMillis <= 0L) return 0
    val elapsed = currentTimeMillis() - timeMillis
    if (elapsed < 0L) return 0
    return (elapsed / 86_400_000L).toInt() + 1
}
