package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.number_gray_1
import and.composeapp.generated.resources.number_gray_2
import and.composeapp.generated.resources.number_gray_3
import and.composeapp.generated.resources.number_gray_4
import and.composeapp.generated.resources.number_gray_5
import and.composeapp.generated.resources.number_gray_6
import and.composeapp.generated.resources.number_gray_7
import and.composeapp.generated.resources.number_gray_8
import and.composeapp.generated.resources.number_gray_9
import and.composeapp.generated.resources.person_home_id_copy_success
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import business.me.model.ProfileModel
import business.me.status.ProfileStatusSnapshot
import business.message.room.voice.getActiveUpgradeIc
import business.message.room.voice.getCharmUpgradeIc
import business.message.room.voice.getRichUpgradeIc
import business.model.bean.AccountDetail
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import platform.navigate
import platform.util.toast

/** Returns [s] when it is non-empty, otherwise the fallback [s2]. */
private fun infoLayoutGetUrl(s: String?, s2: String?): String? = s.takeIf { it.isNullOrEmpty().not() } ?: s2

/**
 * Level-icon strip for the profile header: rich level, charm level, then active growth level.
 * Each icon opens [LevelPrivilegePage] with type 0 (rich), 1 (charm) or 2 (active).
 */
@Composable
private fun LevelIconsRow(profile: ProfileModel) {
    // The icon shows when either the main or the small level is above zero, so a main level of 0
    // with a small level of 3 still draws the level-0 icon.
    val hasRich = (profile.account?.richInfo?.richLevel ?: 0) > 0 ||
        (profile.account?.richInfo?.richSmallLevel ?: 0) > 0
    val hasCharm = (profile.account?.charmInfo?.charmLevel ?: 0) > 0 ||
        (profile.account?.charmInfo?.charmSmallLevel ?: 0) > 0
    if (hasRich) {
        // The remembered lambda keeps the same click handler instance across recompositions.
        LevelIconBox(
            getRichUpgradeIc(profile.account?.richInfo?.richLevel ?: 0),
            profile.account?.richInfo?.richSmallLevel ?: 0,
            remember { { navigate(LevelPrivilegePage(0)) } },
        )
    }
    if (hasCharm) {
        LevelIconBox(
            getCharmUpgradeIc(profile.account?.charmInfo?.charmLevel ?: 0),
            profile.account?.charmInfo?.charmSmallLevel ?: 0,
            remember { { navigate(LevelPrivilegePage(1)) } },
        )
    }
    // The active icon is always drawn, and a null account shows level 0. At 24dp tall, the
    // 3.2916667 ratio makes it 79dp wide.
    ResImage(
        getActiveUpgradeIc(profile.account?.let { activeGrowthDisplayLevel(it) } ?: 0),
        Modifier.height(24.dp).aspectRatio(3.2916667f)
            .noIndicationClickable(onClick = remember { { navigate(LevelPrivilegePage(2, "profile")) } }),
    )
}

/** Level icon with its small-level digit drawn at the bottom start. */
@Composable
private fun LevelIconBox(iconResource: DrawableResource, smallLevel: Int, onClick: () -> Unit) {
    Box(
        modifier = Modifier.size(68.dp, 24.dp).noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart

    ) {
        ResImage(
            iconResource,
        )
        // Only 1 to 8 get their own digit; any other value, including 0, negatives and anything
        // above 8, falls through to the 9 digit.
        val numRes = when (smallLevel) {
            1 -> Res.drawable.number_gray_1
            2 -> Res.drawable.number_gray_2
            3 -> Res.drawable.number_gray_3
            4 -> Res.drawable.number_gray_4
            5 -> Res.drawable.number_gray_5
            6 -> Res.drawable.number_gray_6
            7 -> Res.drawable.number_gray_7
            8 -> Res.drawable.number_gray_8
            else -> Res.drawable.number_gray_9
        }
        // The digit is drawn 5x10dp over the icon's lower-left area, 15dp in from the start and
        // 2dp up from the bottom of the 68x24dp box.
        ResImage(
            numRes,
            Modifier.align(Alignment.BottomStart).padding(start = 15.dp, bottom = 2.dp).size(5.dp, 10.dp),
        )
    }
}

private fun infoLayoutLambda2(infoLayoutCopyState: MutableState<ProfileStatusSnapshot>): ProfileStatusSnapshot = infoLayoutCopyState.value

private fun infoLayoutLambda7(
    set: ClipboardManager,
    account: AccountDetail
) {
    // The account number is copied as its plain toString text, and the toast appears only after
    // the clipboard call returns.
    set.setText(AnnotatedString(account.number.toString()))
    toast(Res.string.person_home_id_copy_success)
}
