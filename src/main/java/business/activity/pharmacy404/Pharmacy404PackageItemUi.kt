/*
 * Describes one package entry by id, name, drawable icon and count.
 */
package business.activity.pharmacy404

import org.jetbrains.compose.resources.DrawableResource

data class Pharmacy404PackageItemUi(
    val id: String,
    val name: String,
    val icon: DrawableResource,
    val count: Int
)
