/*
 * Returns null for every item and is typed Nothing?.
 */
package business.fanClubs

object FanClubsMainNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
