package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.middleTextColor

@Composable
fun DateTime(
    splitYearMonthDay: Triple<Int, Int, Int>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextWithCustomUnderline(
            text = "${splitYearMonthDay.second}月" +
                    "${splitYearMonthDay.third}日",
            textSize = 22.sp,
            textColor = Color(0xFF6B3A3A),
            fontWeight = FontWeight.SemiBold,
            underlineColor = Color(0xFFFFECD5),
            underlineThickness = 14.dp,
            underlineCornerRadius = 7.dp
        )
        Text(
            text = getWeekDay(
                splitYearMonthDay.first,
                splitYearMonthDay.second,
                splitYearMonthDay.third
            ),
            color = middleTextColor,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 1.dp)
        )
    }
}

/**
 * Expects yyyyMMdd, e.g. 20240301 gives (2024, 3, 1). The parts are not range-checked.
 */
fun splitYearMonthDay(date: Int): Triple<Int, Int, Int> {
    return Triple(
        date / 10000,
        date / 100 % 100,
        date % 100
    )
}

@Composable
fun TextWithCustomUnderline(
    text: String,
    textSize: TextUnit = 16.sp,
    textColor: Color = Color.Black,
    fontWeight: FontWeight = FontWeight.Normal,
    underlineColor: Color = Color.Black,
    underlineThickness: Dp = 1.dp,
    underlineCornerRadius: Dp = 0.dp
) {
    // Starts at 0, so the underline has no width until the first measurement triggers
    // recomposition.
    var textWidth by remember { mutableStateOf(0) }
    Box(
        contentAlignment = Alignment.BottomStart, //设置下划线位置
    ) {
        // Declared before the Text, so the underline is drawn beneath the glyphs.
        Box(
            Modifier
                .width(
                    with(LocalDensity.current) {
                        textWidth.toDp() //像素宽度转换为dp
                    }
                )
                .height(underlineThickness)
                .background(
                    underlineColor,
                    RoundedCornerShape(underlineCornerRadius)
                )
        )
        Text(
            text,
            Modifier.onSizeChanged { size -> //获取文本宽度
                textWidth = size.width
            },
            color = textColor,
            fontSize = textSize,
            fontWeight = fontWeight
        )
    }
}

// 蔡勒公式计算星期
fun getWeekDay(year: Int, month: Int, day: Int): String {
    var y = year
    var m = month
    // Zeller's rule counts January and February as months 13 and 14 of the previous year, so
    // 2024-02-10 is computed as month 14 of 2023.
    if (month < 3) {
        m += 12
        y--
    }
    val c = y / 100
    val y2 = y % 100
    val t = day + 26 * (m + 1) / 10 + y2 + y2 / 4 + c / 4 - 2 * c
    // Kotlin's % keeps the sign, and the -2*c term can make t negative, so 7 is added before the
    // final remainder. Example: 2024-03-01 gives t = 6, which is 星期五.
    return when ((t % 7 + 7) % 7) {
        0 -> "星期六"
        1 -> "星期日"
        2 -> "星期一"
        3 -> "星期二"
        4 -> "星期三"
        5 -> "星期四"
        6 -> "星期五"
        else -> "Unknown"
    }
}
