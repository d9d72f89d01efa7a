/*
 * Integer codes for the available product list orderings.
 */
package business.mall

object MallProductSort {
    const val Comprehensive = 0
    const val Latest = 1
    const val PriceAsc = 2
    const val PriceDesc = 3
}
