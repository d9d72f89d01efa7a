/*
 * Fetches the disposable properties, has PropertyBagPage apply them and expand them into product
 * rows, and returns those rows as one ListPage.
 */
package business.me

import business.model.api.getDisposableProperties
import business.model.bean.DisposablePropertyBean
import business.model.bean.ProductModel
import library.request.ListPage

internal suspend fun loadPropertyBagGrid(
    index: Int,
    anchor: String
): ListPage<ProductModel> {
    val data: DisposablePropertyBean? = getDisposableProperties()?.data
    val grid = data?.let { g ->
        PropertyBagPage.applyDisposableBagData(g, g.props ?: emptyList())
        PropertyBagPage.expandPropertyBagList(g.props ?: emptyList())
    }
    // A null response, null data or missing props all end in an empty list here.
    return ListPage.create(
        grid ?: emptyList(),
        null,
        false
    )
}
