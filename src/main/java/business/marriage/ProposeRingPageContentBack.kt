package business.marriage

// Wraps the page's local back handler as a no-argument callback bound to the model.
class ProposeRingPageContentBack(
    private val model: RingModel,
    private val back: (RingModel) -> Unit,
) : () -> Unit {
    /**
     * Every call passes the same model captured at construction.
     */
    override fun invoke() {
        back(model)
    }
}
