@file:JvmName("RongRongRankQAPageKt")

package business.me.rongrongrank

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rankingqa_title
import androidx.compose.runtime.Composable
import library.extension.LogCompositions
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource

@Composable
fun RongRongRankQAPageContent() {
    // Called in the composable body, so it runs on every recomposition and logs under this tag.
    LogCompositions("Compose::RongRongRankQAPageContent")
    Scaffold(
        title = stringResource(Res.string.me_rankingqa_title),
    ) {

    }
}
