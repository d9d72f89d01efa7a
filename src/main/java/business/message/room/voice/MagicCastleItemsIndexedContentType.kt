package business.message.room.voice

class MagicCastleItemsIndexedContentType(
    private val items: List<Int>
) : (Int) -> Nothing? {
    /**
     * Returns null for every valid index. An out-of-range index throws, as the key does.
     */
    override fun invoke(index: Int): Nothing? {
        // The item is read only for its index check; no content type is given.
        items[index]
        return null
    }
}
