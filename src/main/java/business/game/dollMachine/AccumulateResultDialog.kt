/*
 * Swaps the caller's dialog for a Compose result dialog and hands the scope, product and coin flag
 * to DrawResultContent.
 */
package business.game.dollMachine

import androidx.compose.runtime.Composable
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import platform.util.showComposeDialog

/** 关闭当前对话框，并弹出商品 `[product]` 的抽奖结果对话框；`[isChangeToCoin]` 表示奖品是否已转换为金币 */
internal fun showAccumulateResult(
    dismiss: (Boolean) -> Unit,
    scope: CoroutineScope,
    product: ProductModel,
    isChangeToCoin: Boolean,
) {
    // The caller's dialog is dismissed, with true, before the new dialog opens.
    dismiss.invoke(true)
    showComposeDialog(content = @Composable { resultDismiss -> DrawResultContent(scope, product, isChangeToCoin, resultDismiss) })
}
