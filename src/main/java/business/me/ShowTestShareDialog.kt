package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_testdetail_damie_test
import androidx.compose.runtime.MutableState
import business.share.shareLink
import business.share.showShareDialog
import org.jetbrains.compose.resources.getString

suspend fun showTestShareDialog(
    testId: String,
    testTitle: MutableState<String>,
    answer: MutableState<String>
) {
    // testId goes in as the share's bizId; title and content are the state values at call time,
    // not live.
    showShareDialog(
        dialogTitle = getString(Res.string.me_testdetail_damie_test),
        title = testTitle.value,
        content = answer.value,
        thumbPath = "",
        webpageUr = shareLink,
        bizId = testId,
        shareType = 3,
        shareTarget = 2
    )
}
