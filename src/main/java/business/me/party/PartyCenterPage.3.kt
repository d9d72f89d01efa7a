package business.me.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_party
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.me.model.bean.AgencyInfoBean
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.background
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage

// Selects the given index and launches the matching background work on the IO dispatcher.
private fun partyCenterPageContentLambda13(
    index: Int,
    scope: CoroutineScope,
    selectedIndex: MutableState<Int>,
    list: SnapshotStateList<Any>,
    key: String,
    state1: MutableState<Any?>,
    state2: MutableState<Any?>,
    state3: MutableState<Any?>,
    state4: MutableState<Any?>
) {
    // The selection is updated synchronously, before the background job is even scheduled.
    partyCenterPageContentLambda7(selectedIndex, index)
    partyCenterPageContentJob(list, key, state1, state2, state3, selectedIndex, state4).apply {
        // The launched job is not kept here, so only cancelling scope stops it. DEFAULT schedules
        // it at once, and the IO dispatcher keeps its work off the calling thread.
        scope.launch(context = Dispatchers.IO, start = CoroutineStart.DEFAULT, block = this)
    }
}

@Composable
private fun BackgroundImage() {
    ResImage(
        res = Res.drawable.background_top_party,
        modifier = Modifier.fillMaxWidth().aspectRatio(1.2931035f),
        contentScale = ContentScale.Crop,
    )
}

@Composable
private fun AccountInfoSection(account: Account, bean: AgencyInfoBean?) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountAvatar(account = account, size = 60.dp)
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = account.name,
                fontSize = 17.sp,
                color = darkTextColor,
                modifier = Modifier
            )
            Row(
                modifier = Modifier.padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "主播",
                    fontSize = 11.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .background(
                            colors = listOf(ColorA(0xFFC446), ColorA(0xFF52C9)),
                            shape = RoundedCornerShape(10.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 1.dp)
                )
                Text(
                    text = bean?.name ?: "",
                    fontSize = 12.sp,
                    color = middleTextColor,
                    modifier = Modifier
                )
            }
        }
    }
}
