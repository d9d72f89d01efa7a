/*
 * Shows the grade rules as two full-width images stacked in a scrolling column, with a back arrow
 * and a title overlaid at the top. Instead of a Scaffold it draws its own top bar: a Box stacks
 * its children in declaration order, so the arrow and title, declared after the column, stay on
 * top and receive taps while the images scroll beneath them.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.anchor_grade_rule_1
import and.composeapp.generated.resources.anchor_grade_rule_2
import and.composeapp.generated.resources.anchor_grade_rule_text
import and.composeapp.generated.resources.navigate_back_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.pop

/**
 * Route wrapper reached from the score row on AnchorGradePage; route and ROUTE hold the same
 * literal.
 */
class AnchorGradeRulePage : RouteScreen() {

    override val route: String = "anchorGradeRulePage"

    @Composable
    override fun Content() {
        AnchorGradeRulePageContent()
    }

    companion object {
        const val ROUTE = "anchorGradeRulePage"
    }
}

@Composable
fun AnchorGradeRulePageContent() {
    // Same dark fill as the grade page, visible wherever the images don't cover.
    Box(Modifier.fillMaxSize().background(ColorA(0x0F1018))) {
        // Both images scale to the screen width, so the column's scroll height follows their
        // aspect ratios plus the 20 dp top padding.
        Column(
            Modifier.padding(top = 20.dp).fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ResImage(
                res = Res.drawable.anchor_grade_rule_1,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            ResImage(
                res = Res.drawable.anchor_grade_rule_2,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
        // statusBarsPadding keeps the 20 dp arrow below the status bar; tapping it calls pop with
        // no ripple.
        ResImage(
            res = Res.drawable.navigate_back_white,
            modifier = Modifier.statusBarsPadding().padding(start = 15.dp, top = 10.dp).size(20.dp).noIndicationClickable {
                pop()
            },
        )
        // Uses Material 2 Text, unlike the Material 3 Text on the grade page, and takes the same
        // status-bar offset plus 10 dp as the arrow, so their top edges line up.
        Text(
            stringResource(Res.string.anchor_grade_rule_text),
            modifier = Modifier.statusBarsPadding().padding(top = 10.dp).align(Alignment.TopCenter),
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Design-time preview of the rules page.
 */
@Preview
@Composable
private fun Preview() {
    AnchorGradeRulePageContent()
}
