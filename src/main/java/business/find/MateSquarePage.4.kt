package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.find.bean.MateSquareItem

// Mate card with the recruit type tag laid over it.
@Composable
fun MateSquareItem(
    item: MateSquareItem,
    playerUrl: String?,
    playCallback: (String) -> Unit,
    applyCallback: () -> Unit
) {
    Box(modifier = Modifier.wrapContentSize()) {
        // Padding before background leaves a 16dp/6dp margin outside the white rounded card, and
        // padding after it insets the content, so content sits 16 + 15 = 31dp from the Box's
        // sides.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 15.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UserInfoRow(item, applyCallback)
            LabelFlow(item)
            // The player is skipped both when voiceUrl is null and when it is empty.
            if (item.voiceUrl?.isNotEmpty() == true)
                VoicePlayer(item, playerUrl, playCallback)
            RecruitmentDeclaration(item)
            // A null picture list is passed as an empty one.
            MateSquareItemPictures(item.pictures ?: emptyList())
        }
        // Declared after the Column so the Box draws it over the card; top = 6.dp equals the
        // card's outer vertical padding, which puts the tag on the card's top edge.
        MateTypeTag(
            recruitType = item.recruitType,
            modifier = Modifier
                .padding(top = 6.dp, end = 16.dp)
        )
    }
}

@Composable
private fun MateItemCard(
    item: MateSquareItem,
    playerUrl: String?,
    playCallback: (String) -> Unit,
    applyCallback: () -> Unit
) {
    // Same card layout as MateSquareItem, without the recruit type tag laid over it.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 15.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        UserInfoRow(item, applyCallback)
        LabelFlow(item)
        if (item.voiceUrl?.isNotEmpty() == true)
            VoicePlayer(item, playerUrl, playCallback)
        RecruitmentDeclaration(item)
        MateSquareItemPictures(item.pictures ?: emptyList())
    }
}
