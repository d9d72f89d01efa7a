/*
 * Deletes an answer by its id through UserApi, then shows a toast and runs the callback on the
 * main thread.
 */
package business.find

import business.find.bean.AskPlanetQuestion
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

suspend fun deleteAnswer(item: AskPlanetQuestion, onDeleted: () -> Unit) {

    val success = UserApi.deletePlanetAnswer(item.id)

    withContext(Dispatchers.Main) {
        // On failure nothing happens: no toast and no callback.
        if (success) {
            toast("删除成功")
            onDeleted()
        }
    }

}
