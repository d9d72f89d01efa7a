/*
 * Exposes the platform pop function as a no-argument action object.
 */
package business.message.room.voice

import platform.pop

object LevelRewardsHeaderPopAction : () -> Unit {
    override fun invoke() = pop()
}
