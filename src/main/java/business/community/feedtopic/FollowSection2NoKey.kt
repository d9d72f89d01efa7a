/*
 * Ignores its argument and always returns null, whatever item it receives.
 */
package business.community.feedtopic

object FollowSection2NoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = run { null }
}
