package business.find

import business.find.bean.AskPlanetQuestion
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun deleteQuestionAndNotify(
    question: AskPlanetQuestion?,
    onDeleteSuccess: (() -> Unit)?
) {
    // A null question sends a null id to the API.
    val deleteResult = UserApi.deletePlanetQuestion(question?.id)
    if (deleteResult) {
        // The callback runs on the main dispatcher, and only after a successful delete.
        withContext(Dispatchers.Main) {
            onDeleteSuccess?.invoke()
        }
    }
}
