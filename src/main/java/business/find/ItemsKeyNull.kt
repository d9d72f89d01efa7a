package business.find

/**
 * Key function that returns null for every item it is given.
 */
private class ItemsKeyNull : (Any?) -> Void? {

    override fun invoke(p1: Any?): Void? = null
}
