package business.game.capsuleMachine

// Default per-item function: yields null for every item.
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * Typed Any? to Nothing?, so it can fill any nullable per-item function slot.
     */
    override fun invoke(item: Any?): Nothing? = null
}
