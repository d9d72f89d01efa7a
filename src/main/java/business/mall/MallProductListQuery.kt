/*
 * Filter and sort settings for a product list request, with defaults applied.
 */
package business.mall

data class MallProductListQuery(
    val sortType: Int = MallProductSort.Comprehensive,
    val sourceType: Int = 0,
    val sourceTypes: List<Int>? = MallDefaultSourceTypes,
    val genderType: Int? = null,
    val level: Int = 0,
    val isCp: Boolean = false
)
