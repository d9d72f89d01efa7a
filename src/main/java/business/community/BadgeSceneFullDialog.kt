/*
 * Shows a dialog for a scene whose badge slots are full and lets the user pick one worn badge to
 * swap out. Picking a row dismisses the dialog and then hands that row's productId to onConfirm.
 * The cancel text only dismisses.
 */
package business.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import platform.util.showComposeDialog
import platform.widget.NetImage

/**
 * 场景佩戴已满：列出该场景已佩戴的勋章，选一个替换成当前勋章；onConfirm 收到被替换的 productId
 */
internal fun showBadgeSceneFullDialog(
    scene: Int,
    limit: Int,
    candidates: List<BadgeReplaceCandidate>,
    onConfirm: (String) -> Unit,
) {
    showComposeDialog { dismiss ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // A scene of 2 picks one label, and every other scene value picks the other. limit
            // only appears in the text: the rows come from candidates, so their count can differ
            // from limit.
            Text(
                "${if (scene == 2) "动态" else "派对房"}最多佩戴${limit}个勋章，选择一个替换",
                color = color333,
                fontSize = 15.sp,
            )
            // The most recently acquired badge is listed first.
            candidates.sortedByDescending { it.acquireAt }.forEach { candidate ->
                Row(
                    modifier = Modifier.fillMaxWidth().noIndicationClickable {
                        // Each row dismisses first and then reports its own candidate's productId.
                        // An empty candidates list leaves only the title and the cancel text.
                        dismiss()
                        onConfirm(candidate.productId)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NetImage(candidate.icon, Modifier.size(36.dp))
                    Text(candidate.name, modifier = Modifier.padding(start = 10.dp), color = color333, fontSize = 14.sp)
                }
            }
            // Cancel closes the dialog without calling onConfirm, so the caller gets no callback
            // at all.
            Text(
                "取消",
                modifier = Modifier.align(Alignment.End).noIndicationClickable { dismiss() },
                color = color999,
                fontSize = 14.sp,
            )
        }
    }
}
