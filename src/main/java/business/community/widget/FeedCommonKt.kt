package business.community.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.String31_commonMainKt
import androidx.compose.runtime.MutableState
import business.community.model.FeedPkInfo
import business.model.api.BaseAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.thinkingTrackDataParam
import platform.util.toast

// Votes for one side of a PK poll and reports the chosen option id on the main thread.
private fun feedPKPanelVote(info: FeedPkInfo, scope: CoroutineScope, onVoteSuccess: (String) -> Unit, isOption1: Boolean) {
    // A missing option or option id yields an empty id, and then no request is sent.
    val id = (if(isOption1) info.pkOption1 else info.pkOption2)?.id.orEmpty()
    if(id.isNotEmpty()) {
        scope.launch(Dispatchers.IO) {
            // On a false result nothing is tracked, shown or reported back to the caller.
            if(BaseAPI.path("v1/feed/vote_pk").addBody("pk_id", id).requestAsSuccessResultSafe()) {
                thinkingTrackDataParam("participate_pk", null)
                toast(Res.string.vote_success)
                // The request and tracking stay on IO; only the callback runs on the main thread.
                withContext(Dispatchers.Main) {
                    onVoteSuccess(id)
                }
            }
        }
    }
}

private fun MutableState<Int>.feedPKPanelValue(): Int {
    return value
}
