/*
 * Deletes a comment on the server and, only if that succeeds, removes it from the shown list, the
 * count and the diary's own comments.
 */
package business.find

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.find.bean.DiaryBean
import business.model.api.UserApi

suspend fun removeComment(
    comment: DiaryComment,
    comments: SnapshotStateList<DiaryComment>,
    diary: DiaryBean,
    commentCount: MutableState<Int>,
) {
    val result = UserApi.deleteDiaryComment(id = comment.id)
    if (result) {
        comments.remove(comment)
        commentCount.value -= 1
        diary.comments?.remove(comment)
    }
}
