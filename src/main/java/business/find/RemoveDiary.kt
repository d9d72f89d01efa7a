/*
 * Deletes a diary on the server and, if that succeeds, drops it from the model's items and flags
 * the deletion.
 */
package business.find

import business.find.bean.DiaryBean
import business.model.api.UserApi

internal suspend fun removeDiary(
    diary: DiaryBean,
    model: Model,
) {
    val result = UserApi.deleteDiary(diary.id)
    if (result) {
        model.polymerItems.remove(diary)
        model.diaryDeleted = true
    }
}
