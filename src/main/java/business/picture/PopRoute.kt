/*
 * Callable singleton that pops the current route; the picker's back arrow invokes it.
 */
package business.picture

import platform.pop

internal object PopRoute : () -> Unit {
    override fun invoke() {
        pop()
    }

}
