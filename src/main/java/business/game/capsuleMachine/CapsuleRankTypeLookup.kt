/*
 * Maps a list index to the content type of the item at that index.
 */
package business.game.capsuleMachine

class CapsuleRankTypeLookup(
    private val contentType: (CapsuleRankData) -> Any?,
    private val items: List<CapsuleRankData>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
