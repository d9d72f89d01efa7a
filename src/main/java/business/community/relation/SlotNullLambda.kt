package business.community.relation

/** Default content type of the slot mini card items: always null. */
internal object SlotNullLambda : Function1<Any?, Any?> {
    /**
     * Ignores its argument, so every slot shares one null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
