package library.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import library.extension.ColorA

const val ZHI_XIA_XIAN_JI_SHI = "90"


val lightThemeColor = ColorA(0xFCCA00)
val themeColorCyan = ColorA(0x20C6ED)   //主题亮调青色
val themeColorPurple = ColorA(0xA078FF)//主题亮调紫色
val themeColor = ColorA(0xFB9C21)    //主题色
/**
 * Same value as themeColor but a separate val, so changing one leaves the other as it is.
 */
val darkThemeColor = ColorA(0xFB9C21) //主题色

val backgroundColor = ColorA(0xF3F3F5)     //背景色

val darkTextColor = ColorA(0x333333)  //深色文本颜色
val grayTextColor = ColorA(0x575757)     //灰色文本颜色
val middleTextColor = ColorA(0x666666)  //中等灰色文本颜色
val lightTextColor = ColorA(0x999999)   //浅灰色文本颜色
val dividerColor = ColorA(0xE9E9E9) //分割线颜色
val boyColor = ColorA(0x60A2FE) //男性颜色
val girlColor = ColorA(0xFF627D) //女性颜色
val redDotColor = ColorA(0xF85050)  //红点颜色
val orangeColor = ColorA(0xFB9C21)   //橙色
val offlineColor = ColorA(0xBCBCBC)  //离线颜色
val vipColor = ColorA(0xCB3240)//vip颜色
val purpleTextColor = ColorA(0xA078FF)

/**
 * Both entries are equal, so a gradient drawn from this list shows one flat color.
 */
val appButtonColors = listOf(
    themeColorPurple,
    themeColorPurple
)

val appButtonColorsPurple = listOf(
    themeColorPurple,
    themeColorPurple
)

/**
 * 文本长度，不计入输入法正在组合中的字符
 */
fun TextFieldValue.realTextNumber() = text.length-(composition?.length?:0)

/**
 * Same color as themeColorPurple at the given alpha. Unlike the val of the same name, this list
 * holds only one entry.
 */
fun appButtonColors(alpha: Float) = listOf(ColorA(0xA078FF, alpha))

/**
 * atString的正则校验
 */
val atRegex by lazy { Regex("@([\\u4e00-\\u9fa50-9a-zA-Z@]+)\\s") }


/**
 * Gray shadow offset 2 px right and 2 px down with a 6 px blur radius. Merge it into a text style
 * to apply it.
 */
private val shadowStyle = TextStyle(
    shadow = Shadow(
        color = Color.Gray,
        offset = Offset(2f, 2f),
        blurRadius = 6f
    )
)


/**
 * 一行内并且垂直居中
 */
@Composable
fun RowVertical(modifier: Modifier=Modifier,horizontalArrangement: Arrangement.Horizontal=Arrangement.Start,content:@Composable RowScope.()->Unit) =
Row(modifier, horizontalArrangement, Alignment.CenterVertically, content)

/**
 * 一列内并且水平居中
 */
@Composable
fun ColumnHorizontal(modifier: Modifier=Modifier,verticalArrangement: Arrangement.Vertical=Arrangement.Top,content:@Composable ColumnScope.()->Unit) =
Column(modifier, verticalArrangement, Alignment.CenterHorizontally, content)
