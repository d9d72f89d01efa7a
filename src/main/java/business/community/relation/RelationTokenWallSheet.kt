/*
 * Shows a bottom sheet that loads the current account's token wall and lists its cards under a
 * header with the bond level and both avatars. The public entry opens the dialog and hands its
 * dismiss callback to the content composable. The content composable keeps the fetched list and a
 * loading flag in remembered state. The header data comes from the BondDetailReply passed in,
 * while the card list comes from a network call keyed by the account id. The header delegates each
 * avatar and name to a block that falls back when the account or name is missing.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_change_name_dialog_close
import and.composeapp.generated.resources.ic_relation_privilege_token
import and.composeapp.generated.resources.ic_relation_pulse_line

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.relation.model.BondDetailReply
import business.community.relation.model.BondTokenWallItem
import business.model.api.getRelationBondTokenWall
import business.model.bean.Account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.HeightSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

import platform.widget.CircleNetImage
import platform.widget.NetImage

/** 信物墙 Sheet：标题、关系条 + 信物卡列表 */
fun showRelationTokenWallSheet(detail: BondDetailReply?, theme: BondInviteTheme) {
    // The dismiss lambda supplied by showBottomDialog becomes the close icon's click handler, so
    // closing the sheet goes through the dialog's own dismissal.
    showBottomDialog { dismiss ->
        RelationTokenWallSheetContent(detail, theme, dismiss)
    }
}

@Composable
private fun RelationTokenWallSheetContent(
    detail: BondDetailReply?,
    theme: BondInviteTheme,
    onClose: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // The list starts empty and loading starts true, so the first frame shows the loading text
    // rather than the empty-state card.
    var tokenWallItems by remember { mutableStateOf<List<BondTokenWallItem>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    val bond = detail?.bond
    // When detail or its self is null, this falls back to AccountManager.account, so the header
    // always gets an Account for the left avatar.
    val self = detail?.self ?: AccountManager.account
    // The partner comes from detail.partner first and bond.partner second, and can still be null;
    // the avatar block then shows the "TA" label.
    val partner = detail?.partner ?: bond?.partner
    // Without a bond the header reads "LV0" and bondType defaults to 1, which still drives the
    // avatar border style.
    val level = (bond?.level ?: 0)
    val bondType = bond?.bondType ?: 1
    // An empty id string on the resolved account is replaced by AccountManager.accountId before it
    // keys the fetch.
    val accountId = self.id.ifEmpty { AccountManager.accountId }

    // The effect reruns whenever accountId changes and sets loading back to true before each
    // request. The request runs on Dispatchers.IO, and the state writes switch to Main.
    LaunchedEffect(accountId) {
        loading = true
        coroutineScope.launch(Dispatchers.IO) {
            val response = getRelationBondTokenWall(accountId)
            // A null response, null data or null items all become an empty list, which the UI then
            // shows as the empty-state card.
            val items = response?.data?.items ?: emptyList()
            withContext(Dispatchers.Main) {
                tokenWallItems = items
                loading = false
                // The view event is tracked only after the fetch returns and loading is cleared,
                // not at the moment the sheet opens.
                RelationBondTrack.trackTokenWallView()
            }
        }
    }

    // Because statusBarsPadding comes before background, the gradient and its rounded top start
    // below the status bar. Because navigationBarsPadding comes after background, the gradient
    // extends under the navigation bar while the content stays above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .background(
                Brush.verticalGradient(listOf(theme.dialogBgTop, theme.dialogBgBottom)),
                RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
            )
            .navigationBarsPadding()
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // Putting the title and the close icon in one Box keeps the title centered on the full
        // width, whatever the size of the icon.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Text(
                text = "信物墙",
                modifier = Modifier.align(Alignment.Center),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                color = color333
            )
            ResImage(
                res = Res.drawable.ic_change_name_dialog_close,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .noIndicationClickable(onClick = onClose),
                colorFilter = ColorFilter.tint(color999)
            )
        }

        // tokenIconUrl is the bond's productIcon, so without a bond it is null and the header
        // shows the local token drawable.
        TokenWallBondHeader(
            level = level,
            bondType = bondType,
            self = self,
            partner = partner,
            tokenIconUrl = bond?.productIcon,
            theme = theme,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        HeightSpace(12.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(vertical = 14.dp)
        ) {
            if (loading) {
                Text(
                    text = "加载中…",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 36.dp),
                    fontSize = 13.sp,
                    color = color999,
                    textAlign = TextAlign.Center
                )
            } else {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // An empty result still renders the LazyRow with a single empty-state card, so
                    // the white card area keeps the same padding as a filled list.
                    if (tokenWallItems.isEmpty()) {
                        item { RelationTokenWallEmptyCard() }
                    } else {
                        // LazyRow requires unique keys, so each item's partnerId, productId and
                        // bondId must differ as a combination. For example, partnerId p1,
                        // productId t2 and bondId b3 produce the key "p1|t2|b3".
                        items(
                            items = tokenWallItems,
                            key = { "${it.partnerId}|${it.productId}|${it.bondId}" }
                        ) { item ->
                            RelationTokenWallCard(item = item)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lays out the level label above a row that holds the self avatar, a connector made of two pulse
 * lines around the token icon, and the partner avatar.
 */
@Composable
private fun TokenWallBondHeader(
    level: Int,
    bondType: Int,
    self: Account,
    partner: Account?,
    tokenIconUrl: String?,
    theme: BondInviteTheme,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "LV$level",
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = theme.primary
        )
        HeightSpace(12.dp)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            TokenWallAvatarBlock(self, "我", bondType)
            // weight(1f) gives the connector all the width left between the two 72dp avatar
            // blocks, and its 64dp height centers the line and icon against the 52dp avatars.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 6.dp)
                    .height(64.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both pulse lines have weight(1f), so they split the connector width equally on
                // either side of the fixed 44dp icon box.
                ResImage(
                    res = Res.drawable.ic_relation_pulse_line,
                    modifier = Modifier
                        .weight(1f)
                        .height(16.dp),
                    contentScale = ContentScale.FillWidth
                )
                Box(
                    modifier = Modifier
                        .padding(horizontal = 2.dp)
                        .size(44.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // An empty URL string counts as no icon, just like null, and falls through to
                    // the bundled drawable.
                    if (!tokenIconUrl.isNullOrEmpty()) {
                        NetImage(
                            url = tokenIconUrl,
                            modifier = Modifier.size(44.dp),
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        ResImage(
                            res = Res.drawable.ic_relation_privilege_token,
                            modifier = Modifier.size(44.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                // scaleX = -1f draws this line as a horizontal mirror image of the left one, so
                // the connector is symmetric around the icon.
                ResImage(
                    res = Res.drawable.ic_relation_pulse_line,
                    modifier = Modifier
                        .weight(1f)
                        .height(16.dp)
                        .graphicsLayer { scaleX = -1f },
                    contentScale = ContentScale.FillWidth
                )
            }
            TokenWallAvatarBlock(partner, "TA", bondType)
        }
    }
}

@Composable
private fun TokenWallAvatarBlock(account: Account?, fallbackName: String, bondType: Int) {
    Column(
        modifier = Modifier.width(72.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image uses avatarSmallUrl first and avatar second. A null account passes a null
        // model. The border style comes from bondType through bondAvatarDoubleBorder.
        CircleNetImage(
            model = account?.avatarSmallUrl ?: account?.avatar,
            size = 52.dp,
            modifier = Modifier.bondAvatarDoubleBorder(bondType)
        )
        HeightSpace(6.dp)
        // The label shows fallbackName when the account is null, its name is null or its name is
        // empty; a missing partner shows "TA". Long names are cut to one line with an ellipsis
        // inside the block's fixed 72dp width.
        Text(
            text = account?.name?.ifEmpty { fallbackName } ?: fallbackName,
            fontSize = 12.sp,
            color = color333,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
