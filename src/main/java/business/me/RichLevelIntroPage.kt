/*
 * Builds the rich level help screen, reached through the route "richLevelIntroPage".
 * RichLevelIntroPageContent draws a dark full-screen box with header artwork. A transparent
 * scaffold sits on top of that art. Its scrolling content explains how rich level experience is
 * earned (1 point per 10 recharged coins, platform-granted coins excluded) and how the 1 to 9
 * sub-levels are shown. It then shows three full-width image tables.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_level_privilege
import and.composeapp.generated.resources.navigate_back_white
import and.composeapp.generated.resources.rich_level_intro_1
import and.composeapp.generated.resources.rich_level_intro_2
import and.composeapp.generated.resources.rich_upgrade_ic_0
import and.composeapp.generated.resources.table_rich_level
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import library.widget.titlebar.NavigationIcon
import platform.pop
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyleInverse
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Route screen that only hosts RichLevelIntroPageContent, so the preview can render the same UI
 * without routing.
 */
class RichLevelIntroPage : RouteScreen() {
    /**
     * Reads the companion constant, so navigation code and this screen share one route string.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RichLevelIntroPageContent()
    }
    companion object {
        const val ROUTE = "richLevelIntroPage"
    }
}

@Composable
fun RichLevelIntroPageContent() {
    // Box stacks its children, so the header image is drawn first and the scaffold is laid over
    // it. The header's height is the width divided by 0.9375, so a 360dp width gives a 384dp
    // header.
    Box(modifier = Modifier.fillMaxSize().background(ColorA(0x0F1018))) {
        // Header artwork drawn behind the transparent scaffold
        ResImage(
            Res.drawable.bg_level_privilege,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.9375f),
        )
        // The title bar and content backgrounds are both transparent so the header art shows
        // through. The back icon wraps ::pop in remember to keep one handler instance across
        // recompositions. rememberScrollState makes the content scroll.
        Scaffold(
            title = "富豪等级",
            titleStyle = TitleStyle(
                textStyle = defaultTitleTextStyleInverse
            ),
            titleBarBackgroundColor = Color.Transparent,
            navigationIcon = {
                NavigationIcon(drawableResource = Res.drawable.navigate_back_white, onClick = remember { ::pop })
            },
            actions = {
            },
            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(15.dp),
            contentScrollState = rememberScrollState(),
        ) {
            Text(text = "1、什么是富豪等级？", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // Body paragraphs share the same size, weight and ColorA value, and sit 12dp below the
            // item above.
            Text(text = "富豪等级是用户在达咩中财力的代表，当达到对应的等级时，即可解锁对应的富豪等级～", modifier = Modifier.padding(top = 12.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // Only the first clause is wrapped in a SpanStyle with its own color. The appended
            // remainder keeps the Text's color.
            Text(text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = ColorA(color = 11576319))) {
                        append("每消耗10充值咩币都将增长1点富豪经验值")
                    }
                    append("，累计消费数额越多，富豪等级越高；")
                }, modifier = Modifier.padding(top = 12.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // The extra 15dp bottom padding separates section 1 from the section 2 heading.
            Text(text = "注意：平台赠送的咩币不会计入富豪经验值，充值咩币没有计入上限～", modifier = Modifier.padding(top = 12.dp, bottom = 15.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            Text(text = "2、富豪等级升级说明", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text(text = "每个称号都有1～9级，显示在称号图标右下角～", modifier = Modifier.padding(top = 12.dp), color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // Puts the label and the level-0 upgrade icon on one line, centered vertically.
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(text = "富豪等级", color = ColorA(color = 14342874), fontSize = 12.sp, fontWeight = FontWeight.Medium)
                Box(contentAlignment = Alignment.TopStart) {
                    ResImage(res = Res.drawable.rich_upgrade_ic_0)
                }
            }
            // Each table image fills the width, and its height is the width divided by the ratio:
            // at 360dp wide, 0.8364312 gives about 430dp. Crop fills that box even if the bitmap's
            // ratio differs.
            ResImage(res = Res.drawable.table_rich_level, modifier = Modifier.fillMaxWidth().aspectRatio(0.8364312f), contentScale = ContentScale.Crop)
            ResImage(res = Res.drawable.rich_level_intro_1, modifier = Modifier.fillMaxWidth().aspectRatio(0.89003164f), contentScale = ContentScale.Crop)
            ResImage(res = Res.drawable.rich_level_intro_2, modifier = Modifier.fillMaxWidth().aspectRatio(0.85551333f), contentScale = ContentScale.Crop)
        }
    }
}

/**
 * Renders only the content composable, without the route screen.
 */
@Preview
@Composable
private fun Preview() {
    RichLevelIntroPageContent()
}
