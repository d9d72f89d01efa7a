/*
 * Gives the content type at an index by applying contentType to items[index].
 */
package business.message.room.voice

@Suppress("ClassName")
class PermitTakeSeatContentTypeAt(private val contentType: (Any?) -> Any?, private val items: List<*>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
