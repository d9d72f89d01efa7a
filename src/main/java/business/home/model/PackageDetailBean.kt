/*
 * Serializable pack detail state whose flags and avatar list feed shouldShowAvatarSelection.
 */
package business.home.model

import business.model.bean.ProductModel
import kotlinx.serialization.Serializable

@Serializable
class PackageDetailBean {
    var product_map: Map<String, ProductModel>? = null
    var has_buy: Boolean = false
    var processing: Boolean = false
    var pack: PackGiftModel? = null
    var avatars: List<ProductModel>? = null
    var need_select_avatar: Boolean = false
    var avatar_pending: Boolean = false

    /**
     * True only when no avatar is pending, the pack is bought or processing, selection is needed,
     * and avatars is non-null and non-empty.
     */
    fun shouldShowAvatarSelection(): Boolean =
        !avatar_pending &&
        (processing || has_buy) &&
        need_select_avatar &&
        !avatars.isNullOrEmpty()
}
