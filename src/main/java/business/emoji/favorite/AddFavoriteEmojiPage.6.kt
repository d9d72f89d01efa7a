package business.emoji.favorite

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.unselected
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.orangeColor

@Composable
fun BoxScope.CheckableNumberBox(
    selectedIndex: Int, // -1 表示未选中
    onCheckClick: (Boolean) -> Unit
) {
    // Only the first selectedIndex seeds this state, and it survives recomposition and
    // configuration changes. Later changes reach it solely through the effect below.
    val isChecked = rememberSaveable { mutableStateOf(selectedIndex >= 0) }

    // 当数字变化时同步选中状态
    LaunchedEffect(selectedIndex) {
        isChecked.value = selectedIndex >= 0
    }

    // Clicking never flips isChecked itself. The caller gets the requested new state and must pass
    // a new selectedIndex to change the display. Padding before the click modifier sits outside
    // the tap area; padding after it enlarges the tap area.
    Box(
        modifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .align(alignment = Alignment.TopEnd)
            .noIndicationClickable {
                // 点击时只触发回调
                onCheckClick(!isChecked.value)
            }
            .wrapContentSize()
            .padding(start = 4.dp, end = 4.dp),
        contentAlignment = Alignment.TopStart
    ) {
        if (isChecked.value) {
            SelectedNumberBadge(selectedIndex)
        } else {
            //绘制未选中的圆圈
            ResImage(
                res = Res.drawable.unselected,
                modifier = Modifier.size(16.dp).align(Alignment.Center),
                contentScale = ContentScale.Crop
            )
        }
    }
}

@Composable
private fun BoxScope.SelectedNumberBadge(
    selectedIndex: Int
) {
    // A 16dp box with 8dp corners draws a full circle.
    Box(
        modifier = Modifier
            .size(16.dp)
            .background(
                color = orangeColor,
                RoundedCornerShape(8.dp)
            )
            .align(alignment = Alignment.Center),
        contentAlignment = Alignment.TopStart
    ) {
        // Index 0 shows "1", and index 2 shows "3".
        Text(
            text = (selectedIndex + 1).toString(), // 显示从 1 开始
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}
