/*
 * Posts a comment as the current account and publishes the comment returned by the server to
 * observable state.
 */
package business.find

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.api.UserApi

suspend fun addComment(
    diaryId: String,
    content: String,
    commitComment: MutableState<DiaryComment?>,
) {
    val result = UserApi.addDiaryComment(
        AccountManager.accountId,
        diaryId,
        content,
    )

    result?.data?.content = content
    // A null result sets the state to null.
    commitComment.value = result?.data
}
