/*
 * Shows a profile section with two switchable tabs: a token wall and a row of relation slot cards,
 * backed by two network calls. RelationSlotsTokenSection owns the state. It fetches the bond home
 * reply unless one is passed in, fetches the token wall the first time its tab is shown, and
 * routes clicks either to caller callbacks or to default navigation. buildDisplaySlots turns the
 * reply into an ordered slot list for RelationSlotMiniCardsRow, and RelationTokenWallRow renders
 * token cards or a single empty card. Bond type numbers pick both a card background and a tag
 * colour through matching when branches.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_item_bro
import and.composeapp.generated.resources.bg_item_company
import and.composeapp.generated.resources.bg_item_cp
import and.composeapp.generated.resources.bg_item_sis
import and.composeapp.generated.resources.bg_token
import and.composeapp.generated.resources.bg_token_empty
import and.composeapp.generated.resources.button_relation_invite
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.community.relation.model.BondCard
import business.community.relation.model.BondHomeReply
import business.community.relation.model.BondSlotItem
import business.community.relation.model.BondSlotStatus
import business.community.relation.model.BondTokenWallItem
import business.community.relation.model.BondType
import business.community.relation.model.generalBondSlotComparator
import business.model.api.getRelationBondHome
import business.model.api.getRelationBondTokenWall
import business.model.bean.Account
import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.AddButton
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.widget.CircleNetImage
import platform.widget.NetImage

/**
 * Default accent for empty slots, the invite control and the light-theme tab underline; TagCp
 * holds the same colour value.
 */
private val SoftPink = Color(0xFFFF7AA2)
private val TagCp = Color(0xFFFF7AA2)
private val TagBestie = Color(0xFFF87AAB)
private val TagCompanion = Color(0xFFFFB84D)
private val TagBrother = Color(0xFF6BA6E8)

/**
 * Maps a bond type to a card background: 2, 3 and 4 have their own drawables, and every other
 * value, including the 0 and 1 that RelationSlotMiniCard falls back to, gets bg_item_cp. Keep this
 * in step with the tag colour branches in RelationSlotMiniCard.
 */
private fun relationSlotItemBg(bondType: Int): DrawableResource {
    return when (bondType) {
        2 -> Res.drawable.bg_item_sis
        3 -> Res.drawable.bg_item_company
        4 -> Res.drawable.bg_item_bro
        else -> Res.drawable.bg_item_cp
    }
}

/**
 * Stateful entry point that holds the selected tab, the bond home reply and the token list, loads
 * data through LaunchedEffect and passes it to stateless rows. When bondHome is supplied, no bond
 * home request is made. relationTabFirst swaps which index each tab gets. onInvite, onClickPartner
 * and onClickToken replace the built-in dialog and navigation.
 */
@Composable
fun RelationSlotsTokenSection(
    accountId: String,
    bondHome: BondHomeReply? = null,
    darkTheme: Boolean = false,
    relationTabTitle: String = "关系位",
    relationTabFirst: Boolean = false,
    tabSelectedColor: Color? = null,
    tabNormalColor: Color? = null,
    tabUnderlineColor: Color? = null,
    showInviteOnEmpty: Boolean = true,
    inviteChannel: String = "relation_space",
    onClickBond: (business.community.relation.model.BondCard) -> Unit,
    onClickPartner: ((Account) -> Unit)? = null,
    onClickToken: ((BondTokenWallItem) -> Unit)? = null,
    onInvite: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Not keyed on accountId, so the chosen tab survives a switch to another account while the
    // data states below reset.
    var selectedTab by remember { mutableIntStateOf(0) }
    // Keyed on both inputs so a newly passed reply shows at once. With bondHome null this stays
    // null until the fetch finishes, so the slot row is empty in the meantime, since
    // buildDisplaySlots returns no items for null.
    var home by remember(accountId, bondHome) { mutableStateOf(bondHome) }
    // tokens and tokensLoaded reset together whenever accountId changes, which re-enables the
    // one-time token fetch for the new account.
    var tokens by remember(accountId) { mutableStateOf<List<BondTokenWallItem>>(emptyList()) }
    var tokensLoaded by remember(accountId) { mutableStateOf(false) }
    // With relationTabFirst false the token tab is index 0, which is the default selection, so
    // tokens load on first composition; with it true they load only after a tap on index 1.
    val tokenTabIndex = if (relationTabFirst) 1 else 0
    val relationTabIndex = if (relationTabFirst) 0 else 1
    val tabs = if (relationTabFirst) listOf(relationTabTitle, "信物墙") else listOf("信物墙", relationTabTitle)

    // A passed-in reply wins. Otherwise the reply is fetched, and a null response leaves home
    // null, which renders no slot cards at all rather than the placeholder set.
    LaunchedEffect(accountId, bondHome) {
        home = bondHome ?: getRelationBondHome(accountId)?.data
    }
    LaunchedEffect(accountId, selectedTab) {
        // Returns early when another tab is selected or tokens were already fetched for this
        // account, so switching tabs back and forth makes at most one request per accountId.
        if (selectedTab != tokenTabIndex || tokensLoaded) return@LaunchedEffect
        val wall = getRelationBondTokenWall(accountId)?.data
        // A failed or empty response still marks the wall as loaded, so it shows the empty card
        // and is not retried until accountId changes.
        tokens = wall?.items ?: emptyList()
        tokensLoaded = true
        // Tracked only after a completed fetch, so the view event fires once per account, not on
        // every visit to the tab.
        RelationBondTrack.trackTokenWallView()
    }

    // Decides whether an invite opens the dialog with no fixed receiver (own profile) or addressed
    // to the viewed account.
    val isSelf = accountId == AccountManager.accountId
    val slots = home
    // Recomputed only when home is replaced, not on tab switches or other recompositions.
    val slotList = remember(slots) { buildDisplaySlots(slots) }
    // The fallback handlers skip navigation when the id is empty, so clicks on partner or token
    // data without an id do nothing.
    val defaultOpenPartner: (Account) -> Unit = { partner ->
        if (partner.id.isNotEmpty()) navigate(PersonMainPage(partner.id, partner))
    }
    val defaultOpenToken: (BondTokenWallItem) -> Unit = { token ->
        if (token.bondId.isNotEmpty()) RelationSpacePage.open(token.bondId)
    }

    Column(modifier = modifier.fillMaxWidth()) {
        RelationBondSubTabs(
            tabs = tabs,
            selectedIndex = selectedTab,
            darkTheme = darkTheme,
            onSelected = { selectedTab = it },
            selectedTextColor = tabSelectedColor,
            normalTextColor = tabNormalColor,
            underlineColor = tabUnderlineColor
        )
        HeightSpace(10.dp)
        // when compares against computed indices rather than constants; the two indices are always
        // 0 and 1 in some order, so exactly one branch is shown.
        when (selectedTab) {
            tokenTabIndex -> RelationTokenWallRow(tokens, onClickItem = onClickToken ?: defaultOpenToken)
            // The invite lambda maps slotType 1 to initial bond type 1 and any other slot type to
            // 2. A caller-supplied onInvite takes priority and receives neither the slot nor that
            // bond type.
            relationTabIndex -> RelationSlotMiniCardsRow(
                slots = slotList,
                showInviteOnEmpty = showInviteOnEmpty,
                onClickBond = onClickBond,
                onClickPartner = onClickPartner ?: defaultOpenPartner,
                onInvite = { slot ->
                    val bt = if (slot.slotType == 1) 1 else 2
                    when {
                        onInvite != null -> onInvite()
                        // On the own profile the dialog opens without a fixed receiver; the else
                        // branch pins the receiver to the viewed accountId.
                        isSelf -> showCreateRelationBondDialog(initialBondType = bt, inviteChannel = inviteChannel)
                        else -> showCreateRelationBondDialog(initialBondType = bt, fixedReceiverId = accountId, inviteChannel = inviteChannel)
                    }
                }
            )
        }
    }
}

/**
 * Stateless tab strip that reports taps through onSelected and relies on the caller to feed the
 * new index back as selectedIndex. Each colour argument that is null falls back to a value picked
 * by darkTheme.
 */
@Composable
fun RelationBondSubTabs(
    tabs: List<String>,
    selectedIndex: Int,
    darkTheme: Boolean,
    onSelected: (Int) -> Unit,
    selectedTextColor: Color? = null,
    normalTextColor: Color? = null,
    underlineColor: Color? = null,
    modifier: Modifier = Modifier
) {
    val selectedColor = selectedTextColor ?: if (darkTheme) Color.White else color333
    val normalColor = normalTextColor ?: if (darkTheme) Color.White.copy(alpha = 0.45f) else color999
    val indicatorTint = underlineColor ?: if (darkTheme) Color.White else SoftPink
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tabs are identified only by position, so the order of titles must match the indices the
        // caller compares against.
        tabs.forEachIndexed { index, title ->
            val selected = selectedIndex == index
            Column(
                modifier = Modifier.noIndicationClickable { onSelected(index) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = if (selected) selectedColor else normalColor,
                    fontSize = 14.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                )
                HeightSpace(4.dp)
                // The underline box is drawn for every tab and only made transparent when
                // unselected, so all tabs keep the same height and the row does not shift on
                // selection.
                Box(
                    modifier = Modifier
                        .width(28.dp)
                        .height(3.dp)
                        .background(if (selected) indicatorTint else Color.Transparent, RoundedCornerShape(2.dp))
                )
            }
        }
    }
}

/**
 * Stateless horizontal list of slot cards; it binds each card's invite callback to that card's
 * slot so the parent learns which slot was tapped.
 */
@Composable
fun RelationSlotMiniCardsRow(
    slots: List<BondSlotItem>,
    showInviteOnEmpty: Boolean,
    onClickBond: (business.community.relation.model.BondCard) -> Unit,
    onClickPartner: (Account) -> Unit,
    onInvite: (BondSlotItem) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Keys combine slotType and slotIndex, so two slots sharing both values in one list would
        // break LazyRow, which requires unique keys; the placeholder set produces 1_0, 2_1, 2_2
        // and 2_3.
        items(slots, key = { "${it.slotType}_${it.slotIndex}" }) { slot ->
            RelationSlotMiniCard(
                slot = slot,
                showInviteOnEmpty = showInviteOnEmpty,
                onClickBond = onClickBond,
                onClickPartner = onClickPartner,
                onInvite = { onInvite(slot) }
            )
        }
    }
}

/**
 * Fixed 100 by 148 dp card with two layouts. An empty slot shows an add mark and an optional
 * invite button. An occupied slot shows the partner avatar, name, type tag and day count.
 */
@Composable
fun RelationSlotMiniCard(
    slot: BondSlotItem,
    showInviteOnEmpty: Boolean,
    onClickBond: (business.community.relation.model.BondCard) -> Unit,
    onClickPartner: (Account) -> Unit,
    onInvite: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A bond is ignored when the slot is flagged empty, so the empty flag wins even if the reply
    // still carries a bond.
    val bond = slot.bond?.takeIf { !slot.empty }
    // Without a bond, slotType 1 falls back to bond type 1 and other slot types to 0; both reach
    // the else branches, giving bg_item_cp and TagCp.
    val bondType = bond?.bondType ?: if (slot.slotType == 1) 1 else 0

    Box(
        modifier = modifier
            .width(100.dp)
            .height(148.dp)
            .noIndicationClickable {
                // An empty slot invites only when showInviteOnEmpty is true and otherwise ignores
                // the tap; an occupied slot opens its bond.
                when {
                    bond == null || slot.empty -> { if (showInviteOnEmpty) onInvite() }
                    else -> onClickBond(bond)
                }
            }
    ) {
        ResImage(
            res = relationSlotItemBg(bondType),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the same emptiness test as the click handler, so the layout shown and the tap
            // behaviour always agree.
            if (bond == null || slot.empty) {
                Text(
                    text = "关系位",
                    color = SoftPink,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .background(SoftPink.copy(alpha = 0.2f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        AddButton(18.dp, 2.5.dp, 2.5.dp, color = SoftPink)
                    }
                }
                // The invite button has its own click handler calling the same onInvite, so
                // tapping it or tapping elsewhere on the empty card leads to the same call.
                if (showInviteOnEmpty) {
                    Box(
                        modifier = Modifier.noIndicationClickable { onInvite() },
                        contentAlignment = Alignment.Center
                    ) {
                        ResImage(
                            res = Res.drawable.button_relation_invite,
                            modifier = Modifier.size(64.dp, 22.dp)
                        )
                        Text(
                            text = "邀请",
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            } else {
                // partner may be null even when a bond is present; the avatar then gets a null
                // model, the name is empty and the avatar's click handler calls nothing.
                val partner = bond.partner
                // Avatar taps go to onClickPartner rather than onClickBond; the small avatar URL
                // is preferred over the full one.
                CircleNetImage(
                    modifier = Modifier
                        .border(1.5.dp, Color.White, CircleShape)
                        .noIndicationClickable { partner?.let { onClickPartner(it) } },
                    model = partner?.avatarSmallUrl ?: partner?.avatar,
                    size = 50.dp
                )
                HeightSpace(6.dp)
                Text(
                    text = partner?.name.orEmpty(),
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )
                HeightSpace(11.dp)
                // Uses the same branches as relationSlotItemBg. For example, bond type 3 gives
                // bg_item_company and TagCompanion, while 5 falls to bg_item_cp and TagCp.
                val tagColor = when (bondType) {
                    2 -> TagBestie
                    3 -> TagCompanion
                    4 -> TagBrother
                    else -> TagCp
                }
                Box(
                    modifier = Modifier
                        .background(tagColor, RoundedCornerShape(10.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    // An empty bondTypeName falls back to BondType.nameOf(bondType); with level 5
                    // the label is that name followed by " LV5".
                    Text(
                        text = "${bond.bondTypeName.ifEmpty { BondType.nameOf(bondType) }} LV${bond.level}",
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )
                }
                HeightSpace(6.dp)
                // togetherDays is shown unformatted, followed by the fixed unit character.
                Text(
                    text = "${bond.togetherDays}天",
                    color = color999,
                    fontSize = 11.sp,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Always shows at least one card: the empty placeholder when the list is empty, otherwise one card
 * per token. A null onClickItem gives cards with no click handler at all.
 */
@Composable
fun RelationTokenWallRow(
    items: List<BondTokenWallItem>,
    modifier: Modifier = Modifier,
    onClickItem: ((BondTokenWallItem) -> Unit)? = null
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        if (items.isEmpty()) {
            item { RelationTokenWallEmptyCard() }
        } else {
            // Keys join partnerId, productId and bondId with '|', so tokens must be unique on that
            // triple. The row never passes locked, so its cards use the default false.
            items(items, key = { "${it.partnerId}|${it.productId}|${it.bondId}" }) { token ->
                RelationTokenWallCard(
                    item = token,
                    onClick = onClickItem?.let { handler -> { handler(token) } }
                )
            }
        }
    }
}

/**
 * Renders one token as paired avatars, the product icon and a name line. locked greys the icon,
 * overlays a drawn lock, greys the text and drops the count suffix.
 */
@Composable
fun RelationTokenWallCard(
    item: BondTokenWallItem,
    modifier: Modifier = Modifier,
    locked: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Avatar source order is the explicit avatar string, then the account's small avatar URL, then
    // its full avatar, then an empty string.
    val self = item.selfAvatar.ifEmpty { item.self?.avatarSmallUrl ?: item.self?.avatar ?: "" }
    val partner = item.partnerAvatar.ifEmpty { item.partner?.avatarSmallUrl ?: item.partner?.avatar ?: "" }
    // Saturation 0 turns the icon greyscale; when unlocked, no filter is applied.
    val desaturate = if (locked) ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }) else null
    // The click modifier is added only when onClick is non-null, so cards without a handler take
    // no taps.
    Box(
        modifier = Modifier
            .width(100.dp)
            .height(143.dp)
            .then(if (onClick != null) Modifier.noIndicationClickable { onClick() } else Modifier)
    ) {
        ResImage(res = Res.drawable.bg_token, modifier = Modifier.fillMaxSize())
        Column(
            modifier = modifier.fillMaxSize().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.height(28.dp).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircleNetImage(
                        modifier = Modifier.border(1.dp, Color.White, CircleShape),
                        model = self,
                        size = 30.dp
                    )
                    // Shifting the second avatar 3 dp left makes the two circles overlap slightly,
                    // and the white borders keep their edges visible.
                    CircleNetImage(
                        modifier = Modifier
                            .offset(x = (-3).dp)
                            .border(1.dp, Color.White, CircleShape),
                        model = partner,
                        size = 30.dp
                    )
                }
            }
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // No icon is drawn for an empty productIcon, which leaves only the lock, if any,
                // in the middle area.
                item.productIcon.takeIf { it.isNotEmpty() }?.let { icon ->
                    NetImage(
                        modifier = Modifier.size(56.dp),
                        url = icon,
                        contentScale = ContentScale.Fit,
                        colorFilter = desaturate
                    )
                }
                if (locked) {
                    TokenLockIcon(modifier = Modifier.size(22.dp))
                }
            }
            // An empty productName falls back to the default label. The count suffix appears only
            // for an unlocked, obtained token and is raised to at least 1, so a count of 0 shows
            // as "*1" after the name.
            val tokenText = item.productName.ifEmpty { "信物" }.let { name ->
                if (locked || !item.isObtained()) name else "$name*${item.count.coerceAtLeast(1)}"
            }
            Text(
                text = tokenText,
                color = if (locked) color999 else color333,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Draws a padlock outline scaled to the given size: a rounded body in the lower part and an arc
 * above it, both stroked rather than filled.
 */
@Composable
private fun TokenLockIcon(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFF8E8E8E),
) {
    Canvas(modifier = modifier) {
        val stroke = Stroke(width = 2.dp.toPx())
        val corner = 3.dp.toPx()
        // The body spans 20% to 80% of the width and 42% to 90% of the height; at 22 dp that is a
        // 13.2 by about 10.6 dp box starting 4.4 dp from the left.
        drawRoundRect(
            color = color,
            topLeft = Offset(size.width * 0.2f, size.height * 0.42f),
            size = Size(size.width * 0.6f, size.height * 0.48f),
            cornerRadius = CornerRadius(corner, corner),
            style = stroke
        )
        // The arc's oval covers 30% to 70% of the width and 8% to 54% of the height. Sweeping 140
        // degrees from 200 degrees passes over the top of that oval, and both ends stop about 23%
        // down, above the body's top edge at 42%.
        drawArc(
            color = color,
            startAngle = 200f,
            sweepAngle = 140f,
            useCenter = false,
            topLeft = Offset(size.width * 0.3f, size.height * 0.08f),
            size = Size(size.width * 0.4f, size.height * 0.46f),
            style = stroke
        )
    }
}

/**
 * Fixed-size image shown as the only item when the token list is empty; it matches the 100 by 143
 * dp of a token card.
 */
@Composable
fun RelationTokenWallEmptyCard() {
    ResImage(
        res = Res.drawable.bg_token_empty,
        modifier = Modifier.width(100.dp).height(143.dp)
    )
}

/**
 * Orders the reply's slots for display. An occupied cpSlot comes first, then occupied usable
 * general slots by generalBondSlotComparator, then an unoccupied cpSlot, then unoccupied general
 * slots by slotIndex.
 */
private fun buildDisplaySlots(bondHome: BondHomeReply?): List<BondSlotItem> {
    if (bondHome == null) return emptyList()
    val cpSlot = bondHome.cpSlot
    // Only general slots pass the usability check; cpSlot is kept whatever its status.
    val general = bondHome.generalSlots
        .filter { BondSlotStatus.isUsable(it.status) }

    // Nothing set up yet: one empty CP slot followed by three empty general slots.
    if (cpSlot == null && general.isEmpty()) {
        return buildList {
            add(BondSlotItem().apply { slotType = 1; slotIndex = 0; empty = true; status = 1 })
            repeat(3) {
                add(BondSlotItem().apply { slotType = 2; slotIndex = it + 1; empty = true; status = 1 })
            }
        }
    }

    return buildList {
        // A slot counts as occupied only when it is not flagged empty and has a bond. occupied and
        // empty split general on the same test, so each usable general slot lands in exactly one
        // list.
        val cpOpen = cpSlot != null && !cpSlot.empty && cpSlot.bond != null
        val occupied = general.filter { !it.empty && it.bond != null }
        val empty = general.filter { it.empty || it.bond == null }

        if (cpOpen) {
            // cpOpen already requires cpSlot to be non-null, so the !! cannot throw here.
            add(cpSlot!!)
        }
        addAll(occupied.sortedWith(generalBondSlotComparator))
        // A cpSlot that exists but is unoccupied moves behind the occupied general slots. If
        // cpSlot is null and some general slots are usable, no cp card appears at all.
        if (!cpOpen && cpSlot != null) {
            add(cpSlot)
        }
        // Example: with cpSlot empty and general slots at index 3 empty, 1 occupied and 2 empty,
        // the order is index 1, then cpSlot, then 2 and 3.
        addAll(empty.sortedBy { it.slotIndex })
    }
}
