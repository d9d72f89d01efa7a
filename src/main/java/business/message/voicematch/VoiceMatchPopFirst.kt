/*
 * Function object that pops the current screen from the navigation stack when invoked.
 */
package business.message.voicematch

import platform.pop

object VoiceMatchPopFirst : () -> Unit{
    override fun invoke() {
        pop()
    }
}
