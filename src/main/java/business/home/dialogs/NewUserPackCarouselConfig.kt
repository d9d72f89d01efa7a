/*
 * Settings for the new-user pack carousel; the defaults give a regular showing with a no-op
 * success callback.
 */
package business.home.dialogs

data class NewUserPackCarouselConfig(
    val isLastChance: Boolean = false,
    val onPurchaseSuccess: () -> Unit = {},
)
