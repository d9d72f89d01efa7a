/*
 * Records, per family, a one-time flag that the post-creation invite guide is pending, and shows
 * that guide as a dialog. The flag is a string in key-value storage, under the key prefix plus the
 * family id. The mark function sets it to "1", and the consume function reports it once and then
 * overwrites it. The dialog is a white rounded card holding a title, a body text and a full-width
 * invite button, with an image overlapping the card's top edge. Pressing the button closes the
 * dialog before the caller's invite action runs.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_sheep

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color333
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.AlertTitle
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.util.readString
import platform.util.showComposeDialog
import platform.util.writeString

/**
 * The family id is appended to this prefix, so every family gets its own flag and marking one
 * family never affects another.
 */
private const val FamilyCreateInviteGuideKeyPrefix = "KV_FAMILY_CREATE_INVITE_GUIDE_"

private fun inviteGuideKey(familyId: String): String =
    FamilyCreateInviteGuideKeyPrefix + familyId

fun markFamilyCreateInviteGuidePending(familyId: String) {
    // An empty id would produce the bare prefix as a key shared by every family, so nothing is
    // stored.
    if (familyId.isEmpty()) return
    writeString(inviteGuideKey(familyId), "1")
}

// Returns true once per pending mark and clears the stored flag.
fun consumeFamilyCreateInviteGuidePending(familyId: String): Boolean {
    if (familyId.isEmpty()) return false
    val key = inviteGuideKey(familyId)
    // An absent value or any value other than "1" counts as not pending and leaves storage
    // untouched.
    if (readString(key) != "1") return false
    // The flag is overwritten with null before returning true, so a repeat call for the same id
    // returns false until it is marked again.
    writeString(key, null)
    return true
}

fun showFamilyCreateInviteGuideDialog(onInvite: () -> Unit) {
    showComposeDialog { dismiss ->
        val onConfirm = remember(onInvite, dismiss) {
            {
                // The dialog is dismissed first, then the caller's action runs. remember, keyed on
                // onInvite and dismiss, keeps this lambda stable across recompositions until
                // either of them changes.
                dismiss()
                onInvite()
            }
        }
        FamilyCreateInviteGuideDialogContent(onInvite = onConfirm)
    }
}

@Composable
fun FamilyCreateInviteGuideDialogContent(
    onInvite: () -> Unit = remember { {} },
) {
    // The 36dp top padding leaves room above the card for the 88dp image, which is lifted 36dp.
    // Its bottom therefore lands 88 − 36 = 52dp below the card's top edge, matching the card's
    // 52dp top padding, so the title starts just under the image.
    Box(modifier = Modifier.fillMaxWidth().padding(top = 36.dp)) {
        Column(
            modifier = Modifier.fillMaxWidth().roundCornerShape(Color.White, 12.dp).consumeClick()
                .padding(horizontal = 20.dp).padding(top = 52.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AlertTitle("你的家族创建好了！")
            Text(
                text = "恭喜你有了自己的家族！\n去邀请你的伙伴，\n让TA加入你的家族，一起壮大！",
                modifier = Modifier.fillMaxWidth(),
                color = color333,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )
            // The button is a Text with a fixed 44dp height. wrapContentSize comes after the
            // clickable so the whole 44dp bar takes taps while the label is centred inside it.
            Text(
                text = "去邀请好友",
                modifier = Modifier.fillMaxWidth().height(44.dp).roundCornerShape(themeColorPurple, 8.dp)
                    .noIndicationClickable(onClick = onInvite).wrapContentSize(),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }

        // The image is declared after the Column, so it draws on top of the card where the two
        // overlap.
        ResImage(
            res = Res.drawable.bg_family_sheep,
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(88.dp).align(Alignment.TopCenter).offset(y = (-36).dp),
        )
    }
}
