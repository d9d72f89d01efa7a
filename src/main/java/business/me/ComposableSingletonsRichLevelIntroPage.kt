package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.rich_level_intro_1
import and.composeapp.generated.resources.rich_level_intro_2
import and.composeapp.generated.resources.rich_upgrade_ic_0
import and.composeapp.generated.resources.table_rich_level
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.titlebar.NavigationIcon
import platform.pop

// Composable lambdas shared by the rich level intro page.
object `ComposableSingletons$RichLevelIntroPageKt` {

    // Title bar back button.
    internal val `lambda$_70216384`: @Composable () -> Unit = {
        NavigationIcon(drawableResource = Res.drawable.navigate_back_white, onClick = remember { ::pop })
    }

    // Page body: rich level explanation texts and images.
    internal val `lambda$1747473755`: @Composable ColumnScope.() -> Unit = {
        Text(text = "1、什么是富豪等级？", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Text(text = "富豪等级是用户在达咩中财力的代表，当达到对应的等级时，即可解锁对应的富豪等级～", modifier = Modifier.padding(top = 12.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Text(text = buildAnnotatedString {
                // Only this clause gets the span color. The trailing text takes the Text's own
                // color. Per the text's rule, spending 100 recharged coins adds 10 experience
                // points.
                withStyle(style = SpanStyle(color = ColorA(color = 11576319))) {
                    append("每消耗10充值咩币都将增长1点富豪经验值")
                }
                // This is appended outside withStyle, so it falls back to the color, size and
                // weight passed to the enclosing Text.
                append("，累计消费数额越多，富豪等级越高；")
            }, modifier = Modifier.padding(top = 12.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Text(text = "注意：平台赠送的咩币不会计入富豪经验值，充值咩币没有计入上限～", modifier = Modifier.padding(top = 12.dp, bottom = 15.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Text(text = "2、富豪等级升级说明", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Text(text = "每个称号都有1～9级，显示在称号图标右下角～", modifier = Modifier.padding(top = 12.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The label and icon share a row centered vertically, so the icon lines up with the
            // label's text baseline area rather than its top.
            Text(text = "富豪等级", color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // The Box wraps only the icon and aligns it to its top-start corner. Anything later
            // layered here stacks over the image from that corner.
            Box(contentAlignment = Alignment.TopStart) {
                ResImage(res = Res.drawable.rich_upgrade_ic_0)
            }
        }
        ResImage(res = Res.drawable.table_rich_level, modifier = Modifier.fillMaxWidth().aspectRatio(0.8364312f), contentScale = ContentScale.Crop)
        ResImage(res = Res.drawable.rich_level_intro_1, modifier = Modifier.fillMaxWidth().aspectRatio(0.89003164f), contentScale = ContentScale.Crop)
        ResImage(res = Res.drawable.rich_level_intro_2, modifier = Modifier.fillMaxWidth().aspectRatio(0.85551333f), contentScale = ContentScale.Crop)
    }
}
