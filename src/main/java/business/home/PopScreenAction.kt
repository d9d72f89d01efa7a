/*
 * Wraps the platform pop() navigation call as a reusable no-argument callback object.
 */
package business.home

import platform.pop

internal object PopScreenAction : () -> Unit {
    override fun invoke() {
        pop()
    }
}
