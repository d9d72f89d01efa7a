/*
 * Switches the bell off, reloading data only if setMeetBellOpen returns true.
 */
package business.meet

suspend fun closeMeetBellAndReload(model: MeetBellViewModel) {
    if (model.setMeetBellOpen(false)) {
        model.loadData()
    }
}
