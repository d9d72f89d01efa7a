/*
 * A private no-argument action that leaves the current page through pop.
 */
package business.me.verify

import platform.pop

private object ContentPopAction : () -> Unit {
    override fun invoke() = pop()
}
