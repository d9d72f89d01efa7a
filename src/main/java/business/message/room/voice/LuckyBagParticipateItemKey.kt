/*
 * Maps an index to the non-null result of the key function for items[index].
 */
package business.message.room.voice

class LuckyBagParticipateItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
