package business.find

import business.find.bean.AskPlanetQuestion
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

suspend fun deleteQuestion(item: AskPlanetQuestion, onDeleted: () -> Unit) {

    val success = UserApi.deletePlanetQuestion(item.id)

    // onDeleted runs on the main thread, and only after the server reports success; otherwise a
    // failure toast appears.
    withContext(Dispatchers.Main) {
        if (success) {
            toast("删除成功")
            onDeleted()
        } else {
            toast("删除失败")
        }
    }

}
