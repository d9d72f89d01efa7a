/*
 * Wraps the platform pop call as a reusable no-argument function object.
 */
package business.me

import platform.pop

private object HeaderSectionPop : () -> Unit {
    override fun invoke() {
        pop()
    }
}
