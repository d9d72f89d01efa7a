/*
 * Decrements luckyBagDrawRemainSec once per second until it reaches zero, then calls
 * onLuckyBagCountdownEnded; a start of zero or below ends at once.
 */
package business.message.room.voice.model.singleton

import kotlinx.coroutines.delay

internal suspend fun VoiceRoomManager.runLuckyBagCountdown() {
    while (luckyBagDrawRemainSec > 0L) {
        delay(1000L)
        luckyBagDrawRemainSec -= 1L
    }
    onLuckyBagCountdownEnded()
}
