/*
 * Delegates the no-argument action to the platform pop function.
 */
package business.message.room.voice

import platform.pop

object ContentPopAction : () -> Unit {
    override fun invoke() = pop()
}
