/*
 * Callable singleton that pops one screen from the navigation stack when invoked.
 */
package business.message.voicematch

import platform.pop

object VoiceMatchPopSecond : () -> Unit{
    override fun invoke() {
        pop()
    }
}
