package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mate_da
import and.composeapp.generated.resources.ic_mate_da_gray
import and.composeapp.generated.resources.ic_vip1
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.bean.MateSquareItem
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.AudioPlayBar
import library.widget.image.ResImage

/**
 * A BoxScope extension because align(TopEnd) needs it, so it must be called inside a Box.
 */
@Composable
private fun BoxScope.ApplyButton(isApplied: Boolean, onClick: () -> Unit) {
    //已申请时显示灰色图标
    ResImage(
        if (isApplied) Res.drawable.ic_mate_da_gray else Res.drawable.ic_mate_da,
        modifier = Modifier.align(Alignment.TopEnd).padding(top = 9.dp).size(width = 66.dp,height = 30.dp).noIndicationClickable{ onClick() }
    )
}

@Composable
private fun LabelFlow(item: MateSquareItem) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Null labels render an empty row.
        item.labels?.forEach { labelInfo ->
            Box {
                MateLabelTag(labelInfo.content, labelInfo.isCreate)
            }
        }
    }
}

@Composable
private fun VoicePlayer(item: MateSquareItem,
                        playerUrl:String,
                        playCallback: (String) -> Unit) {
    Box(modifier = Modifier) {
        // Padding comes before background, so the 6dp top and end strip stays outside the pill.
        // The VIP badge below sits in that strip and overlaps the pill's corner.
        Row(
            modifier = Modifier
                .padding(start = 0.dp, top = 6.dp, end = 6.dp, bottom = 0.dp)
                .background(Color(0xfff4ca97), RoundedCornerShape(13.dp))
                .height(26.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val voicePath = item.voiceUrl
            AudioPlayBar(
                modifier = Modifier.padding(horizontal = 12.dp).size(width = 60.dp,height = 12.dp),
                isPlay = playerUrl == voicePath,
                stageHeightHeight = 2.dp,
                stageHeightWidth = 12.dp,
                5.dp
            ) { playCallback(voicePath) }
            Text(
                text = formatMillisToTime(item.voiceTime / 1000),
                modifier = Modifier.padding(end = 15.dp),
                color = color333,
                fontSize = 13.sp
            )
        }
        // Declared after the Row so it draws on top. A top-end offset of 2dp with a 12dp size lets
        // it hang over the pill's corner.
        ResImage(Res.drawable.ic_vip1, modifier = Modifier.padding(top = 2.dp,end = 2.dp).size(12.dp).align(Alignment.TopEnd))
    }
}
