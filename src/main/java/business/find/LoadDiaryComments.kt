/*
 * Fetches ten comments of a diary, attaches each author from the response's account map, and
 * appends them to shared state along with the next token and the more-pages flag.
 */
package business.find

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.find.bean.DiaryBean
import business.model.api.UserApi
import library.extension.orFalse

suspend fun loadDiaryComments(
    diary: DiaryBean,
    pageToken: MutableState<String>,
    comments: SnapshotStateList<DiaryComment>,
    pageMore: MutableState<Boolean>,
) {
    UserApi.getDiaryCommentList(
        diary.id,
        10,
        pageToken.value,
    )?.let { result ->
        result.data?.items?.forEach { item ->
            item.account = result.data?.accountMap?.get(item.account_id)
        }
        // An empty token means the first page, so start the list over
        if (pageToken.value.isEmpty()) {
            comments.clear()
        }
        comments.addAll(result.data?.items ?: emptyList())
        // A missing next token becomes empty, so the next call starts again from the first page
        // and clears the list.
        pageToken.value = result.data?.next_page_token ?: ""
        pageMore.value = result.data?.page_more.orFalse()
    }
}
