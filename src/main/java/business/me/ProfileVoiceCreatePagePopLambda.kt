/*
 * A single reusable no-argument callback that calls pop when invoked.
 */
package business.me

import platform.pop

private object ProfileVoiceCreatePagePopLambda : Function0<Unit> {
    override fun invoke() {
        pop()
    }
}
