package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifyposthistory_dont_up
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.feedpic.FeedBigPicPage
import business.me.verify.model.VerifyStoryHistoryBean
import business.model.bean.Photo
import library.widget.backgroundColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate

// 打开大图查看：按列表顺序取出照片的 url，无 url 的跳过。
private fun imageMediaItemNavigate(
    index: Int,
    photos: List<Photo>,
    clickedIndex: Int,
) {
    val items = photos.mapNotNull { it.url }
    navigate(FeedBigPicPage(null, index, "verifyPostHistoryPage", items))
}

@Composable
private fun StoryLabels(labels: List<String>?) {
    // Null and empty lists both return here, so no FlowRow is emitted and its 10.dp bottom padding
    // is not reserved.
    if (labels.isNullOrEmpty()) return
    FlowRow(
        modifier = Modifier.padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        labels.forEach {
            Text(
                text = it,
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(14.dp))
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                color = middleTextColor,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
private fun StoryItemFooter(type: Int, bean: VerifyStoryHistoryBean) {
    Row(
        modifier = Modifier.padding(top = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Counts fall back to "0" when audit or its count is null, so the footer always shows a
        // number.
        FooterRejectStateBox(
            type,
            stringResource(Res.string.me_verifyposthistory_dont_up),
            bean.result,
            bean.audit?.un_pass_count?.toString() ?: "0"
        )
        FooterApproveStateBox(bean.result, bean.audit?.pass_count?.toString() ?: "0")
    }
}

@Preview
@Composable
private fun VerifyPostHistoryPreview() {
    // Uses a fresh view model with type 0, so the preview shows whatever that model holds
    // initially.
    VerifyPostHistory(VerifyPostHistoryPageViewModel(), 0)
}

private fun postHistoryItemSetState(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    // The whole pair is replaced in one write, so readers never see one half updated without the
    // other, and reading composables recompose once.
    state.value = pair
}

private fun postHistoryItemSetStateNested(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    // Same single-write replacement of both values as above.
    state.value = pair
}

private fun storyHistoryItemSetState(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    state.value = pair
}

private fun storyHistoryItemSetStateNested(
    state: MutableState<Pair<Int, Int>>,
    pair: Pair<Int, Int>,
) {
    state.value = pair
}
