/*
 * Passes a category's product query to requestMallProducts and returns its untyped result
 * unchanged.
 */
package business.mall

internal suspend fun loadCategoryProducts(
    categoryIndex: Int,
    userId: String,
    query: MallProductListQuery,
): Any? {
    return requestMallProducts(categoryIndex, userId, query)
}
