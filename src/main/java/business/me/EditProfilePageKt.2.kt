package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.me_edit_profile_about_me
import and.composeapp.generated.resources.me_edit_profile_about_me_tip
import and.composeapp.generated.resources.me_edit_profile_edit_about_me
import and.composeapp.generated.resources.me_person_edit
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

// Lays out the about-me heading, its edit entry and either the expandable text or the
// empty-state prompt.
@Composable
private fun AboutMeSection(aboutMe: String,
                           guideInfo: List<Int>,
                           onAboutMeClick: () -> Unit,
                           onEditAboutMeClick: () -> Unit) {

    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 10.dp, start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_edit_profile_about_me),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )

        // The weighted spacer takes the leftover width and pushes the edit entry to the row's end.
        Spacer(modifier = Modifier.weight(1f))

        // The header edit entry appears only when there is text. The empty state below offers its
        // own edit link, so one of the two entries is always visible.
        if (aboutMe.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .noIndicationClickable {
                        onAboutMeClick.invoke()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.me_person_edit),
                    color = lightTextColor,
                    fontSize = 14.sp,
                )
                // The 8dp start padding sits inside the 16dp size, so the arrow is drawn in an 8dp
                // by 16dp area, and Crop fills that area.
                ResImage(
                    resource = Res.drawable.arrow_right,
                    modifier = Modifier.size(16.dp).padding(start = 8.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    // The horizontal padding comes before the background, so the grey panel is inset 15dp on each
    // side rather than running edge to edge.
    Box(modifier = Modifier
        .padding(top = 15.dp)
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .background(color = Color(0xFFF3F3F5), shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        if (aboutMe.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(Res.string.me_edit_profile_about_me_tip),
                    modifier = Modifier.padding(top = 24.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
                // This link goes to onEditAboutMeClick, not onAboutMeClick, so the empty state and
                // the header entry can lead to different places.
                Row(
                    modifier = Modifier.padding(top = 12.dp, bottom = 24.dp)
                        .noIndicationClickable {
                            onEditAboutMeClick.invoke()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.me_edit_profile_edit_about_me),
                        color = Color(0xFF20C6ED),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The tint uses the same colour as the link text, so the arrow reads as part
                    // of the link.
                    ResImage(
                        resource = Res.drawable.arrow_right,
                        modifier = Modifier.size(16.dp).padding(start = 8.dp),
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(Color(0xFF20C6ED))
                    )
                }
            }
        } else {
            // The text is collapsed to four lines at first.
            ExpandableText(
                text = aboutMe,
                minimizedMaxLines = 4,
                maximizedTextColor = Color(0xFF666666),
                modifier = Modifier.padding(15.dp),
                showMoreIcon = Res.drawable.ic_text_expand
            )
        }
    }
}
