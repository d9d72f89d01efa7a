package business.me

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.bean.Dna
import business.model.bean.Tag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// --- State Accessor Delegates ---

private fun readRefreshing(state: MutableState<Boolean>): Boolean = state.value
fun writeRefreshing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readHasLoadedContent(state: MutableState<Boolean>): Boolean = state.value
fun writeHasLoadedContent(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readName(state: MutableState<String>): String = state.value

private fun readAboutMe(state: MutableState<String>): String = state.value

private fun readGender(state: MutableState<String>): String = state.value

private fun readBirthday(state: MutableState<String>): String = state.value

private fun readHeight(state: MutableState<Int>): Int = state.value
fun writeHeight(state: MutableState<Int>, value: Int) {
    state.value = value
}

fun refreshData(
    scope: CoroutineScope,
    refreshing: MutableState<Boolean>,
    impressions: SnapshotStateList<Dna>,
    hasLoadedContent: MutableState<Boolean>,
    aboutMe: MutableState<String>,
    name: MutableState<String>,
    gender: MutableState<String>,
    birthday: MutableState<String>,
    height: MutableState<Int>,
    tags: SnapshotStateList<Tag>
) {
    val userID = AccountManager.getAccount().id
    // An empty id returns early, before refreshing is set, so no fetch starts.
    val isValid = userID.length != 0
    if (!isValid) return

    writeRefreshing(refreshing, true)
    scope.launch(Dispatchers.IO) {
        // A null response or null data leaves every state untouched.
        val result = UserApi.getProfile(userID)?.data
        if (result != null) {
            // The fetch runs on IO, but all state writes are applied on Main.
            withContext(Dispatchers.Main) {
                applyProfileContent(
                    profile = result,
                    impressions = impressions,
                    refreshing = refreshing,
                    hasLoadedContent = hasLoadedContent,
                    aboutMe = aboutMe,
                    name = name,
                    gender = gender,
                    birthday = birthday,
                    height = height,
                    tags = tags
                )
            }
        }
    }
}

// Pages still to complete, with the page for pageName moved to the front.
private fun getCurrentGuideInfo(
    tags: SnapshotStateList<Tag>,
    name: MutableState<String>,
    height: MutableState<Int>,
    pageName: String
): List<Int> {
    // The list is empty when name, height and tags are all filled.
    val needCompletePages = mutableListOf<Int>()
    val currentName = readName(state = name)
    if (currentName.isEmpty()) {
        needCompletePages.add(element = 2)
    }
    val currentHeight = readHeight(state = height)
    // A height of 0 counts as unset.
    if (currentHeight == 0) {
        needCompletePages.add(element = 3)
    }
    if (tags.isEmpty()) {
        needCompletePages.add(element = 5)
    }

    // Moves the current page to the front. With name empty, height 0 and no tags the list is [2,
    // 3, 5]; if pageName maps to 3 it becomes [3, 2, 5]. An unknown pageName or an already
    // completed page leaves the order as is.
    val currentPage = pageMap[pageName]
    if (currentPage != null && needCompletePages.contains(element = currentPage)) {
        needCompletePages.remove(element = currentPage)
        needCompletePages.add(index = 0, element = currentPage)
    }
    return needCompletePages
}
