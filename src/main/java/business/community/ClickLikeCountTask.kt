package business.community

import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsJsonObjectResult
import library.extension.toIntSafe
import platform.util.log
import platform.util.syncCurrentTime
import platform.util.toast
import library.request.ResultException

internal class ClickLikeCountTask(
    private val model: PersonMainPage.Model,
    private val curNumber: Int,
) {

    suspend fun sendLike() {
        try {
            val addBody = BaseAPI.path("v1/relation/profile/like/incr")
                .addBody("tar_id", model.accountId)
                .addBody("number", curNumber)
            val result = addBody.requestAsJsonObjectResult()
            val data = result.data
            // A missing or unparsable like_count counts as 0.
            val incNum = data?.get("like_count").toIntSafe(0)
            log("PersonMainPage::clickCount::collectLatest::incNum=$incNum")
            withContext(Dispatchers.Main) {
                // Adds what the server granted, which can be less than curNumber.
                model.thumbUpCount += incNum
                // Fewer granted than requested means the limit was hit.
                if (curNumber > incNum) {
                    model.isReachMax = true
                    model.reachMaxCount = true
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                // Errors other than ResultException have no code and reach the silent else branch.
                when ((e as? ResultException)?.errorCode) {
                    20040 -> {
                        // The alert and reachMaxTime happen only on the first limit hit, while
                        // reachMaxCount is set every time.
                        if (!model.isReachMax) {
                            showThumbMaxAlertDialog()
                            model.isReachMax = true
                            model.reachMaxTime = syncCurrentTime()
                        }
                        model.reachMaxCount = true
                    }

                    26002 -> {
                        model.reachMaxCount = true
                        if (!model.isReachMax) {
                            e.toast()
                            model.isReachMax = true
                            model.reachMaxTime = syncCurrentTime()
                        }
                    }

                    else -> {
                        if (e is ResultException) {
                            e.toast()
                        }
                    }
                }
            }
        }
    }

}
