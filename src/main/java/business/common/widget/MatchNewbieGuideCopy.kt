/*
 * Holds the guide's welcome text, one text per step in step order, and display flags.
 */
package business.common.widget

data class MatchNewbieGuideCopy(
    val welcomeTitle: String,
    val welcomeBody: String,
    val stepTexts: List<String>,
    val useGradientStartButton: Boolean = false,
    /** 气泡优先放在操作区上方（如麦克风） */
    val preferBubbleAbove: Boolean = false
)
