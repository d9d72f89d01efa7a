package business.home.dialogs

/**
 * Every field has a default, so an item can be built without arguments.
 */
internal data class NewUserDirectPackSuccessPreviewItem(
    val iconUrl: String = "",
    val durationDays: Int = 0,
)
