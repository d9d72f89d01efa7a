/*
 * Shows a confirmation dialog for raising a family to its next level, stating the coin cost when
 * there is one. showFamilyUpgradeConfirmDialog hosts the composable content through
 * showComposeDialog and passes its dismiss callback down. Cancelling only dismisses, while
 * confirming dismisses and then runs the caller's action. The content stacks a title, the message,
 * an optional warning line and a two-button row.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import library.widget.themeColorPurple
import platform.util.showComposeDialog

/**
 * The caller's onConfirm is invoked after dismiss(), so the dialog has already been asked to close
 * before the upgrade action starts.
 */
fun showFamilyUpgradeConfirmDialog(nextLevel: Int, coin: Int, onConfirm: () -> Unit) {
    showComposeDialog { dismiss ->
        FamilyUpgradeConfirmDialogContent(nextLevel, coin, onCancel = dismiss, onConfirm = {
            dismiss()
            onConfirm()
        })
    }
}

@Composable
fun FamilyUpgradeConfirmDialogContent(nextLevel: Int, coin: Int, onCancel: () -> Unit = {}, onConfirm: () -> Unit = {}) {
    // A coin of zero or less gives the shorter question with no cost; for example, nextLevel 3 and
    // coin 500 put both numbers into the longer message.
    val message = if (coin > 0) "升到${nextLevel}级家族需要花费${coin}咪币，确认升级吗？" else "确认升到${nextLevel}级家族吗？"
    Column(
        Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 12.dp)
            .consumeClick()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AlertTitle("升级家族")
        HeightSpace(16.dp)
        Text(
            text = message,
            modifier = Modifier.fillMaxWidth(),
            color = color333,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp
        )
        // This repeats the coin > 0 test used for the message, so the irreversibility note appears
        // only alongside a stated cost.
        if (coin > 0) {
            HeightSpace(8.dp)
            Text(
                text = "*扣除后不可撤销",
                modifier = Modifier.fillMaxWidth(),
                color = color666,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
        HeightSpace(24.dp)
        AlertButtonLayout(Modifier.fillMaxWidth().height(45.dp), 10.dp) {
            val cancelText = stringResource(Res.string.common_cancel)
            // Cancel is an outlined Text rather than an AlertButton; wrapContentSize after the
            // fixed 45dp height centres the label inside the bordered box.
            Text(
                text = cancelText,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .border(1.dp, themeColorPurple, RoundedCornerShape(8.dp))
                    .noIndicationClickable(onClick = onCancel)
                    .wrapContentSize(),
                color = themeColorPurple,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            // When opened through showFamilyUpgradeConfirmDialog, this is the wrapped callback;
            // used directly, the default empty lambdas make both buttons do nothing.
            AlertButton("确认", Color.White, themeColorPurple, onClick = onConfirm)
        }
    }
}
