package business.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.CharmInfoBean
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlin.Pair
import kotlin.Triple
import library.extension.ColorA
import library.extension.background
import library.widget.image.ResImage

@Composable
private fun RowScope.CharmLevelPrivilegeItem(
    bean: CharmInfoBean?,
    triple: Triple<DrawableResource, String, Pair<Int, Int>>?
) {
    Column(
        modifier = Modifier.weight(1f), // 关键适配1：权重自分配宽度
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null triple leaves an empty column that still takes its weighted share, which keeps
        // the other items in place.
        triple?.let {
            ResImage(
                res = it.first,
                modifier = Modifier.size(44.dp),
            )
            Text(
                text = it.second,
                color = ColorA(0xFDF19A,
                    if (it.third.first == -1) 0.4f else 1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier.padding(
                    top = 8.dp,
                    bottom = 4.dp
                )
            )
            // A first value of -1 marks a privilege still in development. It replaces the unlock
            // text with "开发中", and both texts drop to 0.4 alpha.
            Text(
                if (it.third.first == -1) {
                    "开发中"
                } else {
                    // Both parts must reach the requirement on their own. A null bean counts as
                    // level 0, sub-level 1, so any requirement with a level above 0 shows as
                    // locked, for example (2, 1) gives getCharmTitle(2) + "1开启".
                    if ((bean?.charmLevel
                            ?: 0) >= it.third.first && (bean?.charmSmallLevel
                            ?: 1) >= it.third.second
                    ) "已开启" else getCharmTitle(
                        it.third.first
                    ) + it.third.second.toString() + "开启"
                },
                color = ColorA(
                    0xDADADA,
                    if (it.third.first != -1) 1f else 0.4f
                ),

                fontSize = 11.sp
            )
        }
    }
}

@Composable
private fun CharmLevelExplanation() {
    // Padding order matters. The first padding is an outer margin outside the gradient, and the
    // last one insets the text inside it.
    Column(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth() // 关键适配3：铺满屏幕宽度
            .background(
                listOf(ColorA(0x292630), ColorA(0x171824)),
                RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "1、什么是魅力等级？",
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        val annotatedString = buildAnnotatedString {
            append("魅力等级为用户")
            // Only this phrase is highlighted in the title colour.
            withStyle(SpanStyle(color = ColorA(0xFDF19A))) {
                append("在派对房内历史累计收礼的体现")
            }
            append("，累计收礼数额越多，魅力等级越高。累计收到咩币礼物数额达到要求后，魅力等级会自动升级。（魅力经验值仅记入付费咩币礼物哦~）")

        }
        Text(
            text = annotatedString,
            modifier = Modifier.padding(top = 12.dp),
            color = ColorA(0xDADADA),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
@Preview
private fun Preview() {
    LevelPrivilegePageContent(0)
}
