/*
 * Calls showDrawFailureDialog and suspends until it returns.
 */
package business.game.dollMachine

suspend fun showDrawFailure() {
    showDrawFailureDialog()
}
