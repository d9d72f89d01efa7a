/*
 * Maps a list index, given as any Number, to that item's content type.
 */
package business.community.relation

class ItemContentTypeAt<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Any) -> Any? { override fun invoke(index: Any): Any? = contentType(items[(index as Number).toInt()]) }
