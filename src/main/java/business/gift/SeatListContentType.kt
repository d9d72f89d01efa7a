/*
 * Turns a contentType lambda that takes an item into the index-based form that lazy lists expect.
 */
package business.gift

/** 麦位列表内容类型回调，按下标取出条目后交给 contentType。 */
class SeatListContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
