package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.ic_dna_edit
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.ProfileModel
import business.model.bean.Dna
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.polymer.PolymerModel
import library.widget.boyColor
import library.widget.girlColor
import library.widget.image.ResImage
import platform.popWithResult
import platform.util.log

// Leaves edit mode and reloads, or pops the page after a save; returns true when handled.
private fun handleBackOrRefresh(
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    refreshModel: PolymerModel,
    isEditing: MutableState<Boolean>,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>
): Boolean {
    // Leaving edit mode drops unsaved picks: it resets to five empty slots and an empty status
    // list, then reloads from the model.
    if (isEditing.value) {
        isEditing.value = false
        hasLocalMutation.value = false
        dnaToEdit.clear()
        // The edit list always holds five slots, and null means a slot is free.
        repeat(5) { dnaToEdit.add(null) }
        currentDnaStatusList.clear()
        localMutationCount.value = 0
        refreshModel.startRefreshing()
        return true
    } else if (shouldPopAfterSave.value) {
        // After a save, back returns true as the page result instead of only closing.
        popWithResult("dnaPage", true)
        return true
    }
    return false
}
private fun checkItemState(
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    isEditing: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    hasLocalMutation: MutableState<Boolean>,
    state: Int,
    index: Int,
    item: Dna
) {
    log(
        msg = "item click : ${item.tag}, index=$index, state = $state, editable = ${isEditing.value}",
        tag = "DnaPage"
    )
    // A valid slot index means the item is already selected: deselect it; otherwise put it in the first free slot.
    if (state in 0..<dnaToEdit.size) {
        if (state in 0..<dnaToEdit.size) {
            dnaToEdit[state] = null
        }
        // -1 marks the item as not in any slot.
        currentDnaStatusList[index] = -1
        localMutationCount.value = localMutationCount.value - 1
        localMutationCount.value.coerceAtLeast(0)
        hasLocalMutation.value = true
    } else {
        // indexOfFirst gives -1 when all five slots are full, so the click is then ignored.
        val emptyIndex = dnaToEdit.indexOfFirst { dna -> dna == null }
        if (emptyIndex in 0..<dnaToEdit.size) {
            // Records which slot this item went into. For example, with slots [A, null, null,
            // null, null], clicking B stores B in slot 1 and sets its status to 1.
            currentDnaStatusList[index] = emptyIndex
            dnaToEdit[emptyIndex] = item
            localMutationCount.value = localMutationCount.value + 1
            localMutationCount.value.coerceAtMost(dnaToEdit.size)
            hasLocalMutation.value = true
        }
    }
}
private fun onDnaItemClick(
    state:Int,
    index:Int,
    isEditing:MutableState<Boolean>,
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    localMutationCount: MutableState<Int>,
    hasLocalMutation: MutableState<Boolean>,
    item: Dna,
) {
    // Clicks do nothing outside edit mode.
    if (isEditing.value) {
        checkItemState(
            dnaToEdit = dnaToEdit,
            currentDnaStatusList = currentDnaStatusList,
            isEditing = isEditing,
            localMutationCount = localMutationCount,
            hasLocalMutation = hasLocalMutation,
            state = state,
            index = index,
            item = item
        )
    }
}

/**
 * Same reset as handleBackOrRefresh, but the return is inverted: false when the event was handled,
 * true when it should pass on.
 */
private fun handleBackOrRefreshNotConsumed(
    dnaToEdit: MutableList<Dna?>,
    currentDnaStatusList: SnapshotStateList<Int>,
    refreshModel: PolymerModel,
    isEditing: MutableState<Boolean>,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>,
    event: Any
): Boolean {
    if (isEditing.value) {
        isEditing.value = false
        hasLocalMutation.value = false
        dnaToEdit.clear()
        repeat(5) { dnaToEdit.add(null) }
        currentDnaStatusList.clear()
        localMutationCount.value = 0
        refreshModel.startRefreshing()
        return false
    } else if (shouldPopAfterSave.value) {
        popWithResult("dnaPage", true)
        return false
    }
    return true
}
@Composable
private fun BoxScope.DnaEditIcon( isEditing:MutableState<Boolean>, dnaToEdit: MutableList<Dna?>, currentDnaStatusList: SnapshotStateList<Int>, localMutationCount: MutableState<Int>, refreshModel: PolymerModel){
    // The icon shows only outside edit mode, so this toggle always enters edit mode.
    if (!isEditing.value) {
        ResImage(
            res = Res.drawable.ic_dna_edit,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.BottomEnd)
                .noIndicationClickable {
                    isEditing.value = !isEditing.value
                    if (isEditing.value) {
                        // Entering edit mode starts from five empty slots, and the refresh below
                        // repopulates the status list.
                        dnaToEdit.clear()
                        repeat(5) { dnaToEdit.add(null) }
                        currentDnaStatusList.clear()
                        localMutationCount.value = 0
                    }
                    refreshModel.startRefreshing()
                },
        )
    }
}
private fun onDnaActionClick(
    scope:CoroutineScope,
    isEditing: MutableState<Boolean>,
    dnaToEdit: MutableList<Dna?>,
    refreshModel: PolymerModel,
    hasLocalMutation: MutableState<Boolean>,
    localMutationCount: MutableState<Int>,
    shouldPopAfterSave: MutableState<Boolean>
    ) {
    // In edit mode the action saves the picks off the main thread; otherwise it acts as back on
    // the main thread.
    if (isEditing.value) {
        scope.launch(
            context = Dispatchers.IO, block = dnaRefreshBlock(
                dnaToEdit = dnaToEdit,
                refreshModel = refreshModel,
                isEditing = isEditing,
                hasLocalMutation = hasLocalMutation,
                localMutationCount = localMutationCount,
                shouldPopAfterSave = shouldPopAfterSave
            )
        )
    } else {
        scope.launch(
            Dispatchers.Main,
            block = dnaBackBlock(scope)
        )
    }
}
@Composable
private fun GenderAgeIcon(
    model:ProfileModel?
){
    // A missing profile draws nothing.
    if (model==null) return
    Row(
        modifier = Modifier
            .background(
                color = if (model.account?.gender == 1) boyColor else girlColor,
                shape = RoundedCornerShape(9.dp)
            )
            .padding(start = 2.dp, end = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = if (model.account?.gender == 1) Res.drawable.boy else Res.drawable.girl,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = "${model.account?.age ?: 0}",
            fontSize = 10.sp,
            color = Color.White
        )
    }
}
