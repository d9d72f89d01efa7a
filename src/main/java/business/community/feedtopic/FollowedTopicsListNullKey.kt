package business.community.feedtopic

// Default content type for every item in the list.
object FollowedTopicsListNullKey : (Any?) -> Nothing? {

    /**
     * Ignores its argument; the null result gives every item one shared content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
