/*
 * Shows a bottom-sheet dialog for starting a relationship bond: the user picks one of four bond
 * types, chooses a token (gift) for that type, and confirms. The composable keeps the chosen type,
 * the token list, a selected-token index and a coin balance in remembered state. On entry it loads
 * the token config and the account coins once. Confirming checks the selection and the balance,
 * then either sends the invite directly to a fixed receiver behind a progress dialog or hands off
 * to the friend picker.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_bro_relation
import and.composeapp.generated.resources.bg_company_relation
import and.composeapp.generated.resources.bg_cp_relation
import and.composeapp.generated.resources.bg_sis_relation
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.divider_relation
import and.composeapp.generated.resources.ic_locked_token
import and.composeapp.generated.resources.ic_slot_token

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.relation.model.BondTokenItem
import business.community.relation.model.BondType
import business.model.api.UserApi
import business.model.api.getRelationBondConfig

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.util.toast
import platform.widget.NetImage

fun showCreateRelationBondDialog(
    initialBondType: Int = 1,
    /** 非空时选完礼物后直接发邀请，不再弹 [showSelectRelationFriendDialog]。 */
    fixedReceiverId: String? = null,
    /** 邀请渠道 */
    inviteChannel: String = "relation_space",
    onInviteSuccess: (() -> Unit)? = null,
) {
    // dismiss() runs before either branch, so the bond sheet is always closed before the progress
    // dialog or the friend picker appears. inviteChannel is only forwarded on the fixed-receiver
    // path; the friend-picker call gets bondType, productId and the callback but no channel.
    showBottomDialog { dismiss ->
        CreateRelationBondDialogContent(
            initialBondType = initialBondType,
            confirmButtonText = if (!fixedReceiverId.isNullOrEmpty()) "发送邀请" else "选择好友",
            onConfirm = { bondType, productId ->
                dismiss()
                if (!fixedReceiverId.isNullOrEmpty()) {
                    // The invite runs inside the progress dialog's block, receiving the receiver
                    // id, bond type, chosen productId, channel and success callback exactly as
                    // given to this function.
                    showProgressDialog("发送中…") {
                        relationBondInvite(
                            fixedReceiverId,
                            bondType,
                            productId,
                            inviteChannel = inviteChannel,
                            onInviteSuccess = onInviteSuccess,
                        )
                    }
                } else {
                    // 未指定受邀者时先选择好友
                    showSelectRelationFriendDialog(bondType, productId, onInviteSuccess)
                }
            },
        )
    }
}

@Composable
private fun CreateRelationBondDialogContent(
    initialBondType: Int,
    confirmButtonText: String = "选择好友",
    onConfirm: (bondType: Int, productId: String) -> Unit,
) {
    // bondType starts from the caller's value and is changed only by the tab row. selectedToken is
    // an index into filteredTokens, not into tokens. coins is seeded from the cached
    // AccountManager value so the balance can render before the network reply arrives.
    var bondType by remember { mutableIntStateOf(initialBondType) }
    var selectedToken by remember { mutableIntStateOf(0) }
    var tokens by remember { mutableStateOf<List<BondTokenItem>>(emptyList()) }
    var coins by remember { mutableIntStateOf(AccountManager.coins) }

    // Keyed on Unit, so it runs once per time the content enters composition. The two requests run
    // one after the other; a null reply leaves the matching state unchanged. A fresh coin total is
    // also written back to AccountManager so other screens share it.
    LaunchedEffect(Unit) {
        val switchers = getRelationBondConfig()?.data
        val account = UserApi.getAccountCoin()?.data
        switchers?.let { tokens = it.tokens }
        account?.also {
            coins = it.totalCoin
            AccountManager.coins = it.totalCoin
        }
    }

    val theme = remember(bondType) { bondInviteTheme(bondType) }
    // Recomputed only when the token list or the bond type changes. Switching tabs therefore
    // yields a new list, which drives the index reset below.
    val filteredTokens = remember(tokens, bondType) { tokens.filter { it.bondType == bondType } }
    // getOrNull covers the frame after a tab switch, before the reset effect has run. Example: CP
    // has 3 tokens and index 2 is selected; switching to a type with 1 token makes getOrNull(2)
    // null, so ownedCount is 0 and the cost is 99 until the index returns to 0.
    val selectedTokenItem = filteredTokens.getOrNull(selectedToken)
    val ownedCount = selectedTokenItem?.ownCount ?: 0
    // 未配置价格时按 99 咩币计
    val coinCost = selectedTokenItem?.price?.takeIf { it > 0 } ?: 99
    // Runs whenever filteredTokens changes, including the first load, so the first token of the
    // current type is selected by default.
    LaunchedEffect(filteredTokens) { selectedToken = 0 }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        theme.dialogBgTop,
                        theme.dialogBgBottom,
                    ),
                ),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            )
            .navigationBarsPadding(),
    ) {
        // Any type that is not CP, BESTIE or COMPANION, including BROTHER and unknown values,
        // falls back to the brother background.
        val topRes = when (bondType) {
            BondType.CP -> Res.drawable.bg_cp_relation
            BondType.BESTIE -> Res.drawable.bg_sis_relation
            BondType.COMPANION -> Res.drawable.bg_company_relation
            else -> Res.drawable.bg_bro_relation
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(contentAlignment = Alignment.Center) {
                ResImage(topRes, modifier = Modifier.size(127.dp, 41.dp))

                // Unlike the background choice, an unmatched type gets a generic title here
                // instead of the brother one.
                val title = when (bondType) {
                    BondType.CP -> "组建CP"
                    BondType.BESTIE -> "组建闺蜜"
                    BondType.COMPANION -> "组建陪伴"
                    BondType.BROTHER -> "组建兄弟"
                    else -> "组建关系"
                }

                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        HeightSpace(12.dp)

        BondTypeSectionTitle()

        HeightSpace(12.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Tab ids are plain ints compared directly with bondType and passed to the brush
            // helpers; adding a type means adding a pair here and a branch in each when above.
            val items = listOf(
                1 to "CP",
                2 to "闺蜜",
                3 to "陪伴",
                4 to "兄弟",
            )

            items.forEach { (type, label) ->
                val selected = bondType == type

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .background(
                            brush = if (selected) {
                                bondTypeTabSelectedBrush(type)
                            } else {
                                bondTypeTabUnselectedBrush(type)
                            },
                            shape = RoundedCornerShape(17.dp)
                        )
                        .noIndicationClickable {
                            bondType = type
                        }
                        .padding(vertical = 5.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = label,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    )
                }
            }
        }

        HeightSpace(12.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(horizontal = 18.dp, vertical = 12.dp),
        ) {
            Text(
                text = "选择你们的信物",
                color = ColorA(0x491E18),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )

            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
            ) {

                // LazyRow keys must be unique, so two items with equal productIds, or equal names
                // when productId is empty, are rejected at runtime. index is the position in
                // filteredTokens and is what selectedToken stores.
                itemsIndexed(filteredTokens, key = { _, item -> item.productId.ifEmpty { item.name } }) { index, item ->
                    TokenCard(
                        locked = false,
                        selected = selectedToken == index,
                        name = item.name,
                        iconUrl = item.icon,
                        price = item.price,
                        ownCount = item.ownCount,
                        onClick = { selectedToken = index },
                    )
                }

                // Pads the row to at least three cells with empty slot images. Example: 1 token
                // gives 2 slots; 5 tokens gives -2, clamped to 0.
                items((3 - filteredTokens.size).coerceAtLeast(0)) {
                    Box(
                        modifier = Modifier
                            .size(88.dp)
                            .background(Color.White, RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        ResImage(
                            Res.drawable.ic_slot_token,
                            modifier = Modifier.size(30.dp),
                        )
                    }
                }
            }
        }

        HeightSpace(13.dp)

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Brush.horizontalGradient(listOf(theme.footerStart, theme.footerEnd)),
                    RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                )
                .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 32.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Column(
                modifier = Modifier.weight(1f),
            ) {

                // An owned token is spent in place of coins, so the cost shown drops to 0 whenever
                // ownCount is positive.
                val costText = if (ownedCount > 0) {
                    "0 咩币"
                } else {
                    "$coinCost 咩币"
                }
                Text(
                    text = costText,
                    color = ColorA(0x491E18),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )

                HeightSpace(8.dp)

                Text(
                    text = "剩余：$coins 咩币",
                    color = ColorA(0x491E18),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            Box(
                modifier = Modifier.noIndicationClickable {
                    // Checks run in this order: a token with a non-empty productId must be
                    // selected, then coins must cover coinCost unless a copy is already owned.
                    // Example: 50 coins, cost 99, ownCount 0 is blocked; the same with ownCount 1
                    // passes. coins may still be the cached value if the fetch has not returned.
                    val tokenId = selectedTokenItem?.productId.orEmpty()

                    if (filteredTokens.isEmpty() || tokenId.isEmpty()) {
                        toast("暂无可用关系礼物")
                        return@noIndicationClickable
                    }

                    if (ownedCount <= 0 && coins < coinCost) {
                        toast("咩币不足")
                        return@noIndicationClickable
                    }

                    // Only reached after both checks pass; the caller decides what happens next.
                    onConfirm(bondType, tokenId)
                },
                contentAlignment = Alignment.Center,
            ) {

                // Uses the same type-to-image mapping as the header, so the confirm button matches
                // the selected bond's look.
                val buttonRes = when (bondType) {
                    BondType.CP -> Res.drawable.bg_cp_relation
                    BondType.BESTIE -> Res.drawable.bg_sis_relation
                    BondType.COMPANION -> Res.drawable.bg_company_relation
                    else -> Res.drawable.bg_bro_relation
                }

                ResImage(
                    buttonRes,
                    modifier = Modifier.size(104.dp, 32.dp)
                )

                Text(
                    text = confirmButtonText,
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

/**
 * Centered section header: a divider image, the label, and the same divider turned 180 degrees so
 * the two ends point inward.
 */
@Composable
private fun BondTypeSectionTitle() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        ResImage(
            Res.drawable.divider_relation,
            modifier = Modifier.width(48.dp).height(10.dp),
        )
        WidthSpace(8.dp)
        Text(
            text = "选择绑定关系",
            color = ColorA(0x491E18),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
        WidthSpace(8.dp)
        ResImage(
            Res.drawable.divider_relation,
            modifier = Modifier.width(48.dp).height(10.dp).rotate(180f),
        )
    }
}

/**
 * Renders one token cell: a locked placeholder or the remote icon, the name on one line, then one
 * status line. The passed modifier applies only to the outer column. The click handler is attached
 * whatever the locked state, so a locked card still calls onClick.
 */
@Composable
internal fun TokenCard(
    modifier: Modifier = Modifier,
    locked: Boolean,
    selected: Boolean,
    name: String,
    iconUrl: String,
    price: Int,
    ownCount: Int = 0,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.noIndicationClickable { onClick() },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // A locked card shows the local lock image and ignores iconUrl and selected, so no
        // selection border is drawn.
        if (locked) {
            ResImage(
                Res.drawable.ic_locked_token,
                modifier = Modifier.size(88.dp),
            )
        } else {
            // The border is always drawn at 3dp; a transparent color keeps the size identical
            // between selected and unselected cards, so the row does not shift when the selection
            // changes.
            val borderColor = if (selected) themeColorPurple else Color.Transparent
            NetImage(
                iconUrl,
                modifier = Modifier
                    .size(88.dp)
                    .border(3.dp, borderColor, RoundedCornerShape(12.dp))
                    .clip(RoundedCornerShape(12.dp))
            )
        }

        HeightSpace(5.dp)

        Text(
            text = name,
            color = ColorA(0x491E18),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        HeightSpace(4.dp)

        // The status line goes by priority: locked text first, then the owned count, and only
        // otherwise the coin price.
        if (locked) {
            Text(
                text = "待解锁",
                color = ColorA(0x7D615F),
                fontSize = 12.sp,
            )
        } else if (ownCount > 0) {
            Text(
                text = "已拥有$ownCount",
                color = ColorA(0x491E18),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ResImage(
                    Res.drawable.coin,
                    modifier = Modifier.size(14.dp),
                )
                WidthSpace(1.dp)
                // price is shown as given, with no fallback, so a card can show 0 or a negative
                // number while the footer cost uses its own default.
                Text(
                    text = price.toString(),
                    color = ColorA(0x491E18),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
