/*
 * Holds at most one dismiss callback, so one dialog can be closed when another takes over.
 * onDismissed clears it only when the same lambda instance is still tracked.
 */
package business.message.room.voice

object PartyHostDialogCoordinator {
    
    private var activeDismiss: (() -> Unit)? = null
    
    fun dismissActive() {
        val d = activeDismiss
        activeDismiss = null
        d?.invoke()
    }
    
    fun track(dismiss: () -> Unit) {
        activeDismiss = dismiss
    }
    
    fun onDismissed(dismiss: () -> Unit) {
        if (activeDismiss === dismiss) activeDismiss = null
    }
}
