package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.odd_1_1
import and.composeapp.generated.resources.odd_1_2
import and.composeapp.generated.resources.odd_1_3
import and.composeapp.generated.resources.odd_1_4
import and.composeapp.generated.resources.odd_2_1
import and.composeapp.generated.resources.odd_2_2
import and.composeapp.generated.resources.odd_2_3
import and.composeapp.generated.resources.odd_2_4
import and.composeapp.generated.resources.odd_3_1
import and.composeapp.generated.resources.odd_3_2
import and.composeapp.generated.resources.odd_3_3
import and.composeapp.generated.resources.odd_3_4
import and.composeapp.generated.resources.odd_4_1
import and.composeapp.generated.resources.odd_4_2
import and.composeapp.generated.resources.odd_4_3
import and.composeapp.generated.resources.odd_4_4
import androidx.compose.runtime.MutableState
import business.model.bean.Account
import org.jetbrains.compose.resources.DrawableResource

/**
 * These helpers only read or write the given state's value. A write notifies any composition that
 * read that state, which then recomposes.
 */
private fun getRoute(state: MutableState<Int>): Int = state.value
private fun setRoute(state: MutableState<Int>, value: Int) { state.value = value }
private fun getAccount(state: MutableState<Account?>): Account? = state.value
private fun getOpen(state: MutableState<Boolean>): Boolean = state.value
private fun setOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getBusy(state: MutableState<Boolean>): Boolean = state.value
private fun setBusy(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getVisible(state: MutableState<Boolean>): Boolean = state.value
private fun setVisible(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getSelection(state: MutableState<Int>): Int = state.value
private fun setSelection(state: MutableState<Int>, value: Int) { state.value = value }
private fun getQuantity(state: MutableState<Int>): Int = state.value
private fun setQuantity(state: MutableState<Int>, value: Int) { state.value = value }
private fun getConfirmed(state: MutableState<Boolean>): Boolean = state.value
private fun setConfirmed(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getPaid(state: MutableState<Boolean>): Boolean = state.value
private fun setPaid(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getShowDialog(state: MutableState<Boolean>): Boolean = state.value
private fun setShowDialog(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun getReady(state: MutableState<Boolean>): Boolean = state.value
private fun setReady(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/**
 * Indexes 1, 2 and 3 each pick their own tier. Any other index, including 0 or a negative one,
 * gets the lowest tier. Each tier holds four ascending prices, so getPrices(2)[1] is 2000 and
 * getPrices(0)[3] is 200.
 */
private fun getPrices(index: Int): List<Int> = when (index) {
    1 -> listOf(300, 500, 800, 1200)
    2 -> listOf(1500, 2000, 2500, 3000)
    3 -> listOf(4000, 5000, 6000, 8000)
    else -> listOf(50, 100, 150, 200)
}

private fun getSlider(state: MutableState<Float>): Float = state.value
private fun setSlider(state: MutableState<Float>, value: Float) { state.value = value }
/**
 * Calls the given function once, right away, and adds nothing before or after it.
 */
private fun closeOrBack(function: () -> Unit) {
    function()
}

// Any row or column outside 1..3 falls back to the fourth image.
private fun getOddDrawable(column: Int, row: Int): DrawableResource = when (row) {
    // The parameters take the column first, but the resource name puts the row first. For example,
    // column 2 and row 3 give odd_3_2.
    1 -> when (column) {
        1 -> Res.drawable.odd_1_1
        2 -> Res.drawable.odd_1_2
        3 -> Res.drawable.odd_1_3
        else -> Res.drawable.odd_1_4
    }
    2 -> when (column) {
        1 -> Res.drawable.odd_2_1
        2 -> Res.drawable.odd_2_2
        3 -> Res.drawable.odd_2_3
        else -> Res.drawable.odd_2_4
    }
    3 -> when (column) {
        1 -> Res.drawable.odd_3_1
        2 -> Res.drawable.odd_3_2
        3 -> Res.drawable.odd_3_3
        else -> Res.drawable.odd_3_4
    }
    else -> when (column) {
        1 -> Res.drawable.odd_4_1
        2 -> Res.drawable.odd_4_2
        3 -> Res.drawable.odd_4_3
        else -> Res.drawable.odd_4_4
    }
}
