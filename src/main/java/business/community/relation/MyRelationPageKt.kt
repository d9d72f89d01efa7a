package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_my_relation_cp
import and.composeapp.generated.resources.button_relation_invite
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.relation.model.BondCard
import business.community.relation.model.BondSlotItem
import library.extension.noIndicationClickable
import library.widget.image.ResImage

/**
 * CP card with the current account on the left and the bond partner, or a vacancy, on the right.
 */
@Composable
private fun CpRelationCard(
    item: BondSlotItem?,
    onInvite: () -> Unit,
    onClickBond: (BondCard) -> Unit,
) {
    val bond = item?.bond
    // A slot counts as vacant when the item is missing, flagged empty, or has no bond, so a
    // non-empty item without a bond still shows the vacancy and invite path.
    val isEmpty = item == null || item.empty || bond == null
    // The left side always shows the signed-in account, falling back to "我" when its name is
    // empty.
    val account = AccountManager.account
    // Width divided by height, so a card 362dp wide is about 197dp tall.
    val cardRatio = 1.8375634f
    // When isEmpty is false, bond is non-null; the let only satisfies the type checker.
    Box(modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(cardRatio)
        .noIndicationClickable {
            // 空位时邀请，否则打开关系
            if (isEmpty) onInvite() else bond?.let(onClickBond)
        }
    ) {
        // 卡片背景
        ResImage(
            Res.drawable.bg_my_relation_cp,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // 卡片底部邀请按钮
        Box(modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 12.dp)
        ) {
            // The label is centred over this fixed 132x44dp button image.
            ResImage(Res.drawable.button_relation_invite,Modifier.size(132.dp, 44.dp))
            Text(text = "CP关系",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = 18.sp,fontWeight = FontWeight.Medium
            )
        }
        // 卡片头部
        Row(
            Modifier.align(Alignment.TopCenter).fillMaxWidth().padding(top = 40.dp, start = 40.dp, end = 40.dp),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            // 左侧：我
            CpAvatarBlock(
                avatar = account.avatarSmallUrl ?: account.avatar,
                name = account.name.ifEmpty { "我" },
                isVacancy = false,
                onClick = {}
            )
            // 中间：head token
            CpBondTokenConnector(
                productIcon = bond?.productIcon,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 5.dp)
                    .height(64.dp)
            )
            // 右侧：CP / 虚位以待
            CpAvatarBlock(
                avatar = bond?.partner?.avatarSmallUrl ?: bond?.partner?.avatar,
                name = if (isEmpty) "虚位以待" else bond?.partner?.name ?: "",
                isVacancy = isEmpty,
                onClick = onInvite
            )
        }
    }
}
