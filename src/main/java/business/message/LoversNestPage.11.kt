/*
 * Shows a modal card for one ring product, with a close icon and a full-width action button
 * beneath the product info. showRingDialog opens the dialog through showComposeDialog, which
 * supplies a dismiss callback. It creates a coroutine scope inside the dialog and passes it, with
 * bindId and changeSuccess, to ChangeRingButton. When the product is not checked, a tap on the
 * button starts changeRingAction on the IO dispatcher.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cp_ring_wear
import and.composeapp.generated.resources.ic_ring_dialog_close
import and.composeapp.generated.resources.propose_ring_wear

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.RingProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.background
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

/**
 * Not itself composable, so it can be called from ordinary click handlers; all composition happens
 * inside the lambda given to showComposeDialog.
 */
fun showRingDialog(
    ring: RingProduct,
    bindId: String,
    changeSuccess: () -> Unit
) {
    showComposeDialog { dismiss ->
        val scope = rememberCoroutineScope()
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(4.dp))
                .noIndicationClickable {}
        ) {
            ResImage(
                Res.drawable.ic_ring_dialog_close,
                modifier = Modifier.align(Alignment.TopEnd)
                    .padding(top = 20.dp, end = 15.dp).size(24.dp)
                    .noIndicationClickable {
                        dismiss()
                    })
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RingDialogContentInfo(ring)
                // dismiss and changeSuccess are only forwarded here; this dialog never calls
                // changeSuccess itself.
                ChangeRingButton(ring, bindId, dismiss, changeSuccess, scope)
            }

        }
    }
}


@Composable
private fun ChangeRingButton(
    product: RingProduct,
    bindId: String,
    dismiss: () -> Unit,
    changeSuccess: () -> Unit,
    scope: CoroutineScope,
) {
    Row(
        modifier = Modifier
            .padding(start = 15.dp, top = 4.dp, end = 15.dp, bottom = 15.dp)
            .fillMaxWidth().height(44.dp).run {
                // Only an unchecked product gets the accent colour and a click handler; a checked
                // one shows an inert bar in the plain background colour.
                if (product.checked.not()) {
                    // Keyed on every captured value, so the lambda is rebuilt only when one of
                    // them changes, not on every recomposition.
                    val onClick: () -> Unit = remember(scope, bindId, product, dismiss, changeSuccess) {
                        {
                            scope.launch(Dispatchers.IO) {
                                changeRingAction(bindId, product, dismiss, changeSuccess)
                            }
                        }
                    }
                    background(
                        appButtonColors,
                        RoundedCornerShape(4.dp)
                    ).noIndicationClickable(onClick)
                } else {
                    background(
                        backgroundColor,
                        RoundedCornerShape(4.dp)
                    )
                }

            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label and colour follow the same flag: a checked product shows propose_ring_wear in grey
        // (color666), an unchecked one shows cp_ring_wear in white.
        Text(
            stringResource(if (product.checked) Res.string.propose_ring_wear else Res.string.cp_ring_wear),
            color = if (product.checked) color666 else Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
