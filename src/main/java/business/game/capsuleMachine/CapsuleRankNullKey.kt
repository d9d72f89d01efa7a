/*
 * Returns null for any item it is given.
 */
package business.game.capsuleMachine

class CapsuleRankNullKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? = null
}
