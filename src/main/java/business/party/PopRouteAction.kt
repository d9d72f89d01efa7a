/*
 * Wraps the platform pop call as a reusable no-argument function value.
 */
package business.party

import platform.pop

private object PopRouteAction : () -> Unit {
    override fun invoke() = pop()
}
