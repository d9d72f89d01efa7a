package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_text_expand
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.community.widget.getImageSize
import business.me.ExpandableText
import business.me.verify.model.VerifyStoryHistoryBean
import kotlin.math.min

@Composable
private fun StoryHistoryItem(
    bean: VerifyStoryHistoryBean,
    index: Int,
    model: VerifyPostHistoryPageViewModel,
) {
    val mediaSizeList = getStoryPhotos(bean) ?: emptyList()
    val count = mediaSizeList.size
    // 0 to 0 means the size is not known yet.
    val layoutSize = rememberSaveable { mutableStateOf(0 to 0) }
    val story = bean.story
    LaunchedEffect(story) {
        layoutSize.value = getImageSize(getStoryPhotos(bean))
    }

    Column(
        Modifier.padding(vertical = 6.dp)
            .background(color = Color.White, RoundedCornerShape(6.dp))
            .padding(15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StoryStatusIcon(bean)
                StoryStatusText(bean)
            }
            StoryTimeText(bean)
        }
        ExpandableText(
            true,
            text = story?.content ?: "",
            modifier = Modifier.padding(vertical = 10.dp),
            limitedLineCount = 4,
            bgColor = Color(0xff666666),
            expandIcon = Res.drawable.ic_text_expand
        )
        BoxWithConstraints(Modifier.padding(bottom = 10.dp)) {
            // Row width minus 5, split in three; a 365 dp row gives 120 dp, and the line below
            // gives 180 dp.
            val maxSize = rememberSaveable { (maxWidth.value - 5) / 3 }
            val gridItemSize = rememberSaveable { (maxWidth.value - 5) / 2 }
            val itemSize = rememberSaveable { mutableStateOf(0 to 0) }
            // Reruns once the effect above fills layoutSize, so tiles get sized only after the
            // photo size is known.
            LaunchedEffect(count, layoutSize.value) {
                // With no media or an unknown size, tiles get 0 to 0 until a real size arrives.
                if (count == 0 || layoutSize.value.first == 0 || layoutSize.value.second == 0){
                    itemSize.value = 0 to 0
                    return@LaunchedEffect
                }
                // A single large photo keeps its own size, capped at half the row width
                if (count == 1
                    && layoutSize.value.first > 30
                    && layoutSize.value.second > 30
                ) {
                    // Only the width is capped; the height passes through unchanged, so 400 by 300
                    // with gridItemSize 180 gives 180 to 300.
                    itemSize.value = min(gridItemSize, layoutSize.value.first.toFloat())
                        .toInt() to layoutSize.value.second
                    return@LaunchedEffect
                }
                // One photo reaches here only when a side is 30 or less, and it gets a one-third
                // square. Two photos get half-width squares and three or more get one-third
                // squares.
                val width = when (count) {
                    1 -> maxSize
                    2 -> gridItemSize
                    else -> maxSize
                }.toInt()
                itemSize.value = width to width
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // Type 2 is drawn as a video and every other type as an image, all at the same
                // itemSize.
                mediaSizeList.forEachIndexed { i, item ->
                    if (item.type == 2)
                        VideoMediaItem(i, item, itemSize.value, mediaSizeList)
                    else ImageMediaItem(i, item, itemSize.value, mediaSizeList)
                }
            }
        }
        StoryLabels(story?.labels)
        StoryItemFooter(index, bean)
    }
}
