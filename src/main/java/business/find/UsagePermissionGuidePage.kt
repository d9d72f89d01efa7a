/*
 * Shows a scrollable guide for turning on usage-access permission, with a short note and two
 * steps, each made of a title, a description and an illustration, and a fixed bottom row of two
 * buttons. Content builds the scaffold, stacks the guide parts in display order, then places the
 * button row below the scrolling area. One button calls openUsageStatusPage(), the other calls
 * pop(). The page keeps no state of its own.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.usage_guide_1
import and.composeapp.generated.resources.usage_guide_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.RouteScreen
import platform.openUsageStatusPage
import platform.pop

class UsagePermissionGuidePage : RouteScreen() {

    /**
     * Returns the companion constant, so other code can navigate by ROUTE without building an
     * instance.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Scaffold(
            title = "使用情况访问", actions = {},
            contentBackgroundColor = backgroundColor,
            titleBarBackgroundColor = backgroundColor
        ) {
            // weight(1f) lets this column take the height left over after the button row, and only
            // this column scrolls, so the buttons stay visible however long the guide is.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Call order here is display order from top to bottom.
                GuideIntroduction()
                SetupStepOne()
                SetupStepTwo()
            }
            ActionButtons()
        }
    }

    @Composable
    private fun GuideIntroduction() {
        Text(
            "不同机型设置方式略有差异，下方仅供参考",
            modifier = Modifier.padding(start = 27.dp, top = 12.dp),
            color = darkTextColor,
            fontSize = 16.sp
        )
    }

    @Composable
    private fun SetupStepOne() {
        StepHeader("第一步", "点击【去设置】，跳转至使用情况访问权限，点击【达咩】")
        // aspectRatio fixes height from the full width: a 360dp wide screen gives 360 / 0.7192623
        // ≈ 500dp of height, reserved even before the image loads.
        ResImage(
            Res.drawable.usage_guide_1,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.7192623f)
        )
    }

    @Composable
    private fun SetupStepTwo() {
        StepHeader("第二步", "开启使用情况访问权限，完成设置")
        // The ratio is above 1, so this image is wider than tall: at 360dp wide it is about 250dp
        // high.
        ResImage(
            Res.drawable.usage_guide_2,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.4385246f)
        )
    }

    /**
     * Uses the same 27dp start inset as GuideIntroduction so every text line in the guide lines
     * up.
     */
    @Composable
    private fun StepHeader(stepNumber: String, description: String) {
        Text(
            stepNumber,
            modifier = Modifier.padding(start = 27.dp, top = 12.dp),
            color = darkTextColor,
            fontSize = 16.sp
        )
        Text(
            description,
            modifier = Modifier.padding(start = 27.dp, top = 3.dp, bottom = 12.dp),
            color = lightTextColor,
            fontSize = 12.sp
        )
    }

    @Composable
    private fun ActionButtons() {
        // The white background and 15dp padding apply to the whole row, framing both buttons.
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            SettingsButton()
            CompleteButton()
        }
    }

    @Composable
    private fun RowScope.SettingsButton() {
        // Modifier order matters: the end padding comes before background and clickable, so it is
        // a gap outside the tappable area, and together with the other button's start padding
        // gives 16dp between them. The vertical padding comes last, so it sits inside the grey
        // shape and counts as tappable.
        Text(
            "去设置",
            modifier = Modifier.padding(end = 8.dp).weight(1f)
                .background(Color(0xFFF2F5F6), RoundedCornerShape(4.dp))
                .noIndicationClickable { openUsageStatusPage() }.padding(vertical = 12.dp),
            color = darkTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    private fun RowScope.CompleteButton() {
        // Tapping only calls pop(), and nothing on this page checks whether the permission was
        // actually granted.
        Text(
            "完成设置",
            modifier = Modifier.padding(start = 8.dp).weight(1f)
                .background(appButtonColors, RoundedCornerShape(4.dp))
                .noIndicationClickable { pop() }.padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }

    companion object {

        /**
         * Held as a compile-time constant so it can also be used in annotations and when
         * expressions.
         */
        const val ROUTE = "UsagePermissionGuidePage"
    }
}
