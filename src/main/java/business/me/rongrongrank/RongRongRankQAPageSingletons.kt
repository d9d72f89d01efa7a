package business.me.rongrongrank

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rankingqa_blessing_ranking
import and.composeapp.generated.resources.me_rankingqa_blessing_ranking_tip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color333
import library.widget.dividerColor
import org.jetbrains.compose.resources.stringResource

/**
 * Keeping the lambda in an object gives one shared instance instead of a new one per call site.
 */
object RongRongRankQAPageSingletons {

    /**
     * The receiver must be a ColumnScope, because the Box below uses weight(1f) to take the height
     * left under the divider.
     */
    val blessingRankingLambda: @Composable ColumnScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(dividerColor)
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // The Box's height comes from the weight, so verticalScroll lets long tip text scroll
            // inside it rather than be cut off.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart)
                    .verticalScroll(rememberScrollState())
            ) {
                // 16dp gaps sit above the title and between the title and the tip.
                HeightSpace(16.dp)
                Text(
                    text = stringResource(Res.string.me_rankingqa_blessing_ranking),
                    modifier = Modifier
                        .padding(start = 16.dp),
                    color = color333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
                HeightSpace(16.dp)
                // fillMaxWidth with 16dp side padding makes long tip text wrap inside the margins.
                Text(
                    text = stringResource(Res.string.me_rankingqa_blessing_ranking_tip),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    color = color333,
                    fontSize = 14.sp
                )
            }
        }
    }
}
