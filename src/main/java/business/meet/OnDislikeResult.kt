package business.meet

import androidx.compose.runtime.MutableState

/** Handles the server result of a dislike action: marks the story as not liked when it succeeded. */
fun onDislikeResult(
    result: Boolean,
    updateLikeStatus: (Int) -> Unit,
    outAction: (Int) -> Unit,
    isLike: MutableState<Boolean>,
    isRequesting: MutableState<Boolean>,
) {
    if (result) {
        isLike.value = false
        updateLikeStatus(0)
        outAction(0)
    }
    // Cleared on success and failure alike, so a failed dislike can be retried.
    isRequesting.value = false
}
