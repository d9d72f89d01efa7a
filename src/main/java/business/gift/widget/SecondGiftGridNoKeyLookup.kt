package business.gift.widget

/**
 * 对任意 item 始终返回 `null`
 */
private object SecondGiftGridNoKeyLookup : (Any?) -> Any? {
    /**
     * No item is inspected, so every item, null ones included, gets null.
     */
    override fun invoke(item: Any?): Any? = null
}
