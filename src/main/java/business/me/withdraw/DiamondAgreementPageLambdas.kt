package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.diamond_user_agreement_detail_text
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
 * Held as a top-level val, so the page always gets the same lambda instance. The Text scrolls
 * itself, so its parent must give it a bounded height.
 */
internal val diamondAgreementDetailText: @Composable ColumnScope.() -> Unit = {
    Text(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        text = stringResource(Res.string.diamond_user_agreement_detail_text),
        color = color333,
        fontSize = 14.sp,
    )
}
