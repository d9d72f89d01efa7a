/*
 * Sends one heartbeat for the room; voiceChatTimer launches it every thirty seconds.
 */
package business.friendship

import business.model.api.heartBeatVoiceCall

suspend fun heartBeat(roomId: String){
    heartBeatVoiceCall(roomId)
}
