package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add_time
import and.composeapp.generated.resources.call_for_30_minutes
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_report_checked
import and.composeapp.generated.resources.ic_ring_dialog_close
import and.composeapp.generated.resources.renew_immediately
import and.composeapp.generated.resources.select_time

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineScope

import library.extension.ColorA
import library.extension.background
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

// Handles the renew button click of the add-time dialog.
private fun addTimeLambda(scope: CoroutineScope, roomId: String, onSuccess: () -> Unit, dismiss: () -> Unit) {
}

fun addTime(scope: CoroutineScope, roomId: String, onSuccess: () -> Unit) {
    // The dismiss callback from showBottomDialog is shared by the close icon and the renew button.
    showBottomDialog(content = { dismiss ->
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {

            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(Res.string.add_time), style = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium), color = darkTextColor)

                Row(Modifier.padding(top = 20.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    // Clipping with a 2dp radius, half of the 4dp thickness, gives the 12dp-tall
                    // accent bar fully rounded ends.
                    VerticalDivider(modifier = Modifier.padding(end = 8.dp).height(12.dp).clip(RoundedCornerShape(2.dp)), thickness = 4.dp, color = themeColor)
                    Text(text = stringResource(Res.string.select_time), style = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium), color = middleTextColor)
                }

                // The grey fill is applied between the two paddings. The 12dp top gap stays
                // outside it, and the 16dp inset lies within it.
                Row(
                    Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(0xF5F5F5.ColorA(), RoundedCornerShape(12.dp))
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(Res.drawable.ic_report_checked, modifier = Modifier.size(16.dp))
                    // weight(1f) takes the leftover row width, which pushes the coin icon to the
                    // far end.
                    Text(text = stringResource(Res.string.call_for_30_minutes), modifier = Modifier.padding(start = 10.dp).weight(1f), style = LocalTextStyle.current.copy(fontSize = 16.sp), color = darkTextColor)
                    ResImage(Res.drawable.coin, modifier = Modifier.size(20.dp))
                }

                // Modifier order matters here. The outer 20dp vertical padding stays outside the
                // pill and its click area, while the inner 15dp padding sits inside both. The
                // click passes dismiss so the handler can close the dialog itself.
                Text(
                    text = stringResource(Res.string.renew_immediately),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .background(appButtonColors, RoundedCornerShape(40.dp))
                        .noIndicationClickable { addTimeLambda(scope, roomId, onSuccess, dismiss) }
                        .padding(vertical = 15.dp),
                    style = LocalTextStyle.current.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center),
                    color = Color.White
                )
            }

            // Drawn after the Column inside the Box, so the close icon sits on top of the content
            // at the top-end corner and keeps its click. Its 12dp padding comes before size, so it
            // also widens the tap area.
            ResImage(
                Res.drawable.ic_ring_dialog_close,
                modifier = Modifier.padding(12.dp).size(24.dp).align(Alignment.TopEnd).noIndicationClickable { dismiss() },
                colorFilter = ColorFilter.tint(darkTextColor)
            )
        }
    })
}
