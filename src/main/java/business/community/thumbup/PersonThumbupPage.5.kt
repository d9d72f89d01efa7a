package business.community.thumbup

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import business.community.model.ThumbupBean
import library.polymer.PolymerModel

private fun updateThumbupCount(id : String,polymerModel :PolymerModel) {
    //查找指定的人是否在列表里
   val listData = polymerModel.polymerItems.filterIsInstance<ThumbupBean>()
    // Only the first entry with this otherId is updated; if none matches, nothing changes.
    val found = listData.find { it.otherId == id }
    if (found != null){
        //复制一个对象
        val copy = found.copy()
        copy.thumbupCount = copy.thumbupCount + 1
        val index = polymerModel.polymerItems.indexOf(found)
        if (index >= 0) {
            // Removing and re-adding at the same index keeps the item's position (index 3 stays
            // 3), while the list now holds the copy instead of the original.
            polymerModel.polymerItems.removeAt(index)
            polymerModel.polymerItems.add(index,copy)
        }
    }
}

/**
 * 标记为已达到最大点赞数
 */
private fun markAsMaxCount(id: String, polymerModel: PolymerModel) {
    val listData = polymerModel.polymerItems.filterIsInstance<ThumbupBean>()
    val found = listData.find { it.otherId == id }
    if (found != null){
        //复制一个对象
        val copy = found.copy()
        copy.reachMaxCount = true
        val index = polymerModel.polymerItems.indexOf(found)
        if (index >= 0) {
            polymerModel.polymerItems.removeAt(index)
            polymerModel.polymerItems.add(index,copy)
        }
    }
}

@Composable
private fun TopInfoPanel(
    model: PersonThumbupViewModel,
) {
    val density = LocalDensity.current.density

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(model.topBgHeight),
        contentAlignment = Alignment.BottomCenter
    ) {
        //展示数据
        StatsRow(model,density)

        // Box draws later children above earlier ones, so this button overlays the stats row.
        RankButton(model)

    }
}
