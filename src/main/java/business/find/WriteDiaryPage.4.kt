package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.write_diary_bg
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.model.bean.Photo
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.RouteScreen
import platform.util.getScreenSizeDp

class WriteDiaryPage : RouteScreen() {

    /** 输入内容变化时同步文本，并根据输入是否为空决定是否显示发布按钮 */
    private fun contentInputChanged(model: WriteDiaryViewModel, inputText: MutableState<String>, isShowPublish: MutableState<Boolean>, text: String) {
        inputText.value = text
        isShowPublish.value = model.input.text.isNotEmpty()
    }

    /** 背景图片 */
    @Composable
    private fun BackgroundImage() {
        ResImage(
            Res.drawable.write_diary_bg,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

        /** 日记发布按钮 */
    @Composable
    private fun PublishButton(isEnable: Boolean, onClick: () -> Unit) {
        //按钮绘制
        val modifier = Modifier.alpha(if (isEnable) 1f else 0.5f)
            .background(Color(0XFFF4CA97), RoundedCornerShape(22.dp))
        // When disabled, the button is dimmed to half alpha and its clicks are swallowed rather
        // than forwarded.
        Text(
            text = "完成", color = Color(0XFF614646), fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
            modifier = modifier.noIndicationClickable(onClick = { if (isEnable) onClick() }).padding(horizontal = 20.dp, vertical = 5.dp)
        )
    }

    /** 发布日记 */
    private fun publishDiary(model: WriteDiaryViewModel, pictures: SnapshotStateList<Photo>, id: String, date: String, moodEmoji: String) {
        // publishDiaryAction(...) is evaluated here, so the block captures these arguments at call
        // time. It runs on Dispatchers.IO in the model's scope and is cancelled when that
        // ViewModel is cleared.
        model.viewModelScope.launch(
            Dispatchers.IO,
            CoroutineStart.DEFAULT,
            publishDiaryAction(pictures, model, id, date, moodEmoji)
        )
    }

    /** 日期与心情选择界面 */
    @Composable
    private fun MoodSelectionScreen(
        date: Triple<Int, Int, Int>,
        onSelectMood: (String) -> Unit
    ) {
        //日期展示
        DateTime(
            date = date,
            modifier = Modifier.padding(horizontal = 23.dp, vertical = 8.dp)
        )
        //心理问候语句
        Text(
            text = "Hi，今天心情怎么样",
            color = Color(0XFF6B3A3A),
            modifier = Modifier.padding(top = 43.dp).fillMaxWidth(),
            textAlign = TextAlign.Center,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        //环形心情选择器
        CircularMoodSelector(onSelectMood = onSelectMood)
    }

    @Composable
    private fun CircularMoodSelector(onSelectMood: (String) -> Unit) {
        // Half the screen width minus 50dp, so a 360dp-wide screen gives a 130dp radius.
        val radius = getScreenSizeDp().width / 2 - 50.dp
        val emojiCount = moodEmojiList.size
        // With an empty list this is 360/0, which is Infinity for a Float, but the loop below
        // never runs, so it is never used.
        val angleStep = 360f / emojiCount
        Box(
            modifier = Modifier.padding(top = 10.dp).fillMaxWidth().aspectRatio(1f).wrapContentSize(Alignment.Center)
        ) {
            moodEmojiList.forEachIndexed { index, (drawable, title) ->
                // 从正上方开始，按等分角度排布在圆周上
                val angle = (index * angleStep - 90f) * (PI / 180)
                val x = (radius.value * cos(angle)).dp
                val y = (radius.value * sin(angle)).dp
                // The callback receives the position in moodEmojiList as a string, not the title.
                val offset = Modifier.offset(x, y).noIndicationClickable(onClick = { onSelectMood(index.toString()) })
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = offset
                ) {
                    ResImage(drawable, Modifier.size(70.dp))
                    Text(text = title, color = Color(0XFFC6ACAC), fontSize = 12.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

}
