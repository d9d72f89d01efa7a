/*
 * Key function that ignores its item and always returns null.
 */
package business.message.room.voice

object PartyHostContributionRankDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
