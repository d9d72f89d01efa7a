package business.community.relation

/** Default content type of the token wall items: always null. */
internal object TokenNullLambda : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every token shares one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
