/*
 * Pairs a city key with the text shown for that city.
 */
package business.meet

internal data class MeetBellLocation(
    val cityKey: String,
    val display: String,
)
