/*
 * A function object that closes the current screen by calling pop whenever it is invoked.
 */
package business.account

import platform.pop

private object CancelButtonAction : () -> Unit {
	override fun invoke() = pop()
}
