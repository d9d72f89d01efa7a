/*
 * Integer slot status codes; isUsable accepts AVAILABLE and also 0, which has no named constant.
 */
package business.community.relation.model

object BondSlotStatus {
    const val AVAILABLE = 1
    const val NEED_PAY = 2
    const val LOCKED = 3

    fun isUsable(status: Int): Boolean = status == 0 || status == AVAILABLE
}
