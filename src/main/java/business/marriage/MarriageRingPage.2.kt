package business.marriage

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.common_date_format_text_to_minute
import and.composeapp.generated.resources.marriage_ring_item_add_info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.model.bean.RingProduct

import library.extension.orZero
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor

import org.jetbrains.compose.resources.stringResource

import platform.util.time2Date
import platform.widget.HeadNetImage

/**
 * The ColumnScope receiver is what makes align(CenterHorizontally) available here.
 */
@Composable
fun ColumnScope.RingImage(product: RingProduct) = Box(
    modifier = Modifier
        .padding(top = 25.dp)
        .size(130.dp)
        .align(Alignment.CenterHorizontally),
    contentAlignment = Alignment.TopStart
) {
    // Aligning this child to Center overrides the box's TopStart default. That leaves 15dp free on
    // each side of the 100dp image inside the 130dp box. Crop fills the square before the circular
    // clip, so non-square images leave no gaps.
    HeadNetImage(
        product.ringSmallBgImg,
        placeholder = Res.drawable.avatar_placeholder,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .align(Alignment.Center)
            .size(100.dp)
            .clip(CircleShape),
    )
}

@Composable
fun ColumnScope.RingName(product: RingProduct) = Text(
    product.name, modifier = Modifier
        .padding(
            top = 15.dp,
            bottom = 2.dp,
        )
        .align(Alignment.CenterHorizontally), color = darkTextColor, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
)


@Composable
fun ColumnScope.RingDescription(product: RingProduct) = Text(
    product.describe, modifier = Modifier
        .padding(bottom = 9.dp)
        .align(Alignment.CenterHorizontally),
    color = middleTextColor,
    fontSize = 12.sp
)

/**
 * A null addUser shows as an empty name. A null addTime or updatedAt becomes 0 through orZero, so
 * time2Date always gets a value to format. This item is not a ColumnScope extension and spans the
 * full width on its own.
 */
@Composable
fun RingAdditionalInfo(product: RingProduct) = Text(
    stringResource(
        Res.string.marriage_ring_item_add_info,
        product.addUser.orEmpty(),
        time2Date(
            product.addTime?.updatedAt.orZero(),
            stringResource(Res.string.common_date_format_text_to_minute)
        )
    ), modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .padding(vertical = 8.dp),
    color = lightTextColor,
    fontSize = 12.sp,
    textAlign = TextAlign.Center,
)
