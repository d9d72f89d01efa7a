/*
 * Key function that returns null for every item.
 */
package business.message.room.voice

@Suppress("ClassName")
data object PermitTakeSeatNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
