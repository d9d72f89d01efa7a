/*
 * Puts the given annotated string into the page model's reward text when invoked.
 */
package business.game.dollMachine

import androidx.compose.ui.text.AnnotatedString

class RefreshRewardTextBlock(
    private val model: DollMachinePageModel,
    private val text: AnnotatedString
) {
    operator fun invoke() {
        model.rewardText = text
    }
}
