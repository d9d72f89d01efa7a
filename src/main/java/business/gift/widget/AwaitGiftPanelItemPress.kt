/*
 * Runs an endless press loop on a gift cell: each press launches a job that waits 500 ms, then
 * calls giftPanelItemCombo every 300 ms until the pointer lifts or the gesture is cancelled. A
 * press released before 500 ms makes exactly one call instead. The combo state objects are passed
 * to giftPanelItemCombo unchanged.
 */
package business.gift.widget

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 等待礼物格子上的完整按压周期：按下 → 可选长按循环 → 抬起。
 */
internal suspend fun AwaitPointerEventScope.awaitGiftPanelItemPress(
    coroutineScope: CoroutineScope,
    isRelationGift: Boolean,
    onSendGift: (Int) -> Boolean,
    onCombo: (Offset, Int, Long) -> Unit,
    comboCountDown: MutableState<Long>,
    comboNumber: MutableState<Int>,
    anchorOffset: MutableState<Offset>
) {
    awaitFirstDown()
    while (true) {
        // Reset for each press and set only by the launched job; for example, a release at 400 ms
        // gives one short-press call, while a release at 1000 ms leaves the calls made at 500 and
        // 800 ms and no extra one.
        var isPress = false
        // 启动长按检测循环
        val comboJob = coroutineScope.launch {
            delay(500)
            isPress = true
            while (true) {
                giftPanelItemCombo(
                    isRelationGift,
                    onSendGift,
                    onCombo,
                    comboCountDown,
                    comboNumber,
                    anchorOffset
                )
                delay(300) // 每300ms重复一次
            }
        }
        // 等待抬起
        val up = waitForUpOrCancellation()
        // 停止长按
        comboJob.cancel()
        // 短按逻辑 (如果没有触发过长按逻辑)
        if (up != null && !isPress) {
            giftPanelItemCombo(
                isRelationGift,
                onSendGift,
                onCombo,
                comboCountDown,
                comboNumber,
                anchorOffset
            )
        }
        // 回到初始状态 (等待下一次按下)
        awaitFirstDown()
    }
}
