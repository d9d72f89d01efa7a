package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.diamond_integral_exchange_detail_rule_text
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import library.extension.color333
import org.jetbrains.compose.resources.stringResource

/**
 * Same layout as the agreement text: one stable lambda instance, and the Text scrolls inside a
 * parent that must give it a bounded height.
 */
internal val diamondRuleDetailText: @Composable ColumnScope.() -> Unit = {
    Text(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        text = stringResource(Res.string.diamond_integral_exchange_detail_rule_text),
        color = color333,
        fontSize = 14.sp,
    )
}
