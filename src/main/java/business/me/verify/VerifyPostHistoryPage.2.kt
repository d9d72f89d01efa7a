package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifyposthistory_title
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.verify.model.VerifyPostHistoryBean
import business.me.verify.model.VerifyStoryHistoryBean
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
private fun PageHeader() {
    Box(modifier = Modifier.fillMaxWidth().background(Color.White)) {
        // Remembering the function reference keeps one click handler across recompositions.
        ResImage(Res.drawable.navigate_back, modifier = Modifier.padding(10.dp).size(24.dp).align(Alignment.CenterStart).noIndicationClickable(onClick = remember { ::navigateBack }))
        Text(stringResource(Res.string.me_verifyposthistory_title), modifier = Modifier.align(Alignment.Center), color = darkTextColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun VerifyPostHistory(model: VerifyPostHistoryPageViewModel, type: Int) {
    // statusBarsPadding comes before background, so the background is drawn only below the status
    // bar inset.
    Column(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PageHeader()
        Polymer(
            states = model.polymerState, modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            dataProvider = remember(type) { { _, pageToken ->
                getHistoryData(type, pageToken)
            } },
            typeRegister = remember(type, model) {
                {
                    // Rows are picked by item class, so post and story entries can share one list.
                    register(VerifyPostHistoryBean::class) { historyItem ->
                        PostHistoryItem(historyItem, type, model)
                    }
                    register(VerifyStoryHistoryBean::class) { historyItem ->
                        StoryHistoryItem(historyItem, type, model)
                    }
                }
            }
        )
    }
}
