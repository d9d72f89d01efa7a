/*
 * Wraps platform pop() as a single shared callback that takes no arguments.
 */
package business.family

import platform.pop

object PopRouteAction : () -> Unit {
    override fun invoke(): Unit = pop()
}
