/*
 * Wraps openFamilyRankPage() as a single shared callback that takes no arguments.
 */
package business.family

object OpenFamilyRankAction : () -> Unit {
    override fun invoke() {
        openFamilyRankPage()
    }
}
