package business.me

import androidx.compose.runtime.MutableState
import business.contact.model.bean.FollowItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.TokenDataBoxState

// Private helper functions for the follow pager: reading and writing its page index and
// flag states, handling a tab selection, and starting and finishing a follow toggle.
private fun followPagerPageIndex(state: MutableState<Int>): Int = state.value

private fun setFollowPagerPageIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readPagerFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writePagerFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPagerFlagSecond(state: MutableState<Boolean>): Boolean = state.value

private fun writePagerFlagSecond(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Stores the flag and, only when the selected page actually changes, switches to it and refreshes.
private fun onPagerTabSelected(
    followAndFollowedViewModel: TokenDataBoxState,
    isFollowOrFansListRefresh: MutableState<Boolean>,
    followPageIndex: MutableState<Int>,
    switchToFollowOrFansTab: Boolean,
    selectedFollowPageIndex: Int
) {
    // The flag is stored before the early return, so it is updated even when the current tab is
    // selected again.
    writePagerFlag(isFollowOrFansListRefresh, switchToFollowOrFansTab)
    // Selecting the page already shown neither changes the index nor starts another refresh.
    if (followPagerPageIndex(followPageIndex) == selectedFollowPageIndex) return
    setFollowPagerPageIndex(followPageIndex, selectedFollowPageIndex)
    followAndFollowedViewModel.startRefreshing()
}

private fun readDialogFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun writeDialogFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readConfirmFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun writeConfirmFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun launchFollowToggle(
    scope: CoroutineScope,
    followUserItem: FollowItem,
    confirmFollowCallback: (Boolean) -> Unit,
    isShowFollowNoticeDialog: MutableState<Boolean>,
    isShowOurEachOtherDialog: MutableState<Boolean>
) {
    // For an item that is already followed, this only raises the follow notice dialog and ends the
    // coroutine.
    scope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
        if (followUserItem.isFollowing()) {
            writeDialogFlag(isShowFollowNoticeDialog, true)
            return@launch
        }
    }
}

private fun hideFollowDialog(
    followUserItem: FollowItem,
    confirmFollowCallback: (Boolean) -> Unit,
    isShowFollowNoticeDialog: MutableState<Boolean>,
    isShowOurEachOtherDialog: MutableState<Boolean>
) {
    // Both dialogs are closed and followEachOther is cleared before the callback runs, so the
    // callback sees the dismissed state and always receives false.
    writeDialogFlag(isShowFollowNoticeDialog, false)
    followUserItem.followEachOther = false
    writeConfirmFlag(isShowOurEachOtherDialog, false)
    confirmFollowCallback(false)
}
