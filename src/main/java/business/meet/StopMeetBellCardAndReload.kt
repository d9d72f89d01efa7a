/*
 * Stops the given card type, reloading data only if stopMeetBellCard returns true.
 */
package business.meet

suspend fun stopMeetBellCardAndReload(model: MeetBellViewModel, cardType: Int) {
    if (model.stopMeetBellCard(cardType)) {
        model.loadData()
    }
}
