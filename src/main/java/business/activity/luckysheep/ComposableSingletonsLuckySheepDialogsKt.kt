/*
 * Keeps the three lucky sheep dialog content lambdas as single stored instances. Two pass a rule
 * item list to a shared rule dialog layout, and one shows the exchange record. Each forwards its
 * () -> Unit argument to that content.
 */
package business.activity.luckysheep

import androidx.compose.runtime.Composable

private val activityRuleDialogContent: @Composable (() -> Unit) -> Unit = {
    LuckySheepRuleDialogContent(luckySheepActivityRuleItems, it)
}
private val puzzleRuleDialogContent: @Composable (() -> Unit) -> Unit = {
    LuckySheepRuleDialogContent(luckySheepPuzzleRuleItems, it)
}
private val exchangeRecordDialogContent: @Composable (() -> Unit) -> Unit = {
    LuckySheepExchangeRecordDialogContent(it)
}

/**
 * The getters return the stored lambdas instead of building new ones, so each read gives the same
 * instance.
 */
internal val puzzleRuleDialog: @Composable (() -> Unit) -> Unit
    get() = puzzleRuleDialogContent

internal val activityRuleDialog: @Composable (() -> Unit) -> Unit
    get() = activityRuleDialogContent

internal val exchangeRecordDialog: @Composable (() -> Unit) -> Unit
    get() = exchangeRecordDialogContent
