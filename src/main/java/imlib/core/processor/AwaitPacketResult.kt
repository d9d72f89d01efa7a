/*
 * Suspends until the given deferred completes, then returns its packet success or failure.
 */
package imlib.core.processor

import imlib.model.packet.Packet
import kotlinx.coroutines.CompletableDeferred

class AwaitPacketResult(
    private val deferred: CompletableDeferred<Result<Packet>>,
) {

    suspend operator fun invoke() = deferred.await()
}
