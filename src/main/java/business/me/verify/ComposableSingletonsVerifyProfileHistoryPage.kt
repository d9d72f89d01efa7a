/*
 * Holds a composable lambda that renders one VerifyProfileHistoryBean through HistoryItemCard.
 */
@file:Suppress("ktlint")

package business.me.verify

import androidx.compose.runtime.Composable
import business.me.verify.model.VerifyProfileHistoryBean

internal val `lambda-23025024`: @Composable (VerifyProfileHistoryBean) -> Unit = { history ->
    HistoryItemCard(history)
}
