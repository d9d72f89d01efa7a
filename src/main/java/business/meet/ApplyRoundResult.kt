/*
 * On success, the picked side wins on the last round or stays while the next user replaces the
 * other side.
 */
package business.meet

fun PKPageViewModel.applyRoundResult(
    success: Boolean,
    isLastRound: Boolean,
) {
    if (success) {
        if (clickLeft) {
            if (isLastRound) {
                finalWinner = leftIndex
                roundOver = true
            } else {
                currentIndex += 1
                rightIndex = currentIndex
            }
        } else {
            if (isLastRound) {
                finalWinner = rightIndex
                roundOver = true
            } else {
                currentIndex += 1
                leftIndex = currentIndex
            }
        }
    }
    // Both click flags reset even on failure.
    clickLeft = false
    clickRight = false
}
