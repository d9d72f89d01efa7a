/*
 * When invoked, passes the feed's chat room id to the voice room's check-and-start entry.
 */
package business.me

import business.community.model.Feed
import business.message.room.voice.VoiceRoomIMPage

class VoiceRoomStarter(private val feed: Feed) : () -> Unit {
    override fun invoke() {
        VoiceRoomIMPage.checkAndStart(feed.chatRoomId)
    }
}
