/*
 * Bundles share-dialog products and user details, and derives the layout and the featured product
 * from them.
 */
package business.game.capsuleMachine

/**
 * Share content shown in the capsule-machine share dialog.
 */
data class CapsuleShareDialogData(
    val products: List<CapsuleShareProductItem> = emptyList(),
    val beatPercent: String = "5.6%",
    val avatarUrl: String = "",
    val userName: String = "",
    val dateText: String = "",
) {
    val isMulti: Boolean get() = products.size > 1
    /**
     * Picks the product with the highest level, the first one on ties; an empty list gives null.
     */
    val primary: CapsuleShareProductItem? get() = products.maxByOrNull { it.level } ?: products.firstOrNull()
}
