/*
 * Both objects return null for any argument: one takes non-null items, the other nullable ones.
 */
package business.activity.pharmacy404

// 礼物榜单 LazyColumn 的默认内容类型：任何行都返回 null
internal object NullContentType : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}

object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
