/*
 * Adapts a PhotoTapInterace into an (Int) -> Unit function that forwards each state to
 * onTapAction.
 */
package business.home.meetComment

import business.meet.PhotoTapInterace

private class SlideShowTapHandler(private val receiver: PhotoTapInterace) : (Int) -> Unit {
    override fun invoke(state: Int) {
        receiver.onTapAction(state)
    }
}
