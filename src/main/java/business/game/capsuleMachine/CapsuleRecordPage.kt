/*
 * Shows the account's draw history. A route wrapper hands off to a content composable whose
 * default list model pages through CapsuleApi.listDrawLogs, passing along whatever next-page value
 * the model supplies. ListDataBox renders each loaded CapsuleDrawLog as a fixed-height row with a
 * label line, a time line, an optional pity marker and a bottom divider. Because the model comes
 * from viewModel, its loaded pages are held by the surrounding ViewModel store and are not rebuilt
 * on every recomposition.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import library.databox.ListDataBox
import library.databox.ListDataBoxModel
import library.databox.listDataBoxModel
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import platform.util.time2Date

class CapsuleRecordPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        CapsuleRecordPageContent()
    }

    companion object {
        /**
         * Route key that the route property returns, so this screen and its callers agree on the
         * same string.
         */
        const val ROUTE: String = "capsuleRecordPage"
    }
}

/** The account's draw records, newest first, 20 a page. */
@Composable
fun CapsuleRecordPageContent(
    model: ListDataBoxModel<CapsuleDrawLog> = viewModel<ListDataBoxModel<CapsuleDrawLog>>(
        initializer = {
            listDataBoxModel { nextPage ->
                CapsuleApi.listDrawLogs(20, nextPage ?: "")?.data
            }
        }
    )
) {
    // The default model turns a null next-page value into an empty string for the first request,
    // and passes on only the reply's data, which is null if the reply is null.
    Scaffold(
        title = "扭蛋记录",
        actions = {},
    ) {
        ListDataBox(
            model = model,
            modifier = Modifier.fillMaxSize(),
        ) { log ->
            CapsuleRecordItem(log)
        }
    }
}

/** One record: the prize and its level, when it was drawn, and how (single, ten, free, pity). */
@Composable
private fun CapsuleRecordItem(log: CapsuleDrawLog) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 15.dp),
    ) {
        // The text column is anchored to the left edge and centred vertically, with 8dp between
        // the label and the time.
        Column(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Empty parts are dropped before joining, so a missing level label or name leaves no
            // stray space; an empty label with name "X" gives just "X".
            Text(
                text = listOf(log.productLevel.toCapsuleLevelLabel(), log.productName)
                    .filter { it.isNotEmpty() }
                    .joinToString(" "),
                color = Color(0xFF3D3D3D),
                fontSize = 15.sp,
            )
            // The pattern stops at minutes, so two draws within the same minute show the same
            // time.
            Text(
                text = time2Date(log.time.createdAt, "yyyy-MM-dd HH:mm"),
                color = lightTextColor,
                fontSize = 12.sp,
            )
        }
        // The marker sits on the right edge, opposite the text column, and appears only for pity
        // draws.
        if (log.isPityTrigger) {
            Text(
                text = "保底",
                modifier = Modifier.align(Alignment.CenterEnd),
                color = Color(0xFFFF73AC),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // A 1dp divider at the bottom of the 60dp box; the Box's horizontal padding applies to it,
        // so it is inset 15dp on each side.
        Spacer(
            Modifier
                .background(Color(0xFFE9E9E9))
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(1.dp),
        )
    }
}
