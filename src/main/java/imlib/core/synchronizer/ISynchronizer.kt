/*
 * Contract for a synchronizer that syncs, resets and takes pushes for one config.
 */
package imlib.core.synchronizer

import imlib.IMConfig
import imlib.core.event.ILifeCycle

interface ISynchronizer<REPLY, PUSH> : ILifeCycle {
    suspend fun sync(config: IMConfig)

    fun reset(config: IMConfig)

    suspend fun onReceivePush(config: IMConfig, push: PUSH)
}
