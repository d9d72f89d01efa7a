/*
 * As an object, it is one shared instance that serves every list using it.
 */
package business.gift

/** 麦位列表默认内容类型回调，始终返回 null。 */
object SeatListNullKey : (Any?) -> Void? {
    /**
     * Void? can only hold null.
     */
    override fun invoke(item: Any?): Void? = null
}
