/*
 * Shows a purchase confirmation dialog that states a coin cost and a scroll count, and lets the
 * user stop these confirmations for the rest of the session.
 * showPharmacy404SeekPurchaseConfirmDialog checks the top-level skip flag first. If the flag is
 * set, it calls onConfirm directly. Otherwise it opens a dialog that holds the checkbox state and
 * passes it down to the stateless content composable. Pressing the confirm image sets the flag
 * when the box is checked, dismisses the dialog, then runs onConfirm. The two preview functions
 * render only the content, with fixed numbers.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_btn_ok
import and.composeapp.generated.resources.bg_404_dialog_ensure_purchase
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.extension.ColorA
import library.widget.image.ResImage
import platform.util.showComposeDialog

/** 求购弹窗设计图宽高比 */
private val PurchaseDialogAspect = 1.4423077f

/**
 * Text colours; PurchaseCheckColor also draws the checkbox border and tick.
 */
private val PurchaseBodyColor = ColorA(0x502C0C)
private val PurchaseCheckColor = ColorA(0x5C4A39)

/**
 * 会话内有效，关闭应用后恢复展示「求购二次确认」。
 */
var Pharmacy404SkipSeekPurchaseConfirm by mutableStateOf(false)

/**
 * When the skip flag is already true, no dialog is shown and onConfirm runs before this function
 * returns.
 */
fun showPharmacy404SeekPurchaseConfirmDialog(
  coinCost: Int,
  scrollCount: Int,
  onConfirm: () -> Unit,
) {
  if (Pharmacy404SkipSeekPurchaseConfirm) {
    onConfirm()
    return
  }
  showComposeDialog(contentPadding = PaddingValues(0.dp)) { dismiss ->
    var dontRemind by remember { mutableStateOf(true) }
    // dontRemind starts as true, so a user who confirms without touching the box turns the prompt
    // off for the session. The lambda reads the delegated state when it is clicked, so it sees the
    // latest checkbox value even though only onConfirm and dismiss are remember keys.
    val onConfirmWrapper =
      remember(onConfirm, dismiss) {
        {
          // An unchecked box leaves the flag as it is; nothing here ever sets it back to false.
          if (dontRemind) {
            Pharmacy404SkipSeekPurchaseConfirm = true
          }
          // The dialog is dismissed before onConfirm runs, so the callback's effects happen after
          // the dialog has closed.
          dismiss()
          onConfirm()
        }
      }
    Pharmacy404SeekPurchaseConfirmDialogContent(
      coinCost = coinCost,
      scrollCount = scrollCount,
      dontRemind = dontRemind,
      onDontRemindChange = { dontRemind = it },
      onConfirm = onConfirmWrapper,
    )
  }
}

@Composable
fun Pharmacy404SeekPurchaseConfirmDialogContent(
  coinCost: Int,
  scrollCount: Int,
  dontRemind: Boolean,
  onDontRemindChange: (Boolean) -> Unit,
  onConfirm: () -> Unit,
) {
  // Rebuilt only when coinCost or scrollCount changes; for example, 10 and 2 give 确认花费10咪币购买2秘籍吗.
  val s = remember(coinCost, scrollCount) {
    "确认花费${coinCost}咪币购买${scrollCount}秘籍吗"
  }
  Column(
    modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // The height follows the width divided by PurchaseDialogAspect, so the stretched background
    // keeps its designed proportions while the children are placed with fixed dp offsets.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(PurchaseDialogAspect),
      contentAlignment = Alignment.TopStart,
    ) {
      ResImage(
        res = Res.drawable.bg_404_dialog_ensure_purchase,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds,
      )
      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(
            start = 36.dp,
            top = 0.dp,
            end = 36.dp,
            bottom = 0.dp,
          ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
      ) {
        // The fixed 106dp gap pushes the message below the top area of the background artwork.
        Spacer(Modifier.height(106.dp))
        Text(
          modifier = Modifier.padding(horizontal = 8.dp),
          text = s,
          fontSize = 14.sp,
          fontWeight = FontWeight.Medium,
          color = PurchaseBodyColor,
          textAlign = TextAlign.Center,
          lineHeight = 24.sp,
        )
        // The weighted spacer takes up the remaining height, which pins the checkbox row and the
        // confirm button to the bottom of the box.
        Spacer(Modifier.weight(1f))
        // The whole row is clickable, so tapping the label also flips the checkbox.
        Row(
          modifier = Modifier.noIndicationClickable {
            onDontRemindChange(!dontRemind)
          },
          horizontalArrangement = Arrangement.Center,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Pharmacy404PurchaseDontRemindCheck(dontRemind)
          Spacer(Modifier.width(6.dp))
          Text(
            text = "不再提醒",
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            color = PurchaseCheckColor,
          )
        }
        ResImage(
          res = Res.drawable.bg_404_btn_ok,
          modifier = Modifier
            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 16.dp)
            .size(134.dp, 48.dp)
            .noIndicationClickable(onClick = onConfirm),
          contentScale = ContentScale.FillBounds,
        )
      }
    }
  }
}

@Composable
private fun Pharmacy404PurchaseDontRemindCheck(checked: Boolean) {
  // A circle with a border; it is filled only when checked.
  Box(
    modifier = Modifier
      .size(18.dp)
      .border(1.5.dp, PurchaseCheckColor, CircleShape)
      .background(
        if (checked) {
          ColorA(0xFFF3CB)
        } else {
          Color.Transparent
        },
        CircleShape,
      ),
    contentAlignment = Alignment.Center,
  ) {
    if (checked) {
      Canvas(Modifier.size(10.dp)) {
        // The stroke width is 18% of the shorter side; on the 10dp canvas that is 1.8dp.
        val stroke = Stroke(width = size.minDimension * 0.18f, cap = StrokeCap.Round)
        val path = Path().apply {
          // The tick points are fractions of the canvas; on 10dp they run from (1.5, 5.2) down to
          // (4, 7.8) and up to (8.5, 2.2) in dp.
          moveTo(size.width * 0.15f, size.height * 0.52f)
          lineTo(size.width * 0.4f, size.height * 0.78f)
          lineTo(size.width * 0.85f, size.height * 0.22f)
        }
        drawPath(path, color = PurchaseCheckColor, style = stroke)
      }
    }
  }
}

@Composable
fun PreviewPharmacy404SeekPurchaseConfirmOnce() {
  // Each preview keeps its own state so the checkbox can be toggled; this one shows 10 coins for
  // 2, the other 100 for 20.
  val dontRemind = remember { mutableStateOf(true) }
  Pharmacy404SeekPurchaseConfirmDialogContent(
    coinCost = 10,
    scrollCount = 2,
    dontRemind = dontRemind.value,
    onDontRemindChange = { dontRemind.value = it },
    onConfirm = {},
  )
}

@Composable
fun PreviewPharmacy404SeekPurchaseConfirmTen() {
  val dontRemind = remember { mutableStateOf(true) }
  Pharmacy404SeekPurchaseConfirmDialogContent(
    coinCost = 100,
    scrollCount = 20,
    dontRemind = dontRemind.value,
    onDontRemindChange = { dontRemind.value = it },
    onConfirm = {},
  )
}
