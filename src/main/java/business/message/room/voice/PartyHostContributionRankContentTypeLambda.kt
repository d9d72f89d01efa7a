/*
 * Maps a list index to its item's content type via the wrapped per-item function.
 */
package business.message.room.voice

class PartyHostContributionRankContentTypeLambda(
    private val contentType: Function1<*, *>,
    private val items: List<*>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = (contentType as Function1<Any?, Any?>).invoke(items.get(index))
}
