/*
 * Renders one ClientServiceQuestion as a 45 dp tall row showing its question text, a right arrow
 * and a thin divider underneath. Clicking the row encodes the whole question to a string with the
 * shared jsonUtil format and the class's generated serializer, then passes that string to navigate
 * inside a ClientServiceDetailPage, so the detail page receives the question as text. Both lambdas
 * here build the same row, and they share no state or call order.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.ClientServiceQuestion
import kotlinx.serialization.StringFormat
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.image.ResImage
import platform.navigate

// Question rows of the client service page; a click opens the question's detail page.
internal object `ComposableSingletons$ClientServicePageKt` {

    /**
     * The question is encoded only when the row is clicked, not while it is composed, so each
     * click serializes the item this row was given.
     */
    internal val `lambda$1112368757`: @Composable (ClientServiceQuestion) -> Unit = { item: ClientServiceQuestion ->
        Column(
            modifier = Modifier
                .padding(start = 15.dp)
                .fillMaxWidth()
                .height(height = 45.dp)
                .noIndicationClickable(onClick = {
                    val json: StringFormat = jsonUtil
                    val detail: String = json.encodeToString(serializer = ClientServiceQuestion.Companion.serializer(), value = item)
                    navigate(ClientServiceDetailPage(detail))
                }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1 gives the Box the height the divider leaves in the fixed 45 dp column, 45 −
            // 0.5 = 44.5 dp, so the text and arrow center above the divider.
            Box(
                modifier = Modifier
                    .weight(weight = 1.0f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // CenterStart overrides the Box's TopStart default and centers the text vertically
                // at the left.
                Text(
                    text = item.question,
                    modifier = Modifier.align(alignment = Alignment.CenterStart),
                    color = darkTextColor,
                    fontSize = 15.sp
                )
                // The 15 dp end padding matches the column's 15 dp start padding, placing the
                // arrow 15 dp from the right edge; Crop fills the 16 dp square.
                ResImage(
                    Res.drawable.arrow_right,
                    Modifier
                        .padding(end = 15.dp)
                        .size(size = 16.dp)
                        .align(alignment = Alignment.CenterEnd),
                    contentScale = ContentScale.Crop
                )
            }
            // The divider comes after the weighted Box, so it always sits at the bottom of the row
            // and separates consecutive questions.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = dividerColor
            )
        }
    }

    /**
     * Builds the same row and click behavior as the first lambda.
     */
    internal val `lambda$136923708`: @Composable (ClientServiceQuestion) -> Unit = { item: ClientServiceQuestion ->
        Column(
            modifier = Modifier
                .padding(start = 15.dp)
                .fillMaxWidth()
                .height(height = 45.dp)
                .noIndicationClickable(onClick = {
                    val json: StringFormat = jsonUtil
                    val detail: String = json.encodeToString(serializer = ClientServiceQuestion.Companion.serializer(), value = item)
                    navigate(ClientServiceDetailPage(detail))
                }),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The layout matches the first row: 44.5 dp of content above a 0.5 dp divider.
            Box(
                modifier = Modifier
                    .weight(weight = 1.0f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = item.question,
                    modifier = Modifier.align(alignment = Alignment.CenterStart),
                    color = darkTextColor,
                    fontSize = 15.sp
                )
                // The arrow carries no click handler of its own; the whole column's click opens
                // the detail page.
                ResImage(
                    Res.drawable.arrow_right,
                    Modifier
                        .padding(end = 15.dp)
                        .size(size = 16.dp)
                        .align(alignment = Alignment.CenterEnd),
                    contentScale = ContentScale.Crop
                )
            }
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = dividerColor
            )
        }
    }
}
