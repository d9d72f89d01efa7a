/*
 * Maps a list index to its item's key by applying the wrapped function.
 */
package business.message.room.voice

class PartyHostContributionRankKeyLambda(
    private val key: Function1<*, *>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = (key as Function1<Any?, Any?>).invoke(items.get(index))
}
