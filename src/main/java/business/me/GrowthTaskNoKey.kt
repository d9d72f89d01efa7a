/*
 * A key function that yields null for any item it receives.
 */
package business.me

private object GrowthTaskNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
