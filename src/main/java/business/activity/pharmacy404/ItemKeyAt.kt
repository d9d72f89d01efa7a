/*
 * An index outside items throws; uniqueness comes only from the key function.
 */
package business.activity.pharmacy404

// 按下标取出行数据，再交给 key 计算该行的身份键
internal class ItemKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
