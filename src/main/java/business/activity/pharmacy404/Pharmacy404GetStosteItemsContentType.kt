package business.activity.pharmacy404

class Pharmacy404GetStosteItemsContentType(
    private val items: List<Pharmacy404SeekRewardItemUi>,
) : (Int) -> Any? {
    // All items share the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The result is unused, but an out-of-range index still throws here.
        items[index]
        return null
    }
}
