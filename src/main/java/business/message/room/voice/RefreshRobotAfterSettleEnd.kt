/*
 * Runs after every robot refresh, on success or failure, and ends the suppression.
 */
package business.message.room.voice

internal fun VoiceRoomIMPageModel.refreshRobotAfterSettleEnd() {
            endSuppressCancelPrepareRobotClear()
        }
