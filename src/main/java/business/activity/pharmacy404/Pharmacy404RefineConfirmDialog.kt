/*
 * Asks the user to confirm a refining step that combines two named items, and runs the caller's
 * action either right away or after the user confirms. The public entry point checks a
 * session-wide skip flag first and otherwise opens a Compose dialog. The entry point keeps the
 * checkbox state and wires its callbacks into a stateless content composable, which draws the
 * background art, the message, the checkbox row and two image buttons. The skip flag is written
 * only when the user confirms with the checkbox ticked, and later calls read it.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_cancel
import and.composeapp.generated.resources.bg_404_btn_ok
import and.composeapp.generated.resources.bg_404_dialog_refine
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.util.showComposeDialog

/** 会话内记忆，不持久化 */
var Pharmacy404SkipRefineConfirm by mutableStateOf(false)

/**
 * Passed to aspectRatio, so the box height is the width divided by this value. For example, a
 * 300dp-wide dialog is about 208dp tall.
 */
private val refineDialogAspect = 1.4423077f

/**
 * Colour of the fixed message text around the two names.
 */
private val refineBodyColor = ColorA(0x502C0C)
/**
 * Colour of the two item names, so they stand out from the surrounding text.
 */
private val refineHighlightColor = ColorA(0xA31600)
/**
 * Shared by the checkbox border, the tick stroke and the checkbox label.
 */
private val refineCheckColor = ColorA(0x5C4A39)

/**
 * onConfirm runs synchronously when the skip flag is set; otherwise it runs only after the confirm
 * button is tapped.
 */
fun showPharmacy404RefineConfirmDialog(
    nameA: String,
    nameB: String,
    onConfirm: () -> Unit
) {
    // Once the flag is true, every later call skips the dialog, because nothing in this code sets
    // it back to false.
    if (Pharmacy404SkipRefineConfirm) {
        onConfirm()
        return
    }
    // The checkbox state lives inside the dialog's composition, so each new dialog starts
    // unchecked.
    showComposeDialog(PaddingValues(0.dp)) { dismiss ->
        var dontRemind by remember { mutableStateOf(false) }
        // Confirm sets the flag before it dismisses and calls onConfirm, so if onConfirm calls
        // this function again, the dialog is already skipped. Cancel only dismisses, so a ticked
        // box is discarded.
        Pharmacy404RefineConfirmDialogContent(
            nameA = nameA,
            nameB = nameB,
            dontRemind = dontRemind,
            onDontRemindChange = { dontRemind = it },
            onCancel = dismiss,
            onConfirm = {
                if (dontRemind) Pharmacy404SkipRefineConfirm = true
                dismiss()
                onConfirm()
            }
        )
    }
}

/**
 * Stateless: the caller owns the checkbox value and decides what cancel and confirm do.
 */
@Composable
private fun Pharmacy404RefineConfirmDialogContent(
    nameA: String,
    nameB: String,
    dontRemind: Boolean,
    onDontRemindChange: (Boolean) -> Unit,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // Keyed on both names, so the styled string is rebuilt only when a name changes. It is five
    // alternating spans: fixed text, name, fixed text, name, fixed text. An empty name gives an
    // empty highlighted span and leaves the fixed text unchanged.
    val body = remember(nameA, nameB) {
        buildAnnotatedString {
            withStyle(SpanStyle(color = refineBodyColor, fontWeight = FontWeight.Medium)) {
                append("确认投入")
            }
            withStyle(SpanStyle(color = refineHighlightColor, fontWeight = FontWeight.SemiBold)) {
                append(nameA)
            }
            withStyle(SpanStyle(color = refineBodyColor, fontWeight = FontWeight.Medium)) {
                append("和")
            }
            withStyle(SpanStyle(color = refineHighlightColor, fontWeight = FontWeight.SemiBold)) {
                append(nameB)
            }
            withStyle(SpanStyle(color = refineBodyColor, fontWeight = FontWeight.Medium)) {
                append("进行炼制？")
            }
        }
    }

    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, Alignment.CenterHorizontally) {
        // The background image is stretched with FillBounds to fill the ratio-sized box, and the
        // content column sits on top of it.
        Box(Modifier.fillMaxWidth().aspectRatio(refineDialogAspect)) {
            ResImage(Res.drawable.bg_404_dialog_refine, Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            Column(
                Modifier.fillMaxSize()
                    .padding(horizontal = 36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The vertical offsets are fixed in dp, while the box height grows with the dialog
                // width.
                Spacer(Modifier.height(106.dp))
                Text(
                    text = body,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
                Spacer(Modifier.height(16.dp))
                // The click handler is on the whole row, so tapping the label also toggles the
                // checkbox by inverting the current value.
                Row(
                    Modifier.noIndicationClickable { onDontRemindChange(!dontRemind) },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Pharmacy404RefineDontRemindCheck(dontRemind)
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "不再提醒",
                        fontSize = 14.sp,
                        color = refineCheckColor,
                        fontWeight = FontWeight.Medium
                    )
                }
                Spacer(Modifier.height(12.dp))
                // Two 110dp buttons with an 18dp gap take 238dp and are centred in the width left
                // after the 36dp side padding.
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterHorizontally)
                ) {
                    ResImage(
                        Res.drawable.bg_404_btn_cancel,
                        Modifier.size(110.dp, 40.dp)
                            .noIndicationClickable { onCancel() },
                        contentScale = ContentScale.FillBounds
                    )
                    ResImage(
                        Res.drawable.bg_404_btn_ok,
                        Modifier.size(110.dp, 40.dp)
                            .noIndicationClickable { onConfirm() },
                        contentScale = ContentScale.FillBounds
                    )
                }
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

/**
 * An 18dp circle with a border. When checked it gets a fill and a drawn tick.
 */
@Composable
private fun Pharmacy404RefineDontRemindCheck(checked: Boolean) {
    Box(
        Modifier.size(18.dp)
            .border(1.5.dp, refineCheckColor, CircleShape)
            .background(
                if (checked) ColorA(0xFFF3CB) else Color.Transparent,
                CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        if (checked) {
            // 勾号
            Canvas(Modifier.size(10.dp)) {
                // The stroke width scales with the canvas: on the 10dp canvas it is 1.8dp, with
                // rounded ends.
                val stroke = Stroke(
                    width = size.minDimension * 0.18f,
                    cap = StrokeCap.Round
                )
                // The tick points are fractions of the canvas size. On 10dp they are (1.5, 5.2),
                // then (4, 7.8), then (8.5, 2.2) dp.
                val p = Path().apply {
                    moveTo(size.width * 0.15f, size.height * 0.52f)
                    lineTo(size.width * 0.4f, size.height * 0.78f)
                    lineTo(size.width * 0.85f, size.height * 0.22f)
                }
                drawPath(p, refineCheckColor, style = stroke)
            }
        }
    }
}

/**
 * The preview keeps its own checkbox state so the toggle works in interactive preview. Its
 * callbacks do nothing.
 */
@Preview
@Composable
private fun PreviewPharmacy404RefineConfirmDialog() {
    var dontRemind by remember { mutableStateOf(false) }
    Pharmacy404RefineConfirmDialogContent(
        nameA = "原液A",
        nameB = "原液B",
        dontRemind = dontRemind,
        onDontRemindChange = { dontRemind = it },
        onCancel = {},
        onConfirm = {}
    )
}
