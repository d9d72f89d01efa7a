package imlib

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.util.log

internal suspend fun IMClient.connectInner(
    scope: CoroutineScope,
    isReconnect: Boolean,
    config: IMConfig
) = try {
    if (isReconnect) {
        reconnectDelay()
    }
    log("connectInnerSync")
    config.messagePersistence.cancelAllSendingMessages(config)
    config.roomMessagePersistence.cancelAllSendingMessages(config)
    createLocalIdsInnerSync()
    connectServerInner(config)
    // The receive loop starts before login so that replies to the login request can be read.
    scope.launch {
        log(TAG, "start receive loop")
        config.packetProcessor.receive(config)
    }
    loginInner(config)
    log(TAG, "start heartbeat")
    // each heartbeat reply gives the delay before the next heartbeat
    var nextInterval = config.heartbeat.send(config).await()
    scope.launch {
        autoSubscribeRooms()
    }
    scope.launch {
        config.packetProcessor.sync(config)
    }
    scope.launch {
        log(TAG, "start heartbeat loop")
        delay(nextInterval)
        while (true) {
            nextInterval = config.heartbeat.send(config).await()
            delay(nextInterval)
        }
    }
} catch (e: Exception) {
    // Only failures in the sequential steps land here. Exceptions inside the launched coroutines
    // are not caught by this try.
    e.printStackTrace()
    forceDisconnect()
    reconnect()
}
