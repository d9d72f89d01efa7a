package business.home.dialogs

/**
 * Design-draft sizes of the direct pack dialogs (dp at design scale): the behaviour card is drawn
 * 290 wide (BehaviorCardDesignWidthDp in NewUserDirectPackDialogs.kt) and its prop row keeps a
 * 12 gap (PropGapOneYuanDesignDp). Sizes on screen are these times the measured width / RENDER_WIDTH.
 */
internal object NewUserDirectPackFigma {
    const val RENDER_WIDTH = 290f
    const val ROW_GAP = 12
}
