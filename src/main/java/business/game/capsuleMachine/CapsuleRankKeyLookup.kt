/*
 * Maps a list index to the key of the item at that index.
 */
package business.game.capsuleMachine

class CapsuleRankKeyLookup(
    private val key: (CapsuleRankData) -> Any,
    private val items: List<CapsuleRankData>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
