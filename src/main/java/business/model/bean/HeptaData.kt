package business.model.bean

/**
 * Seven values kept together, like Pair and Triple.
 */
data class HeptaData<out A, out B, out C, out D, out E, out F, out G>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val fifth: E,
    val sixth: F,
    val seventh: G,
)
