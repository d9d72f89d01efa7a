/*
 * Key function that ignores its item and always returns null.
 */
package business.message.room.voice

object LuckyBagWinnersDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
