/*
 * Provides a RowScope slot that shows a white, medium-weight profit detail label at 14.sp. Tapping
 * the label opens the withdrawal record page.
 */
package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.profit_detail_text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.navigate

internal val voiceProfitDetailText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.profit_detail_text),
        modifier = Modifier.noIndicationClickable {
            // Each tap builds a new WithDrawRecordPage and passes it to navigate. The
            // noIndicationClickable modifier handles the tap.
            navigate(WithDrawRecordPage())
        },
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
