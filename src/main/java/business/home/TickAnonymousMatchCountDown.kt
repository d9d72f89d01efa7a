/*
 * Lowers the anonymous match countdown by one and dismisses the dialog at zero; with no sender, it
 * cancels the job.
 */
package business.home

fun HomePageModel.tickAnonymousMatchCountDown() {
    if (anonymousMatchSender == null) {
        anonymousMatchCountDownJob?.cancel()
        return
    }
    anonymousMatchSecondsLeft -= 1
    if (anonymousMatchSecondsLeft <= 0) {
        dismissAnonymousMatchDialog()
    }
}
