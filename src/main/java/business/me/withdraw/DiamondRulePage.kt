/*
 * Shows the diamond integral exchange rules as a routed screen. DiamondRulePage registers under
 * its ROUTE key, and its Content delegates to DiamondRulePageContent. That composable places the
 * rule text, loaded from resources, in a Scaffold titled with the rule name. Long rule text stays
 * readable because the body scrolls vertically.
 */
package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.diamond_integral_exchange_rule_text
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import and.composeapp.generated.resources.diamond_integral_exchange_detail_rule_text
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import library.extension.color333

class DiamondRulePage : RouteScreen() {
    companion object {
        const val ROUTE = "diamondRulePage"
    }
    /**
     * Returns the companion constant, so the instance route and the key used to reach this page
     * are one string.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        DiamondRulePageContent()
    }
}

@Composable
fun DiamondRulePageContent() {
    Scaffold(
        title = stringResource(Res.string.diamond_integral_exchange_rule_text),
        contentPadding = PaddingValues(horizontal = 16.dp)
    ) {
        // The body Text carries its own vertical scroll state, held by rememberScrollState, so the
        // scroll position survives recomposition while the screen is shown.
        Text(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            text = stringResource(Res.string.diamond_integral_exchange_detail_rule_text),
            color = color333,
            fontSize = 14.sp,
        )
    }
}

@Composable
@Preview
private fun Preview() {
    DiamondRulePageContent()
}
