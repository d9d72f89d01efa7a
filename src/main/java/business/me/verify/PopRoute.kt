/*
 * Function object that pops the current route each time it is invoked.
 */
package business.me.verify

import platform.pop

class PopRoute : () -> Unit {
    override fun invoke() {
        pop()
    }
}
