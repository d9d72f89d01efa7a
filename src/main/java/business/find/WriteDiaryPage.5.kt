package business.find

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.model.bean.Photo
import library.extension.noIndicationClickable
import library.extension.toIntSafe
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.text.EmojiTextField
import platform.RouteScreen

/**
 * 写日记页面
 */
class WriteDiaryPage : RouteScreen() {

    /**
     * 时间和心情的部分
     */
    @Composable
    private fun TimeAndEmojiSection(
        splitYearMonthDay: Triple<Int, Int, Int>,
        moodEmoji: String,
        onEmojiReset: () -> Unit,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp),
        ) {
            DateTime(splitYearMonthDay, modifier = Modifier.align(Alignment.CenterStart))

            // The whole column is the tap target, so tapping either the image or the label calls
            // onEmojiReset.
            Column(
                modifier = Modifier.align(Alignment.CenterEnd)
                    .noIndicationClickable {
                        onEmojiReset()
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // moodEmoji holds a numeric index as a string; the image and the label below are
                // looked up with the same index, so they always show one entry of moodEmojiList.
                ResImage(
                    resource = moodEmojiList[moodEmoji.toIntSafe()].first,
                    modifier = Modifier.size(70.dp),
                )

                Text(
                    text = moodEmojiList[moodEmoji.toIntSafe()].second,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color(0xFF6B3A3A)
                )
            }
        }
    }

    /**
     * 日记内容输入框
     */
    @Composable
    private fun ContentInputSection(
        model: WriteDiaryViewModel,
        onValueChange: (TextFieldValue) -> Unit,
        inputLimit: Int,
        focusRequester: FocusRequester,
    ) {
        // Modifier order matters here: the 124dp height includes the 30dp top padding, leaving a
        // 94dp text area, and the horizontal padding is applied before fillMaxWidth.
        EmojiTextField(
            textFieldValue = model.input,
            onTextChange = onValueChange,
            modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth()
                .height(124.dp).padding(top = 30.dp)
                .focusRequester(focusRequester),
            textStyle = TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = darkTextColor
            ),
            placeholder = buildAnnotatedString {
                // The placeholder uses the same 15sp size as the input text but the lighter
                // colour.
                withStyle(
                    SpanStyle(
                        fontSize = 15.sp,
                        color = lightTextColor
                    )
                ) {
                    append("记录详细内容吧，将成为珍贵的回忆哦~")
                }
            },
            maxLength = inputLimit,
        )

        // The counter measures the parsed emoji sections rather than the raw character count, and
        // shows "used/limit", for example "12/500".
        Text(
            text = "${
                EmojiManager.calculateEmojiTextLength(
                    EmojiManager.parseEmojiSections(
                        model.input.text
                    )
                )
            }/${inputLimit}",
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFFC6ACAC),
            modifier = Modifier.padding(end = 20.dp).fillMaxWidth(),
            textAlign = TextAlign.End
        )
    }

    /**
     * 图片展示区域
     */
    @Composable
    private fun PictureGrid(
        pictures: SnapshotStateList<Photo>,
        model: WriteDiaryViewModel,
        onPictureRemoved: (Photo) -> Unit,
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.padding(15.dp).fillMaxWidth()
        ) {
            items(pictures) { picture ->
                PictureItem(picture, pictures, model, onPictureRemoved)
            }

            // 最多 6 张图片，未满时显示添加按钮
            if (pictures.size < 6) {
                item {
                    AddPictureButton(pictures, model)
                }
            }
        }
    }

    companion object

}
