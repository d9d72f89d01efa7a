/*
 * Shows a static explanation screen for the blessing ranking. RongRongRankQAPage is a RouteScreen
 * that exposes its route string and hands rendering to RongRongRankQAPageContent. That composable
 * lays out a titled Scaffold, a hairline divider, and a white, vertically scrollable area with a
 * heading and a tip paragraph, all taken from string resources. The only state is the remembered
 * scroll position.
 */
@file:JvmName("RongRongRankQAPageKt")

package business.me.rongrongrank

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rankingqa_title
import library.extension.LogCompositions
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.me_rankingqa_blessing_ranking
import and.composeapp.generated.resources.me_rankingqa_blessing_ranking_tip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color333
import library.widget.dividerColor

class RongRongRankQAPage : RouteScreen() {
    /**
     * The route comes from the companion constant, so navigation code can refer to ROUTE without
     * creating a page instance.
     */
    override val route: String = ROUTE
    companion object{
        const val ROUTE = "rongRongRankQAPage"
    }

    @Composable
    override fun Content() {
        RongRongRankQAPageContent()
    }
}

@Composable
fun RongRongRankQAPageContent() {
    LogCompositions("Compose::RongRongRankQAPageContent")
    Scaffold(
        title = stringResource(Res.string.me_rankingqa_title),
    ) {
        // A 0.5dp divider drawn directly under the scaffold title.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(dividerColor)
        )
        // weight(1f) gives this Box whatever space the scaffold's content layout has left after
        // the divider.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(Color.White)
        ) {
            // With fillMaxSize inside the weighted Box, the Column scrolls only when the text is
            // taller than that space. rememberScrollState keeps the scroll offset across
            // recompositions.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart)
                    .verticalScroll(rememberScrollState())
            ) {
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
                // fillMaxWidth plus 16dp horizontal padding makes the long tip wrap inside equal
                // margins. The heading above has only start padding because it stays on one line.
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
