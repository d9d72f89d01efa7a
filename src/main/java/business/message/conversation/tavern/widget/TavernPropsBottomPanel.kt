/*
 * Builds the tavern chat's bottom panel of coin-priced prop cards: an optional gender-reveal card,
 * then topic-assist, same-city and location cards. Each card is one TavernPropCardRow with an
 * icon, a title, a subtitle and a "use" pill that shows its price. The panel holds no state of its
 * own, and every list, flag, price and action comes from the caller. Only the location card gets a
 * city chip, whose label comes from formatTavernLocationLabel. Pressing that card's pill sends the
 * caller the id string built by buildTavernLocationCityIds.
 */
package business.message.conversation.tavern.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_city_card
import and.composeapp.generated.resources.ic_gender_reveal_card
import and.composeapp.generated.resources.ic_locate_card
import and.composeapp.generated.resources.ic_thumbup_page_arrow_right
import and.composeapp.generated.resources.ic_topic_assist_card
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.tavern_gender_reveal_card
import and.composeapp.generated.resources.tavern_gender_reveal_card_desc
import and.composeapp.generated.resources.tavern_location_card
import and.composeapp.generated.resources.tavern_location_card_desc
import and.composeapp.generated.resources.tavern_same_city_card
import and.composeapp.generated.resources.tavern_same_city_card_desc
import and.composeapp.generated.resources.tavern_topic_assist_card
import and.composeapp.generated.resources.tavern_topic_assist_card_desc
import and.composeapp.generated.resources.tavern_use_card_price

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

/**
 * Takes the first element of each pair as a city id, drops zero ids, keeps at most the first 10
 * survivors and joins them with commas; [(0,"X"),(101,"A"),(202,"B")] gives "101,202", and a list
 * with no non-zero ids gives an empty string.
 */
internal fun buildTavernLocationCityIds(locations: List<Pair<Int, String>>): String =
    locations.map { it.first }.filter { it != 0 }.take(10).joinToString(",")

/**
 * Zero becomes an empty string and any other id becomes its decimal text, so 310 gives "310" and
 * -5 gives "-5".
 */
internal fun buildTavernMatchCityValue(cityId: Int): String =
    if (cityId == 0) "" else cityId.toString()

/**
 * Label for the city chip: entries with id 0 are ignored, and if none remain a fixed prompt to
 * pick a city is shown; otherwise the names of the first two are joined with the enumeration comma
 * and an ellipsis is added when more remain, so A, B, C gives "A、B…".
 */
private fun formatTavernLocationLabel(locations: List<Pair<Int, String>>): String {
    val available = locations.filter { it.first != 0 }
    if (available.isEmpty()) return "请选择城市"
    val head = available.take(2).joinToString("、") { it.second }
    return if (available.size > 2) "$head…" else head
}

/**
 * Prices are only passed through for display in each row's pill, and the four use callbacks fire
 * directly on tap, with nothing here asking for confirmation.
 */
@Composable
fun TavernPropsBottomPanel(
    modifier: Modifier = Modifier,
    locations: List<Pair<Int, String>>,
    onSelectLocations: () -> Unit,
    onUseSameCityCard: () -> Unit,
    onUseLocationCard: (String) -> Unit,
    onUseGenderRevealCard: () -> Unit,
    onUseTopicAssistCard: () -> Unit,
    showGenderRevealCard: Boolean = false,
    // Card prices in coins
    sameCityCardPrice: Int = 15,
    locationCardPrice: Int = 15,
    genderRevealCardPrice: Int = 10,
    topicAssistCardPrice: Int = 15,
) {
    // Border and background share the same 8dp rounded shape, so the outline follows the fill, and
    // spacedBy puts 8dp between the card rows.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .border(0.5.dp, Color(0x14FFFFFF), RoundedCornerShape(8.dp))
            .background(Color(0xFF272732), RoundedCornerShape(8.dp))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The flag defaults to false, so unless the caller turns it on the panel shows three rows
        // instead of four.
        if (showGenderRevealCard) {
            TavernPropCardRow(
                icon = Res.drawable.ic_gender_reveal_card,
                title = stringResource(Res.string.tavern_gender_reveal_card),
                subtitle = stringResource(Res.string.tavern_gender_reveal_card_desc),
                price = genderRevealCardPrice,
                locations = null,
                onSelectLocations = null,
                onUse = onUseGenderRevealCard,
            )
        }
        // Passing null locations means this row draws no city chip.
        TavernPropCardRow(
            icon = Res.drawable.ic_topic_assist_card,
            title = stringResource(Res.string.tavern_topic_assist_card),
            subtitle = stringResource(Res.string.tavern_topic_assist_card_desc),
            price = topicAssistCardPrice,
            locations = null,
            onSelectLocations = null,
            onUse = onUseTopicAssistCard,
        )
        TavernPropCardRow(
            icon = Res.drawable.ic_city_card,
            title = stringResource(Res.string.tavern_same_city_card),
            subtitle = stringResource(Res.string.tavern_same_city_card_desc),
            price = sameCityCardPrice,
            locations = null,
            onSelectLocations = null,
            onUse = onUseSameCityCard,
        )
        // The check is on the raw list, so a list holding only zero-id entries still picks the
        // resource description while the chip shows the pick-a-city prompt.
        val cardSubtitle = if (locations.isNotEmpty()) {
            stringResource(Res.string.tavern_location_card_desc)
        } else {
            "指定定位匹配你想要的TA"
        }
        // This is the only row given a non-null list, so it alone shows the chip; its onUse
        // rebuilds the id string at tap time from the list captured in the current composition.
        TavernPropCardRow(
            icon = Res.drawable.ic_locate_card,
            title = stringResource(Res.string.tavern_location_card),
            subtitle = cardSubtitle,
            price = locationCardPrice,
            locations = locations,
            onSelectLocations = onSelectLocations,
            onUse = { onUseLocationCard(buildTavernLocationCityIds(locations)) },
        )
    }
}

/**
 * Shared row layout for every card; the chip is drawn only when locations is non-null, and a null
 * onSelectLocations leaves the chip inert.
 */
@Composable
private fun TavernPropCardRow(
    icon: DrawableResource,
    title: String,
    subtitle: String,
    price: Int,
    locations: List<Pair<Int, String>>? = null,
    onSelectLocations: (() -> Unit)? = null,
    onUse: () -> Unit,
) {
    // The height is fixed at 70dp, and clip comes before background so the fill is cut to the
    // rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF1E1E28))
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the icon and text take whatever width the use pill leaves, so a long
        // title or chip never squeezes the pill.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(
                res = icon,
                modifier = Modifier.size(40.dp),
            )
            Column(
                modifier = Modifier.padding(start = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = title,
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // Only cards with a location list show the city picker
                    if (locations != null) {
                        // Padding comes before the clickable modifier, so taps on the chip's
                        // padded edge also count; the callback is invoked with a safe call because
                        // it is nullable.
                        Row(
                            modifier = Modifier
                                .background(ColorA(0x298CA9), RoundedCornerShape(30.dp))
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                                .noIndicationClickable { onSelectLocations?.invoke() },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Held to one line, so the label cannot grow the 70dp row taller.
                            Text(
                                text = formatTavernLocationLabel(locations),
                                color = Color.White,
                                fontSize = 10.sp,
                                maxLines = 1,
                            )
                            // The height is fixed at 9dp and the 17/16 aspect ratio sets the width
                            // to about 9.6dp; the tint turns the arrow white.
                            ResImage(
                                res = Res.drawable.ic_thumbup_page_arrow_right,
                                modifier = Modifier
                                    .height(9.dp)
                                    .aspectRatio(17f / 16f),
                                colorFilter = ColorFilter.tint(Color.White),
                            )
                        }
                    }
                }
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color(0x99FFFFFF),
                    fontSize = 12.sp,
                )
            }
        }
        // clickable comes before padding, so the whole rounded pill, padding included, reacts to a
        // tap.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(34.dp))
                .background(themeColorPurple)
                .noIndicationClickable { onUse() }
                .padding(horizontal = 14.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(Res.string.mall_decoration_immediate_use),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(
                    res = Res.drawable.coin,
                    modifier = Modifier.size(12.dp),
                )
                Text(
                    text = stringResource(Res.string.tavern_use_card_price, price),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
