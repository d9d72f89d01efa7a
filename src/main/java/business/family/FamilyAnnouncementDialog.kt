/*
 * Tracks, per family and account, whether the family announcement has been shown, and displays it
 * in a dialog. tryConsumeFamilyAnnouncementShow reads a key built from both ids, returns true only
 * when that key does not hold "1", and writes "1" right away. clearFamilyAnnouncementShown resets
 * the same key so the announcement can show again. showFamilyAnnouncementDialog hosts
 * FamilyAnnouncementDialogContent and closes the dialog on confirm.
 */
package business.family

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager

import library.extension.color666
import library.extension.consumeClick
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.themeColorPurple
import library.widget.dialog.AlertTitle

import platform.util.readString
import platform.util.showComposeDialog
import platform.util.writeString

/** 每个家族与账号组合只返回一次 true，并记录「已展示」标记 */
fun tryConsumeFamilyAnnouncementShow(familyId: String, accountId: String = AccountManager.account.id): Boolean {
    // An empty id returns false without writing anything, so no flag is recorded for that pair.
    if (familyId.isEmpty() || accountId.isEmpty()) return false
    val key = "KV_FAMILY_ANNOUNCEMENT_SHOWN_${familyId}_$accountId"
    // For family "f1" and account "a1", the first call finds no "1", stores it and returns true,
    // and later calls return false.
    if (readString(key) == "1") return false
    // The flag is stored before any dialog appears, so the pair counts as shown even if the dialog
    // is never displayed.
    writeString(key, "1")
    return true
}

/** 清理「是否已展示」标记 */
fun clearFamilyAnnouncementShown(familyId: String, accountId: String = AccountManager.account.id) {
    if (familyId.isEmpty() || accountId.isEmpty()) return
    // The key must match the one built in tryConsumeFamilyAnnouncementShow exactly, or this clear
    // would miss the stored flag.
    writeString("KV_FAMILY_ANNOUNCEMENT_SHOWN_${familyId}_$accountId", null)
}

fun showFamilyAnnouncementDialog(intro: String) {
    showComposeDialog { dismiss ->
        FamilyAnnouncementDialogContent(intro = intro) {
            dismiss()
        }
    }
}

@Composable
fun FamilyAnnouncementDialogContent(
    intro: String,
    onConfirm: () -> Unit = {},
) {
    // Modifier order matters here: the 12dp padding is a margin outside the white card, and the
    // later padding sits inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .roundCornerShape(Color.White, 16.dp)
            .consumeClick()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AlertTitle(title = "家族公告")
        HeightSpace(16.dp)
        // A long intro scrolls within a height of at most 280dp, which keeps the confirm button on
        // screen.
        Text(
            text = intro,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 280.dp)
                .verticalScroll(rememberScrollState()),
            color = color666,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            lineHeight = 22.sp,
        )
        HeightSpace(20.dp)
        // wrapContentSize comes after the fixed 44dp height so the label is centred inside the
        // button.
        Text(
            text = "确认",
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .roundCornerShape(themeColorPurple, 8.dp)
                .noIndicationClickable { onConfirm() }
                .wrapContentSize(),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}
