package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.ProfileModel
import business.model.api.UserApi
import business.model.bean.Dna
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.log

// Helpers for reading and writing the editable, count and profile state, the DNA
// item click handling, and the impression and anonymous vote coroutines.
private fun readEditable(state: MutableState<Boolean>): Boolean = state.value

private fun writeEditable(state: MutableState<Boolean>, value: Boolean) { state.value = value }

private fun readCount(state: MutableState<Int>): Int = state.value

private fun writeCount(state: MutableState<Int>, value: Int) { state.value = value }

private fun readProfile(state: MutableState<ProfileModel?>): ProfileModel? = state.value

private fun readFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

// A selected item frees its slot; an unselected one takes the first free slot.
private fun checkItemState(
    clickedItems: MutableList<Dna?>,
    clickStates: SnapshotStateList<Int>,
    editable: MutableState<Boolean>,
    selectedCount: MutableState<Int>,
    oldState: Int,
    clickIndex: Int,
    item: Dna,
) {
    //编辑状态下才能点击item切换状态
    log("DnaPage", "item click : " + item?.tag + ", index=" + clickIndex + ", oldState = " + oldState + ", editable = " + readEditable(editable))
    // oldState is the item's slot in clickedItems; -1 or any out-of-range value means the item is
    // not selected.
    if (oldState >= 0 && oldState < clickedItems.size) {
        if (oldState in 0..<clickedItems.size)
            clickedItems[oldState] = null
        // clickStates maps each item index to its slot, with -1 meaning unselected.
        clickStates[clickIndex] = -1
        writeCount(selectedCount, readCount(selectedCount) - 1 )
        readCount(selectedCount).coerceAtLeast(0)
    } else {
        // at most 3 items can be selected
        if (readCount(selectedCount)>= 3) return
        // Takes the lowest free slot, so a slot freed by deselecting is reused before later ones.
        val index = clickedItems.indexOfFirst { it == null }
        if (index >= 0 && index < clickedItems.size) {
            clickStates[clickIndex] = index
            clickedItems[index] = item
            writeCount(selectedCount, readCount(selectedCount) + 1 )
            readCount(selectedCount).coerceAtMost(maximumValue = clickedItems.size)
        }
    }
}

private fun voteImpression(
    scope: CoroutineScope,
    clickStates: SnapshotStateList<Int>,
    accountId: String,
    clickedItems: List<Dna?>,
    editable: MutableState<Boolean>,
) {
    scope.launch(Dispatchers.IO) {
        val selected = ArrayList<Dna>()
        // Entries of -1 or out-of-range indexes give null from getOrNull and are dropped, so only
        // filled slots are sent, in item order rather than slot order.
        clickStates.forEach { idx -> clickedItems.getOrNull(idx)?.let { selected.add(it) } }
        if (selected.isNotEmpty()) {
            // Null tags become empty strings so that content and ids stay the same length and
            // aligned by index.
            val content = selected.map { it.tag ?: "" }
            val ids = selected.map { it.id }
            val ok = UserApi.voteOtherImpression(accountId, content, ids)
            // Edit mode ends only when the vote succeeds; a failed vote keeps the selection
            // editable.
            if (ok) withContext(Dispatchers.Main) { writeEditable(editable, false) }
        }
    }
}

private fun voteAnonymous(
    scope: CoroutineScope,
    accountId: String,
) {
    scope.launch(Dispatchers.IO) {
        val ok = UserApi.anonymousSendNotityImpression(accountId)
        // The result is passed on the main thread whether the call succeeded or not.
        withContext(Dispatchers.Main) { onAnonymousVoted(ok) }
    }
}

private fun onItemClick(
    oldState: Int,
    clickIndex: Int,
    editable: MutableState<Boolean>,
    clickedItems: MutableList<Dna?>,
    clickStates: SnapshotStateList<Int>,
    selectedCount: MutableState<Int>,
    item: Dna,
) {
    // Clicks are ignored outside edit mode.
    if (readEditable(editable)) {
        checkItemState(
            clickedItems,
            clickStates,
            editable,
            selectedCount,
            oldState = oldState,
            clickIndex = clickIndex,
            item = item,
        )
    }
}

private fun onItemTap(
    oldState: Int,
    clickIndex: Int,
    editable: MutableState<Boolean>,
    clickedItems: MutableList<Dna?>,
    clickStates: SnapshotStateList<Int>,
    selectedCount: MutableState<Int>,
    item: Dna,
) {
    if (readEditable(editable)) {
        checkItemState(
            clickedItems,
            clickStates,
            editable,
            selectedCount,
            oldState = oldState,
            clickIndex = clickIndex,
            item = item,
        )
    }
}

private fun toggleEditable(
    scope: CoroutineScope,
    editable: MutableState<Boolean>,
): Boolean {
    // This function never changes editable; it only launches a handler, on IO when editing is off
    // and on Main when it is on.
    if (!readEditable(editable)) {
        scope.launch(Dispatchers.IO) {
            onEditableDisabled()
        }
    } else {
        scope.launch(Dispatchers.Main) {
            onEditableEnabled()
        }
    }
    return true
}
