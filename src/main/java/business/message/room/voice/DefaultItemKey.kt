/*
 * A shared key function that maps every item to null.
 */
package business.message.room.voice

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
