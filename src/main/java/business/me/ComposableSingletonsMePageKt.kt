/*
 * Supplies one composable lambda for the Me page that draws a 24dp QR code scan icon, tinted white
 * and padded at the start edge, only when debugMode is set; tapping the icon opens QRCodeScanPage.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vector_qrcode_scan
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import business.qrcode.QRCodeScanPage
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.debugMode
import platform.navigate

object `ComposableSingletons$MePageKt` {
    /**
     * The lambda is created once as an object property and reused, and it emits no content at all
     * when debugMode is false.
     */
    internal val `lambda$_1883584656`: @Composable () -> Unit =
        {
            // The QR code scanner entry is only shown in debug builds
            if (debugMode) {
                // ColorFilter.tint draws the vector in white whatever colors it was defined with.
                ResImage(
                    Res.drawable.vector_qrcode_scan,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(24.dp)
                        .noIndicationClickable(onClick = {
                            navigate(QRCodeScanPage())
                        }),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
}
