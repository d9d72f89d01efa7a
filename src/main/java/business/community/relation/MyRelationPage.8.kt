package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.button_relation_invite
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.privilege_lock_icon
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.relation.model.BondCard
import business.community.relation.model.BondSlotItem
import business.community.relation.model.BondSlotStatus
import business.community.relation.model.BondType
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.AddButton
import library.widget.image.ResImage
import platform.widget.CircleNetImage

private val SoftPink = Color(0xFFFF7AA2)
private val SoftPinkLight = Color(0xFFFEB4CF)

// Draws one bond slot card: its gradient, its click handling and its status-dependent content.
@Composable
private fun GeneralSlotCard(
    item: BondSlotItem,
    modifier: Modifier = Modifier,
    unlockEnabled: Boolean = false,
    onInvite: () -> Unit,
    onUnlock: () -> Unit = {},
    onClickBond: (BondCard) -> Unit,
) {
    val H_PADDING = 12.dp

    val bond = item.bond
    // Any status other than 2 or 3 is treated as 1
    val status = when (item.status) {
        2 -> 2
        3 -> 3
        else -> 1
    }
    // Later branches read bond without a null check. They are only reached when this is false, so
    // bond is non-null there.
    val isEmptySlot = item.empty || bond == null
    val isStatus3 = status == 3
    val isStatus2 = status == 2

    // Status 3 is checked first, so a status-3 slot is always grey, whether or not it is empty or
    // holds a bond.
    val gradient = when {
        isStatus3 -> listOf(Color(0xFFE8E8E8), Color(0xFFE0E0E0))
        isEmptySlot || isStatus2 -> listOf(Color.White, Color.White)
        else -> when (bond.bondType) {
            2 -> listOf(
                ColorA(0xFFF6FF),
                ColorA(0xFFCFD8)
            )
            3 -> listOf(
                ColorA(0xFEFDFE),
                ColorA(0xFFE2C5)
            )
            else -> listOf(
                ColorA(0xFEFDFE),
                ColorA(0xD7EFFF)
            )
        }
    }
    // Bond type 4 gets its own text colour but takes the default gradient from the else branch
    // above.
    val textColor = when {
        isStatus3 -> Color(0xFF9A9A9A)
        isEmptySlot || isStatus2 -> SoftPink
        else -> when (bond.bondType) {
            2 -> Color(0xFFD64F6D)
            3 -> Color(0xFFE0A000)
            4 -> Color(0xFF4A8AD4)
            else -> SoftPink
        }
    }
    val shape = RoundedCornerShape(14.dp)

    Column(
        modifier = modifier
            .height(145.dp)
            .shadow(if (isStatus3) 2.dp else 8.dp, shape, clip = false)
            .background(gradient, shape)
            .noIndicationClickable(
                onClick = {
                    if (!isStatus3) {
                        // Status 2 wins over the empty check, so tapping a status-2 slot always
                        // asks to unlock and never to invite. Taps on a status-3 slot do nothing.
                        if (isStatus2) onUnlock()
                        else if (isEmptySlot) onInvite()
                        else onClickBond(bond)
                    }
                }
            )
            .padding(horizontal = H_PADDING, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // All placeholder states share one title. A filled bond uses bondTypeName and falls back
        // to BondType.nameOf when that is empty.
        Text(
            text = if (isEmptySlot || isStatus2 || isStatus3) "关系位" else bond.bondTypeName.ifEmpty { BondType.nameOf(bond.bondType) },
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )

        // This weighted spacer takes the free height of the fixed 145dp card, so the content below
        // sits at the bottom.
        Spacer(Modifier.weight(1f))

        if (isEmptySlot || !BondSlotStatus.isUsable(status)) {
            // Status 2 and 3 get their own prompts. Every other case here has status 1 and shows
            // the invite prompt.
            when {
                isStatus2 -> {
                    Box(
                        Modifier.size(64.dp).background(SoftPinkLight, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(
                            Res.drawable.privilege_lock_icon,
                            Modifier.size(28.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                    HeightSpace(12.dp)
                    // unlockEnabled only changes the alpha, from 1 to 0.55. A tap still calls
                    // onUnlock either way.
                    Box(
                        Modifier
                            .graphicsLayer { alpha = if (unlockEnabled) 1f else 0.55f }
                            .noIndicationClickable(onClick = onUnlock),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(Res.drawable.button_relation_invite, Modifier.size(width = 73.dp, height = 23.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            ResImage(Res.drawable.coin, Modifier.size(14.dp))
                            Text(
                                text = "${item.unlockPrice}",
                                color = Color.White,
                                fontSize = 13.sp, fontWeight = FontWeight.Medium,
                            )
                        }
                    }
                }
                isStatus3 -> {
                    Box(
                        Modifier.size(64.dp).background(Color(0xFFBDBDBD), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "Lv${item.unlockLevel.coerceAtLeast(1)}开放",
                            color = Color.White,
                            fontSize = 11.sp, fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                    HeightSpace(12.dp)
                    // This invite button has no click handler and is drawn at 0.35 alpha. Status 3
                    // offers no action.
                    Box(
                        Modifier,
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(
                            Res.drawable.button_relation_invite,
                            Modifier.size(width = 73.dp, height = 23.dp).graphicsLayer { alpha = 0.35f }
                        )
                        Text(
                            text = "邀请", color = Color.White.copy(0.7f),
                            fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        )
                    }
                }
                else -> {
                    Box(
                        Modifier.size(64.dp).background(SoftPinkLight, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        AddButton(22.dp, 3.dp, 3.dp, Color.White)
                    }
                    HeightSpace(12.dp)
                    // This button calls the same onInvite that a tap elsewhere on an empty card
                    // triggers.
                    Box(
                        Modifier.noIndicationClickable(onClick = onInvite),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(Res.drawable.button_relation_invite, Modifier.size(width = 73.dp, height = 23.dp))
                        Text(
                            text = "邀请",
                            color = Color.White,
                            fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        } else {
            // The small avatar is preferred, with the full avatar as fallback. With no partner the
            // URL is null.
            val avatarSmallUrl = bond.partner?.avatarSmallUrl ?: bond.partner?.avatar
            CircleNetImage(
                avatarSmallUrl, 64.dp,
                Modifier.bondAvatarDoubleBorder(bond.bondType),
            )
            HeightSpace(6.dp)
            // A missing partner name shows as blank, and long names are cut to one line with an
            // ellipsis.
            Text(
                text = bond.partner?.name ?: "", color = color333, fontSize = 12.sp,
                textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            HeightSpace(2.dp)
            Text(text = "在一起${bond.togetherDays}天", color = color999, fontSize = 10.sp, maxLines = 1)
            HeightSpace(4.dp)
        }
    }
}
