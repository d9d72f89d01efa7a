/*
 * Hides the thumb-up at index and sets its state back to None.
 */
package business.community

internal fun PersonMainPage.Model.resetThumbUp(index: Int) {
    showThumbups[index] = false
    thumbUpStates[index] = PersonMainPage.Model.ThumbUpState.None
}
