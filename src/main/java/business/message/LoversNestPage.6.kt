/*
 * Shows the current ring's background picture above its gift value in a centered column, reading
 * both from a LoversNestViewModel.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rong_rank_blessing_value
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import org.jetbrains.compose.resources.stringResource
import platform.widget.ThumbnailNetImage

@Composable
private fun CenterRingInfo(model: LoversNestViewModel){
    Column(
        modifier = Modifier
            .padding(horizontal = 7.dp)
            .wrapContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            // isNullOrEmpty on the safe-call chain is true when currentRing is null, its bg is
            // null or bg is empty, so the image is drawn only for a non-empty bg.
            if (!model.currentRing?.bg.isNullOrEmpty()){
                ThumbnailNetImage(
                    model.currentRing?.bg?:"",
                    modifier = Modifier.size(50.dp).clip(RoundedCornerShape(4.dp)),
                )
            }
        }
        // The 6 dp gap is added even when no image is drawn, so the text still starts 6 dp below
        // the empty Box.
        HeightSpace(6.dp)
        // showGiftValue is turned into a string and fills the format argument of the resource
        // text, drawn in white at CC/FF (about 80%) opacity.
        Text(
            text = stringResource(Res.string.me_rong_rank_blessing_value,model.showGiftValue.toString()),
            color = Color(0xCCFFFFFF),
            fontSize = 14.sp,
        )
    }
}
