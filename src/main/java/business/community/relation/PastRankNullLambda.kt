package business.community.relation

/** Default content type of the past rank list items: always null. */
internal object PastRankNullLambda : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every item shares one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
