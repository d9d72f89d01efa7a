/*
 * Handles an accepted match by clearing the recommended account and showing the success toast. It
 * then passes the chat launch to the IM client's work block.
 */
package business.home.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_soul_match_success
import business.home.HomePageModel
import business.im.WelbelioClient
import business.model.bean.AccountDetail
import platform.util.toast

internal fun SoulMatchSuccessToast(matchInfo: HomePageModel, target: AccountDetail, homePageModel: HomePageModel) {
    matchInfo.matchRecommendAccount = null
    toast(Res.string.home_soul_match_success)
    WelbelioClient.work {
        // The block's receiver is passed on as the IMClient that opens the conversation.
        SoulMatchChatLauncher(this, target, homePageModel)
    }
}
