package business.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog

private fun showRelateChatRoomDialog(model: PublishFeedPageModel){
    // The sheet fills 0.72 of the height the dialog allows, and only its top corners are rounded
    // because it rests on the bottom edge.
    showBottomDialog(){ dismiss ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.72f)
                .background(
                    Color.White,
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp,
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                )
                .navigationBarsPadding()
                // consume taps on the sheet body so they do nothing
                .noIndicationClickable {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeightSpace(16.dp)
            // Only the title is centred; the column keeps other children start-aligned.
            Text(
                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                text = "关联派对",
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpace(8.dp)
            // The list gets the same dismiss callback the dialog supplied, so the sheet can be
            // closed from inside it.
            RelatePartyListContent(model, dismiss)
        }
    }
}
