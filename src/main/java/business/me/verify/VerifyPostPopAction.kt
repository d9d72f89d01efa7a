/*
 * Action object that calls the platform pop function when invoked.
 */
package business.me.verify

import platform.pop

object VerifyPostPopAction : () -> Unit {
    override fun invoke() = pop()
}
