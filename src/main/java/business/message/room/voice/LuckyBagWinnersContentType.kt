/*
 * Maps a list index to the content-type function's result for items[index]; an out-of-range index
 * throws.
 */
package business.message.room.voice

class LuckyBagWinnersContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
