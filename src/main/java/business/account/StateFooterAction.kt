/*
 * A function object that pops the current screen whenever it is invoked.
 */
package business.account

import platform.pop

private object StateFooterAction : () -> Unit {
	override fun invoke() = pop()
}
