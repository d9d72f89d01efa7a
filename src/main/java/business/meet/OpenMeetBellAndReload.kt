/*
 * Switches the bell on, reloading data only if setMeetBellOpen returns true.
 */
package business.meet

suspend fun openMeetBellAndReload(model: MeetBellViewModel) {
    if (model.setMeetBellOpen(true)) {
        model.loadData()
    }
}
