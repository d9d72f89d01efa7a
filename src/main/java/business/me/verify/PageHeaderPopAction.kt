/*
 * Wraps the platform pop call as a no-argument function object.
 */
package business.me.verify

import platform.pop

internal object PageHeaderPopAction : () -> Unit {
    override fun invoke() {
        pop()
    }
}
