/*
 * Shows an avatar dialog for a bag product, using its icon, name and description. The button label
 * depends on subType and count. Clicking sends the product either to the used or the unused
 * handler of PropertyBagPage.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_porpbag_to_get
import and.composeapp.generated.resources.me_porpbag_to_use
import business.home.HomePageModel
import business.mall.showAvatarDialog
import business.model.bean.ProductModel
import library.polymer.PolymerState
import org.jetbrains.compose.resources.getString

internal suspend fun showPropertyClickDialog(
    product: ProductModel,
    propertyBagPage: PropertyBagPage,
    mall: HomePageModel,
    polymerState: PolymerState
) {
    // These sub types get no button label
    val buttonText = if (product.subType in listOf(2, 7, 8, 9, 10, 11)) {
        ""
    } else if (product.count > 0) {
        // Sub types outside the list get this "use" label when at least one is owned. For example,
        // subType 3 with count 2 gets "use", while count 0 gets "get".
        getString(Res.string.me_porpbag_to_use)
    } else {
        getString(Res.string.me_porpbag_to_get)
    }
    showAvatarDialog(
        url = product.icon,
        name = product.name,
        intro = product.describe,
        buttonText = buttonText,
        onClick = {
            if (product.count > 0) {
                // The click handler branches on count alone, even for sub types with an empty
                // label. Only this branch passes polymerState along.
                propertyBagPage.handleUsedProperty(product, mall, polymerState)
            } else {
                propertyBagPage.handleUnusedProperty(product, mall)
            }
        }
    )
}
