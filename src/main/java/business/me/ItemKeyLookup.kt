package business.me

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    /**
     * Maps a position to its item's key; p1 must index items.
     */
    override fun invoke(p1: Int): Any {
        return key.invoke(items[p1])
    }
}
