package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.delete
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.WidthSpace
import library.widget.TextFieldWithWordNumber
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage

@Composable
private fun ColumnScope.RecordingScriptDisplay(model: PublishFeedPageModel) {
    // weight(1f) makes the box take the column's remaining height, which is why this is a
    // ColumnScope extension.
    Box(
        Modifier.padding(horizontal = 15.dp)
            .fillMaxWidth()
            .weight(1f)
            .border(1.5.dp, color = ColorA(0xE6E6E6), RoundedCornerShape(8.dp))
            .background(ColorA(0x966AFE,0.1f), RoundedCornerShape(8.dp))
            .padding(12.dp)
        
    ) {
            // An empty script shows a centred placeholder instead of a blank box.
            if(model.textInputContent.text.isEmpty()){
                Text("暂无文案",
                    Modifier.align(Alignment.Center),
                    lightTextColor, fontSize = 15.sp)
            }else{
                Text(model.textInputContent.text,color = darkTextColor, fontSize = 15.sp)
            }
    }
}

@Composable
private fun ColumnScope.ScriptInputField(model: PublishFeedPageModel, onResult: (String)->Unit) {
    TextFieldWithWordNumber(
        "可输入文章/歌词/台词照着读哦～",
        darkTextColor, darkTextColor,
        lightTextColor,lightTextColor,
        Modifier.padding(horizontal = 15.dp)
            .weight(1f)
            .border(1.5.dp, color = ColorA(0xE6E6E6), RoundedCornerShape(8.dp)),
        500,
        model.textInputContent.text,
        { cur: Int, max: Int -> "剩余${max - cur}字" },
        onResult
    )
}

@Composable
private fun DeleteButton(model: PublishFeedPageModel) {
        Box(
            Modifier.background(themeColorPurple, RoundedCornerShape(14.dp)).noIndicationClickable {
                // Deletion runs from the cancel slot, whose button carries the "确定" label; the
                // confirm slot carries "取消" and has no handler here.
                showAlertDialog(
                    title = null,
                    content = "确认删除",
                    cancelText = "确定",
                    cancelHandler = { _ ->
                        if (model.isPlaying) {
                            // Playback is stopped before reset() so audio does not keep playing
                            // once the recording state is cleared.
                            MediaPlayerController.instance().stop()
                            model.isPlaying = false
                        }
                        model.reset()
                    },
                    confirmText = "取消",
                    backgroundColor = Color.White,
                    textColors = listOf(themeColorPurple)
                )
            }
                .padding(horizontal = 15.dp, vertical = 3.dp)
        ) {

        ResImage(
            Res.drawable.delete,
            Modifier.size(18.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(Color.White)
        )
    }

    // The 20dp gap is emitted after the button, beside it in the caller's layout.
    WidthSpace(20.dp)
}
