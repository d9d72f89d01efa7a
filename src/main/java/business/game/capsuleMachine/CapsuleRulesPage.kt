/*
 * Renders the rules screen as a transparent, frame-style scaffold holding a fixed probability
 * table. Leaving composition triggers CapsuleMachinePage's optional re-expand hook. The table is a
 * rounded, half-transparent column of equal-height rows separated by 1.5dp lines. Each row has a
 * label cell and a value cell split 188:502 by width. Small text helpers for titles, body text and
 * bullets share one grey palette, and a preview draws the content over a solid backdrop.
 */
package business.game.capsuleMachine

import org.jetbrains.compose.ui.tooling.preview.Preview
import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.widget.scaffold.ContentStyle
import library.widget.scaffold.Scaffold


class CapsuleRulesPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        CapsuleRulesPageContent()
    }

    companion object {
        /**
         * Route key returned by the route property and used to address this screen.
         */
        const val ROUTE: String = "capsuleRulesPage"
    }
}

/**
 * 规则说明页面，离开组合时通知胶囊机页面重新展开。
 */
@Composable
fun CapsuleRulesPageContent() {
    // Keying on Unit means the effect is set up once per entry into composition, so the hook fires
    // once per leave; ?.invoke makes it a no-op when no hook is registered.
    DisposableEffect(Unit) {
        onDispose {
            CapsuleMachinePage.onReExpand?.invoke()
        }
    }

    // The transparent content background lets whatever is behind the scaffold show through the
    // half-transparent table.
    Scaffold(
        title = {},
        contentBackgroundColor = Color.Transparent,
        actions = {},
        contentStyle = ContentStyle.Frame,
    ) {
        CapsuleRulesProbabilityGrid()
    }
}

@Composable
internal fun CapsuleRulesProbabilityGrid(modifier: Modifier = Modifier) {
    // A single line colour serves the outer border and both kinds of divider, so the grid reads as
    // one frame.
    val lineColor = Color(0xFF9455C3)
    val textColor = Color(0xFF333333)
    val shape = RoundedCornerShape(8.dp)
    // The first pair is the header row; the five value rows add up to 100% (0.65 + 3.65 + 8.5 +
    // 78.2 + 9).
    val rows = listOf(
        "档位" to "整体概率",
        "ssr" to "0.65%",
        "sr" to "3.65%",
        "r" to "8.5%",
        "n" to "78.2%",
        "咩币" to "9%",
    )

    // The aspect ratio fixes height from width, about 1.53:1. Clipping before the border and
    // background keeps the row fills inside the rounded corners.
    Column(
        modifier = modifier
            .aspectRatio(1.5299335f)
            .clip(shape)
            .border(1.5.dp, lineColor, shape)
            .background(Color.White.copy(alpha = 0.5f), shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Dividers go only before rows after the first, so six rows get five horizontal lines and
        // none at the top or bottom edge.
        rows.forEachIndexed { index, (left, right) ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.5.dp)
                        .background(lineColor),
                )
            }

            // With weight 1 each, the rows share the height left after the fixed 1.5dp dividers
            // equally, so all six rows are the same height.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The label cell takes 188 of 690 weight units, about 27% of the width left after
                // the 1.5dp vertical line; the value cell takes the rest.
                Box(
                    modifier = Modifier
                        .weight(188f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = left, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
                }

                // The vertical separator has a fixed width, so it is not part of the weight split.
                Box(
                    modifier = Modifier
                        .width(1.5.dp)
                        .fillMaxHeight()
                        .background(lineColor),
                )

                Box(
                    modifier = Modifier
                        .weight(502f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(text = right, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/**
 * Bold 16sp title with extra space above it to separate sections.
 */
@Composable
internal fun SectionTitle(text: String) {
    Text(
        text = text,
        color = Color(0xFF333333),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
    )
}

/**
 * Bold 14sp heading, smaller and more tightly padded than SectionTitle.
 */
@Composable
internal fun SubTitle(text: String) {
    Text(
        text = text,
        color = Color(0xFF333333),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(top = 8.dp, bottom = 2.dp),
    )
}

/**
 * Body text in a lighter grey with a 20sp line height for wrapped paragraphs.
 */
@Composable
internal fun SectionBody(text: String) {
    Text(
        text = text,
        color = Color(0xFF666666),
        fontSize = 13.sp,
        lineHeight = 20.sp,
    )
}

/**
 * Prefixes a bullet character and indents 8dp, with the same style as SectionBody.
 */
@Composable
internal fun Bullet(text: String) {
    Text(
        text = "• $text",
        color = Color(0xFF666666),
        fontSize = 13.sp,
        lineHeight = 20.sp,
        modifier = Modifier.padding(start = 8.dp),
    )
}

/**
 * Gives the transparent scaffold a solid backdrop, so the half-transparent table is visible in the
 * preview.
 */
@Preview
@Composable
private fun CapsuleRulesPagePreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF4A1A5E)),
        contentAlignment = Alignment.TopStart,
    ) { CapsuleRulesPageContent() }
}
