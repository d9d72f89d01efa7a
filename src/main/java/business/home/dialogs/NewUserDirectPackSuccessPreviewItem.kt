/*
 * Holds one preview entry, an icon URL and a duration in days, which default to empty and zero.
 */
package business.home.dialogs

data class NewUserDirectPackSuccessPreviewItem(
    val iconUrl: String = "",
    val durationDays: Int = 0,
)
