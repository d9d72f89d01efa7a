/*
 * Lowers the party room invite countdown by one and dismisses the dialog at zero; with no invite,
 * it cancels the job.
 */
package business.home

fun HomePageModel.tickPartyRoomInviteCountDown() {
    if (partyRoomInvite == null) {
        partyRoomInviteCountDownJob?.cancel()
        return
    }
    partyRoomInviteSecondsLeft -= 1
    if (partyRoomInviteSecondsLeft <= 0) {
        dismissPartyRoomInviteDialog()
    }
}
