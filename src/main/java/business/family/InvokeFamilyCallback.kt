/*
 * Binds one family to a callback so it can be fired later with no arguments.
 */
package business.family

internal class InvokeFamilyCallback(
    private val callback: (Family) -> Unit,
    private val family: Family,
) {
    operator fun invoke() {
        return callback(family)
    }
}
