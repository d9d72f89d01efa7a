/*
 * Shows a dialog for a community peer with the peer's name, account avatar and a send-gift button.
 * Unless the simple variant applies, it also lists the avatar and avatar frame the peer wears,
 * each with an optional get-same-style link. showPeerAvatarDialog reports a dress-view event for
 * the full variant, then opens the dialog and wires PeerAvatarDialogContent's callbacks. Each
 * button action first calls the dialog block's parameter and then runs the caller's gift handler
 * or the mall acquire flow. shouldShowSimplePeerAvatarDialog decides both the tracking and the
 * layout, and PeerDecorationRow renders one line per worn item.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.me_person_get_same_style
import and.composeapp.generated.resources.me_person_send_gift
import and.composeapp.generated.resources.me_person_ta_avatar
import and.composeapp.generated.resources.me_person_ta_avatar_frame
import and.composeapp.generated.resources.me_person_ta_decorations
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.model.MarketProduct
import business.mall.MallTrack
import business.mall.canAcquireSameStyle
import business.mall.isSystemFreeSource
import business.mall.openMallProductCardAcquire
import business.me.model.ProfileModel
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

/**
 * 社区对端头像点击弹窗。
 *
 * 展示昵称、头像与送礼按钮；非简洁版时额外展示对端穿戴的头像/头像框，并可获取同款。
 */
fun showPeerAvatarDialog(profile: ProfileModel, onSendGift: () -> Unit) {
    // 非简洁版才上报装扮曝光，头像框同时参考对端资料中的 frame
    if (profile.shouldShowSimplePeerAvatarDialog().not()) {
        // The frame flag is true when either a worn frame or a non-empty account frame string
        // exists, the same test that opens shouldShowSimplePeerAvatarDialog.
        MallTrack.trackTaDressView(
            hasAvatar = profile.wearAvatar != null,
            hasAvatarFrame = profile.wearAvatarFrame != null || profile.account?.frame.isNullOrEmpty().not(),
        )
    }
    // The block's parameter is passed as onClose for the close icon and is also called before the
    // gift and get-same actions, so every action runs that same callback first.
    showComposeDialog {
        // The get-same click is tracked before the callback and openMallProductCardAcquire, using
        // category, obtain type and jump result all derived from the product being acquired.
        PeerAvatarDialogContent(
            profile = profile,
            onClose = it,
            onSendGift = {
                it()
                onSendGift()
            },
            onAcquireSame = { product ->
                MallTrack.trackGetSameClick(
                    targetCategory = MallTrack.categoryOfProductType(product.productType),
                    obtainType = MallTrack.obtainTypeOf(product),
                    jumpResult = MallTrack.jumpResultOfGetSame(product),
                )
                it()
                openMallProductCardAcquire(product)
            },
        )
    }
}

/** 是否走简洁版（不展示装扮）：无头像框、且头像为空或为系统免费来源 */
fun ProfileModel.shouldShowSimplePeerAvatarDialog(): Boolean {
    // Any frame, worn or a non-empty account.frame, forces the full version; a null or empty
    // account.frame counts as no frame.
    if (wearAvatarFrame != null || account?.frame.isNullOrEmpty().not()) return false
    // No frame and no worn avatar gives the simple version.
    val avatar = wearAvatar ?: return true
    // With no frame, the worn avatar decides: a system free source keeps the simple version, and
    // any other source shows decorations.
    return avatar.isSystemFreeSource()
}

@Composable
private fun PeerAvatarDialogContent(
    profile: ProfileModel,
    onClose: () -> Unit,
    onSendGift: () -> Unit,
    onAcquireSame: (MarketProduct) -> Unit,
) {
    // Recomputed from the same profile fields as the tracking check, so the reported exposure
    // matches what is laid out.
    val isSimple = profile.shouldShowSimplePeerAvatarDialog()
    // A null or empty showName falls back to name, for example showName "" and name "abc" shows
    // "abc"; a null account shows empty text.
    val name = profile.account?.showName.orEmpty().ifEmpty { profile.account?.name.orEmpty() }
    val wearAvatar = profile.wearAvatar
    val wearFrame = profile.wearAvatarFrame

    // A Box lets the close icon be drawn over the card's top-end corner.
    Box(modifier = Modifier.fillMaxWidth()) {
        // The gradient runs from light purple at the top to white at 45% of the height, clipped to
        // the 16dp rounded shape, and the bottom padding sits inside that background.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        0f to Color(0xFFE5DAFF),
                        0.45f to Color.White,
                        1f to Color.White,
                    ),
                    shape = RoundedCornerShape(16.dp),
                )
                .padding(bottom = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 40dp side padding keeps the one-line ellipsized name clear of the close icon,
            // which reaches 12 + 22 = 34dp in from the right edge.
            Text(
                text = name,
                modifier = Modifier.padding(top = 22.dp, start = 40.dp, end = 40.dp),
                color = darkTextColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            AccountAvatar(
                account = profile.account,
                size = 120.dp,
                modifier = Modifier.padding(top = 18.dp),
            )

            // Not simple does not guarantee a row: with only account.frame set, isSimple is false
            // but both worn values are null, so this section is skipped and the gift button keeps
            // the 18dp top padding.
            if (isSimple.not() && (wearAvatar != null || wearFrame != null)) {
                Text(
                    text = stringResource(Res.string.me_person_ta_decorations),
                    modifier = Modifier.fillMaxWidth().padding(top = 20.dp, start = 24.dp, end = 24.dp),
                    color = color333,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The lambda captures this avatar, so its get-same link passes exactly this item
                // to onAcquireSame.
                if (wearAvatar != null) {
                    PeerDecorationRow(
                        label = stringResource(Res.string.me_person_ta_avatar),
                        name = wearAvatar.name,
                        showAcquire = wearAvatar.canAcquireSameStyle(),
                        onAcquire = { onAcquireSame(wearAvatar) },
                    )
                }
                // As with the avatar row, the lambda captures this frame for onAcquireSame.
                if (wearFrame != null) {
                    PeerDecorationRow(
                        label = stringResource(Res.string.me_person_ta_avatar_frame),
                        name = wearFrame.name,
                        showAcquire = wearFrame.canAcquireSameStyle(),
                        onAcquire = { onAcquireSame(wearFrame) },
                    )
                }
            }

            // 简洁版下送礼按钮上边距更大
            Text(
                text = stringResource(Res.string.me_person_send_gift),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (isSimple) 28.dp else 18.dp,
                        start = 28.dp,
                        end = 28.dp,
                    )
                    .background(themeColorPurple, RoundedCornerShape(24.dp))
                    .noIndicationClickable { onSendGift() }
                    .padding(vertical = 12.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }

        // Declared after the Column so it draws on top; padding before size places the 22dp icon
        // 12dp from the corner, and clickable after size limits the tap area to the icon itself.
        ResImage(
            res = Res.drawable.ic_panel_gray_close,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(22.dp)
                .noIndicationClickable { onClose() },
        )
    }
}

/**
 * One line per worn item: label and name joined with no separator, plus a get-same link when
 * allowed.
 */
@Composable
private fun PeerDecorationRow(
    label: String,
    name: String,
    showAcquire: Boolean,
    onAcquire: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text only the width left after the link, so a long name is
        // ellipsized instead of pushing the link off the row.
        Text(
            text = label + name,
            modifier = Modifier.weight(1f),
            color = color333,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // The link appears only when canAcquireSameStyle is true for the item; otherwise the text
        // fills the whole row.
        if (showAcquire) {
            Text(
                text = stringResource(Res.string.me_person_get_same_style),
                modifier = Modifier.noIndicationClickable { onAcquire() },
                color = themeColorPurple,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
