/*
 * Increments the shared ball-box animation key each time it runs with stirring true; with stirring
 * false it changes nothing.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

internal class CapsuleStirEffect(
    private val stirring: Boolean,
    private val ballBoxAnimKey: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (stirring) ballBoxAnimKey.intValue++
    }
}
