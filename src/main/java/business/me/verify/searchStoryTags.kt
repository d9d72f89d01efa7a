/*
 * Queries story tags with the current search key value, a fixed 20 and the given page token.
 */
package business.me.verify

import androidx.compose.runtime.MutableState
import business.model.api.UserApi

suspend fun searchStoryTags(
    tagType: Int,
    searchKeyState: MutableState<String>,
    pageToken: String
) = UserApi.searchStoryTag(searchKeyState.value, "", 20, pageToken)
