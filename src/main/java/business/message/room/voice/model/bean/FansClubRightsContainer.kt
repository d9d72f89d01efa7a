/*
 * Decodes a fans club rights payload and presents it as one flat page of privileges; transform
 * must run after decoding, since it reads items and productsMap.
 */
package business.message.room.voice.model.bean

import business.model.bean.ProductModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import library.request.ListPage
import library.request.TransformListPage
import platform.JavaSerializable

@Serializable
class FansClubRightsContainer : TransformListPage<FansClubPrivilege>() {
    var items: List<FansClubRight> = emptyList()

    @SerialName("products_map")
    var productsMap: Map<String, ProductModel> = emptyMap()

    @Serializable
    class FansClubRight : JavaSerializable {
        @SerialName("unlock_level")
        var unlockLevel: Int = 0
        var title: String = ""
        var privileges: List<FansClubPrivilege> = emptyList()
    }

    // Flattens all privileges, stamping each with its right's unlock level and gift product.
    override fun transform(): ListPage<FansClubPrivilege> {
        // The output keeps the order of items, then each item's own privilege order.
        val result = items.flatMap { item ->
            item.privileges.map { privilege ->
                privilege.unlockLevel = item.unlockLevel
                // A giftCode with no entry in productsMap leaves giftInfo null.
                privilege.giftInfo = productsMap[privilege.giftCode]
                privilege
            }
        }
        return ListPage.create(result)
    }
}
