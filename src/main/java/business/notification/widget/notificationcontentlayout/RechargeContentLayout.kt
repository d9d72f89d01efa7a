/*
 * Shows a recharge notification as a small gray timestamp centered above a white rounded card,
 * which holds a centered message built from a string resource with the product's name filled in.
 * The column places the two children 15dp apart vertically and centers them horizontally.
 */
package business.notification.widget.notificationcontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_recharge_content
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.notification.RechargeContent
import library.extension.color333
import library.extension.color999
import org.jetbrains.compose.resources.stringResource
import platform.util.timeFormatForSystemNotification

@Composable
fun RechargeContentLayout(content: RechargeContent, time: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The product may be null, so its name is read with a null-safe call below.
        val productModel = content.product
        Text(
            text = timeFormatForSystemNotification(time),
            color = color999,
            fontSize = 12.sp,
        )
        // Modifier order matters here: the outer 16dp horizontal padding comes before fillMaxWidth
        // and background, so the white card stops 16dp from each side, while the 12dp padding
        // after background sets space inside the card around the text.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(12.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // A null product or null name passes an empty string into the template, so the rest of
            // the message still shows. The text fills the card's width, so TextAlign.Center
            // centers it across the card even though the Box aligns content to TopStart.
            Text(
                text = stringResource(Res.string.notification_recharge_content, productModel?.name ?: ""),
                modifier = Modifier.fillMaxWidth(),
                color = color333,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
