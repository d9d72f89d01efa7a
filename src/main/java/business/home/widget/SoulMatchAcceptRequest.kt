/*
 * Sends the accept call for a constellation match. Only when the request reports success does it
 * switch to the main dispatcher and run the success handling.
 */
package business.home.widget

import business.home.HomePageModel
import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

internal suspend fun SoulMatchAcceptRequest(id: String, matchInfo: HomePageModel, target: AccountDetail, homePageModel: HomePageModel) {
    val accepted = BaseAPI
        .path("v1/relation/chat/constellation_match/accept")
        .addQuery("account_id", id)
        .requestAsSuccessResultSafe()
    if (accepted) {
        // The success handling shows a toast and changes the page model, so it runs on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            SoulMatchSuccessToast(matchInfo, target, homePageModel)
        }
    }
}
