package business.community.relation

/** Maps a list index to the key of the slot item at that index. */
internal class SlotKeyLambda(
    private val key: (business.community.relation.model.BondSlotItem) -> Any,
    private val items: List<business.community.relation.model.BondSlotItem>,
) : Function1<Int, Any> {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
