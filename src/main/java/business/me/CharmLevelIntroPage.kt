/*
 * Shows a static, scrollable explanation screen for charm levels, opened through the route string
 * in its companion. The RouteScreen's Content hands off to CharmLevelIntroPageContent. That
 * function layers a transparent Scaffold over a dark background and a header image, then stacks
 * three section composables with 20 dp spacers between them. Nothing here holds state, and going
 * back is the only action.
 */
package business.me

import androidx.compose.runtime.Composable
import and.composeapp.generated.resources.navigate_back_white
import library.widget.titlebar.NavigationIcon
import platform.pop
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_level_privilege
import and.composeapp.generated.resources.charm_level_intro_1
import and.composeapp.generated.resources.charm_level_intro_2
import and.composeapp.generated.resources.charm_upgrade_ic_0
import and.composeapp.generated.resources.table_charm_level
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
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
import library.widget.scaffold.Scaffold
import library.widget.titlebar.TitleStyle
import library.widget.titlebar.defaultTitleTextStyleInverse
import org.jetbrains.compose.ui.tooling.preview.Preview

class CharmLevelIntroPage : RouteScreen() {

    /**
     * The route property returns the companion constant, so callers navigating here and the screen
     * itself use the same string.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        CharmLevelIntroPageContent()
    }

    companion object {
        const val ROUTE = "charmLevelIntroPage"
    }
}

@Composable
fun CharmLevelIntroPageContent() {

    // Box draws its children in order, so the header image is drawn first and sits behind the
    // Scaffold's title bar and content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = ColorA(0x0F1018)
            )
    ) {
        // fillMaxWidth plus aspectRatio sets the height from the width: on a 360 dp-wide screen
        // the image is 384 dp tall (360 / 0.9375).
        ResImage(
            res = Res.drawable.bg_level_privilege,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.9375f)
        )
        // The title bar and content backgrounds are both transparent so the image behind them
        // shows through. The content scrolls with its own remembered scroll state, and the back
        // icon calls pop through a function reference.
        Scaffold(
            title = "魅力等级",
            titleStyle = TitleStyle(defaultTitleTextStyleInverse),
            navigationIcon = {
                NavigationIcon(
                    Res.drawable.navigate_back_white,
                    onClick = ::pop
                )
            },
            contentBackgroundColor = Color.Transparent,
            contentPadding = PaddingValues(15.dp),
            contentScrollState = rememberScrollState(),
            titleBarBackgroundColor = Color.Transparent,
        ) {
            // Adds another 15 dp on each side inside the column, on top of the Scaffold's own
            // contentPadding.
            Column(modifier = Modifier.padding(horizontal = 15.dp)) {
                IntroductionSection()
                Spacer(Modifier.height(20.dp))
                UpgradeExplanationSection()
                Spacer(Modifier.height(20.dp))
                LevelDisplayExample()
            }
        }
    }
}

@Composable
fun IntroductionSection() {
    Text(
        "1、什么是魅力等级？",
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
    Text(
        "魅力等级是用户在达咩中魅力的代表，当达到对应的等级时，即可解锁对应的魅力称号～",
        fontSize = 12.sp,
        color = ColorA(0xDADADA),
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 12.dp)
    )
    // Only the first clause gets the 0xB0A3FF span colour. The appended remainder keeps the Text's
    // 0xDADADA colour, so the paragraph renders in two colours.
    Text(
        buildAnnotatedString {
            withStyle(SpanStyle(color = ColorA(0xB0A3FF))) {
                append("每收到10咩币的礼物就可以累计1魅力经验值")
            }
            append("，累计收礼数额越多，魅力等级越高；")
        },
        fontSize = 12.sp,
        color = ColorA(0xDADADA),
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 12.dp)
    )
    // The 15 dp bottom padding plus the caller's 20 dp spacer separates this section from the next
    // one.
    Text(
        "注意：只有收到派对房礼物才会增加魅力经验值哦～",
        fontSize = 12.sp,
        color = ColorA(0xDADADA),
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 12.dp, bottom = 15.dp)
    )
}

@Composable
fun UpgradeExplanationSection() {
    Text(
        "2、魅力等级升级说明",
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
    Text(
        "每个称号都有1～9级，显示在称号图标右下角～",
        fontSize = 12.sp,
        color = ColorA(0xDADADA),
        fontWeight = FontWeight.Medium,
        modifier = Modifier.padding(top = 12.dp)
    )
}

@Composable
fun LevelDisplayExample() {
    // Label and icon sit on one vertically centred row. The Box around the icon adds no size of
    // its own and only wraps the image.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
    ) {
        Text(
            text = "魅力等级",
            color = ColorA(0xDADADA),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Box(
            modifier = Modifier
        ) {
            ResImage(
                Res.drawable.charm_upgrade_ic_0
            )
        }
    }
    // Each table image fills the width at a fixed ratio, and ContentScale.Crop fills that box and
    // cuts off any overflow. At 330 dp wide this one is about 394.5 dp tall (330 / 0.8364312).
    ResImage(
        res = Res.drawable.table_charm_level,
        modifier = Modifier.fillMaxWidth().aspectRatio(0.83643120f),
        contentScale = ContentScale.Crop
    )
    ResImage(
        res = Res.drawable.charm_level_intro_1,
        modifier = Modifier.fillMaxWidth().aspectRatio(0.81286126f),
        contentScale = ContentScale.Crop
    )
    ResImage(
        res = Res.drawable.charm_level_intro_2,
        modifier = Modifier.fillMaxWidth().aspectRatio(0.94617325f),
        contentScale = ContentScale.Crop
    )
}

/**
 * Renders the page content without the RouteScreen wrapper, for the IDE preview.
 */
@Preview
@Composable
private fun Preview() {
    CharmLevelIntroPageContent()
}
