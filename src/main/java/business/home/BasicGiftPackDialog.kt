/*
 * Shows a bottom sheet where the user picks a pay channel and then confirms the choice. The
 * selection lives in two saveable states, and CheckPayType's callback updates both. The confirm
 * button dismisses the sheet and then passes the selected type to the caller's action.
 */
package business.home

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_basic_gift_dialog_pay_comfirm
import and.composeapp.generated.resources.home_basic_gift_dialog_pay_type
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.stringResource
import platform.util.CheckPayType
import platform.util.defaultPayChannels

var hasShowoutGiftPackDialog = false


/**
 * Shows a bottom dialog for choosing a pay channel; on confirm the dialog is
 * dismissed and [buyAction] receives the chosen pay type.
 */
fun showPayChannels(buyAction:(Int)->Unit) {
    showBottomDialog{dismiss->
        val payChoiceType = rememberSaveable { mutableStateOf(0) }
        // The first entry of defaultPayChannels() is shown as selected at the start. Indexing [0]
        // throws if that list is empty. rememberSaveable keeps both values across recomposition
        // and configuration changes.
        val payChoiceChannel = rememberSaveable { mutableStateOf(defaultPayChannels()[0].first) }

        Column(
            modifier = Modifier
                .background(
                    Color(0xFFFFFFFF),
                    RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
                )
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(Res.string.home_basic_gift_dialog_pay_type),
                modifier = Modifier.padding(vertical = 18.dp),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            // Both values are stored together, so the highlighted channel and the type sent on
            // confirm always come from the same tap.
            CheckPayType(payChoiceChannel.value) { resId, channel ->
                payChoiceType.value = resId
                payChoiceChannel.value = channel
            }

            Text(
                text = stringResource(Res.string.home_basic_gift_dialog_pay_comfirm),
                modifier = Modifier.padding(vertical = 15.dp)
                    .background(
                        brush = Brush.horizontalGradient(colors = appButtonColors),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .fillMaxWidth()
                    .padding(vertical = 12.dp).noIndicationClickable {
                        // The sheet is closed before buyAction runs. The value passed on is read
                        // from state at click time, so it reflects the last selection made.
                        dismiss()
                        buyAction(payChoiceType.value)
                    },
                color = Color(0xFFFFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
