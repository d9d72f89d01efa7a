package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.bubble_background
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.info_circle
import and.composeapp.generated.resources.me_edit_profile_dna
import and.composeapp.generated.resources.me_edit_profile_nothing
import and.composeapp.generated.resources.me_edit_profile_to_share
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.meet.NoAnimateDnaContent
import business.model.bean.Dna
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

/**
 * Each platform target must supply an actual for this. The callback's argument is nullable, so
 * callers have to handle null.
 */
expect fun toGallery(action: (String?) -> Unit)

@Composable
private fun DnaSection(
    list: List<Dna>,
    onDnaClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(Res.string.me_edit_profile_dna),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        ResImage(
            Res.drawable.info_circle,
            modifier = Modifier.padding(start = 7.dp, end = 5.dp).size(14.dp)
        )
        // The weighted spacer takes the leftover width, which pushes the share control to the
        // row's end.
        Spacer(Modifier.weight(1f))
        // Only the share text and arrow react to taps, not the whole header row.
        Row(
            modifier = Modifier.noIndicationClickable { onDnaClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(Res.string.me_edit_profile_to_share),
                color = lightTextColor,
                fontSize = 14.sp,
            )
            // size(16) comes before padding, so the 8dp start padding is taken out of the 16dp
            // box. That leaves an 8x16dp area, and Crop fills it by trimming the arrow's sides.
            ResImage(
                Res.drawable.arrow_right,
                modifier = Modifier.size(16.dp).padding(start = 8.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
    HeightSpace(15.dp)
    // The Box has no size of its own, so its fillMaxSize children take the parent's constraints.
    // The Column is declared later and draws over the background image.
    Box(modifier = Modifier) {
        // An empty list shows the placeholder and never calls NoAnimateDnaContent.
        if (list.isEmpty()) {
            ResImage(
                Res.drawable.bubble_background,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HeightSpace(24.dp)
                ResImage(
                    Res.drawable.empty_place_holder,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
                HeightSpace(12.dp)
                Text(
                    stringResource(Res.string.me_edit_profile_nothing),
                    color = Color(0xFF7D7D7D),
                    fontSize = 14.sp
                )
            }
        } else {
            NoAnimateDnaContent(list.toList())
        }
    }
}
