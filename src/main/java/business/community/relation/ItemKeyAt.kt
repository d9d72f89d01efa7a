/*
 * Maps a list index, given as any Number, to that item's key.
 */
package business.community.relation

class ItemKeyAt<T>(private val key: (T) -> Any, private val items: List<T>) : (Any) -> Any { override fun invoke(index: Any): Any = key(items[(index as Number).toInt()]) }
