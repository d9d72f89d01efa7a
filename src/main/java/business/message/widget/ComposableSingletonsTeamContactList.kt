package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.getColor999
import library.extension.getColorBg

@Suppress("FunctionName")
object ComposableSingletonsTeamContactList {

    // Section header: only string items are rendered, as an upper-cased title
    internal val lambda1078448566: @Composable (Any) -> Unit = {
        if (it is String) {
            // uppercase() ignores the device locale, so the header reads the same under every
            // language setting.
            Text(
                text = it.uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(getColorBg())
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                color = getColor999(),
                fontSize = 12.sp
            )
        }
    }

    /**
     * The footer has top padding only, so it sits 19dp below the last row and adds no space
     * beneath.
     */
    internal val lambdaNeg1083709392: @Composable () -> Unit = {
        Text(
            text = "- THE END -",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 19.dp),
            color = getColor999(),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
