/*
 * Deletes a planet question through UserApi and runs callbacks on the main dispatcher, so UI
 * updates happen there after the network call returns.
 */
package business.find

import business.find.bean.AskPlanetQuestion
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

private suspend fun deleteQuestionAndNotify(
    question: AskPlanetQuestion?,
    onDeleteSuccess: (() -> Unit)?
) {
    // A null question sends a null id; the callback runs only on success, with no toast.
    val deleteResult = UserApi.deletePlanetQuestion(question?.id)
    if (deleteResult) {
        withContext(Dispatchers.Main) {
            onDeleteSuccess?.invoke()
        }
    }
}

suspend fun deleteQuestion(item: AskPlanetQuestion, onDeleted: () -> Unit) {

    val success = UserApi.deletePlanetQuestion(item.id)

    // Both outcomes switch to Main, so the toast and onDeleted run on the UI thread.
    withContext(Dispatchers.Main) {
        if (success) {
            toast("删除成功")
            onDeleted()
        } else {
            toast("删除失败")
        }
    }

}
