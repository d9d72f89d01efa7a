/*
 * Renders two rows of a mate square list entry from a MateSquareItem: a name line with VIP styling
 * and badge, and a grey detail pill with gender icon, age, zodiac sign and optional city. Both
 * composables read item.accountInfo with null fallbacks, so an entry without account data still
 * renders placeholders. GenderIcon is private and used only inside the detail pill.
 */
package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gender_female_white
import and.composeapp.generated.resources.gender_male_white
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.VipIcon
import business.community.getZodiacSign
import business.find.bean.MateSquareItem
import business.meet.shimmer
import com.valentinilk.shimmer.shimmer
import library.extension.color333
import library.extension.color666
import library.extension.orZero
import library.widget.boyColor
import library.widget.girlColor
import library.widget.image.ResImage

@Composable
internal fun UserNameRow(item: MateSquareItem) {
    // A missing account or name shows "--"; a missing vipType becomes 0, and only values above
    // zero get VIP styling.
    val name = item.accountInfo?.showName ?: "--"
    val vipType = item.accountInfo?.vipType ?: 0

    // 名字颜色：VIP用红色，普通用深灰色
    val nameColor = if (vipType > 0) Color(0xFFCB3240) else color333

    // The row fills the width but reserves 72dp at its end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 72.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = name,
            color = nameColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W400,
            modifier = Modifier
                .wrapContentSize()
                .then(
                    if (vipType > 0) {
                        // VIP names also get the shimmer effect built from shimmer(); other names
                        // get the plain Modifier, so the chain is unchanged.
                        Modifier.shimmer(shimmer())
                    } else {
                        Modifier
                    }
                ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // Receives the raw nullable vipType, not the 0 fallback. requiredSize fixes 24dp whatever
        // the parent allows, and the 4dp start padding sits inside that size to gap the badge from
        // the name.
        VipIcon(
            vipType = item.accountInfo?.vipType,
            modifier = Modifier
                .requiredSize(24.dp)
                .padding(start = 4.dp)
        )
    }
}


@Composable
internal fun UserDetailRow(item: MateSquareItem) {
    Row(
        modifier = Modifier.padding(top = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The inner row is the 16dp-high rounded grey pill; the outer row only adds the 5dp top
        // gap.
        Row(
            modifier = Modifier
                .height(16.dp)
                .background(Color(0xFFF3F3F5), RoundedCornerShape(8.dp))
                .padding(start = 4.dp, end = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            //  图标
            GenderIcon(gender = item.accountInfo?.gender)

            //  年龄 + 星座
            val age = item.accountInfo?.age ?: 0
            // A null birthday becomes zero through orZero before the zodiac lookup. A null age
            // prints as 0, giving text like "0·" plus the sign.
            val zodiac = getZodiacSign(item.accountInfo?.birthday.orZero())
            Text(
                text = "$age·$zodiac",
                color = color666,
                fontSize = 10.sp,
                fontWeight = FontWeight.W400
            )

            //  地区
            item.city?.let { city ->
                if (city.isNotEmpty()) {
                    // The city brings its own "·" separator and appears only when non-null and
                    // non-empty, so no trailing dot is left without a city.
                    Text(
                        text = "·$city",
                        color = color666,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.W400
                    )
                }
            }
        }
    }
}

@Composable
private fun GenderIcon(gender: Int?) {
    // Only gender 1 counts as male; null or any other value gets the female icon and girlColor.
    val isMale = gender == 1
    val iconRes = if (isMale) Res.drawable.gender_male_white else Res.drawable.gender_female_white
    val tint = if (isMale) boyColor else girlColor

    // The white drawable is tinted so the icon takes the gender colour.
    ResImage(
        res = iconRes,
        modifier = Modifier.size(16.dp),
        colorFilter = ColorFilter.tint(tint)
    )
}
