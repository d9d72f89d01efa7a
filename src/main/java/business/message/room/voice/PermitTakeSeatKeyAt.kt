/*
 * Gives the lazy-list key at an index by applying key to items[index].
 */
package business.message.room.voice

@Suppress("ClassName")
class PermitTakeSeatKeyAt(private val key: (Any?) -> Any, private val items: List<*>) :
    (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
