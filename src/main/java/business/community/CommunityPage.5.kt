package business.community

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import business.community.model.OperatePosResponse

/**
 * Reading intValue inside a composition subscribes the caller, so a later write to this index
 * recomposes that reader.
 */
internal fun discoverBannerSectionIndex(state: MutableIntState): Int = state.intValue

private fun discoverBannerSectionExpanded(state: MutableState<Boolean>): Boolean =
    state.value

private fun setDiscoverBannerSectionExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setDiscoverBannerSectionIndex(state: MutableIntState, value: Int) {
    state.intValue = value
}

internal fun setCommunityPageContentText(state: MutableState<String>, value: String) {
    state.value = value
}

private fun setCommunityPageContentFlag(state: MutableState<Boolean?>, value: Boolean?) {
    state.value = value
}

private fun setCommunityPageContentOffset(state: MutableState<Offset?>, value: Offset?) {
    state.value = value
}

private fun setCommunityPageContentResponse(
    state: MutableState<OperatePosResponse>,
    value: OperatePosResponse,
) {
    state.value = value
}

/**
 * The snapshot system observes only assignment to value, so pass a new list here: changing the
 * contents of a list already stored notifies no reader.
 */
private fun setCommunityPageContentIds(state: MutableState<List<Int>>, value: List<Int>) {
    state.value = value
}

private fun communityPageContentFlag1(state: State<Boolean>): Boolean = state.value

private fun communityPageContentFlag2(state: State<Boolean>): Boolean = state.value

private fun communityPageContentFlag3(state: State<Boolean>): Boolean = state.value

private fun communityPageContentFlag4(state: State<Boolean>): Boolean = state.value
