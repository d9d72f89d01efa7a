package business.find

import business.find.bean.DiaryBean
import business.model.api.UserApi

suspend fun removeDiary(
    diary: DiaryBean,
    model: Model,
) {
    val result = UserApi.deleteDiary(diaryId = diary.id)
    // Local state changes only after the server confirms the delete.
    if (result) {
        model.polymerItems.remove(diary)
        model.diaryDeleted = true
    }
}
