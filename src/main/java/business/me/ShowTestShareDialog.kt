package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_testdetail_damie_test
import androidx.compose.runtime.MutableState
import business.share.getShareLink
import business.share.showShareDialog
import org.jetbrains.compose.resources.getString

private suspend fun showTestShareDialog(
    testId: String,
    testTitle: MutableState<String>,
    answer: MutableState<String>
) {
    // testId goes in as coupleId; title and description are the state values at call time, not
    // live.
    showShareDialog(
        name = getString(Res.string.me_testdetail_damie_test),
        title = testTitle.value,
        description = answer.value,
        shareLink = getShareLink(),
        coupleId = testId,
        type = 3,
        shareSourceType = 2
    )
}
