/*
 * Decides whether to show a one-time family square welcome, and draws that welcome as a white card
 * with a title, a message and a purple button under a sheep image. A per-account local flag makes
 * tryConsumeFamilySquareWelcomeShow return true only once. Callers check it first and then call
 * showFamilySquareWelcomeDialog. The dialog's button closes the dialog and then runs the caller's
 * callback.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_sheep
import and.composeapp.generated.resources.family_create_submit_success_got_it
import and.composeapp.generated.resources.family_square_welcome_message
import and.composeapp.generated.resources.family_square_welcome_title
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import library.extension.color333
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.AlertTitle
import library.widget.image.ResImage
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.readString
import platform.util.showComposeDialog
import platform.util.writeString

/**
 * The account id is appended so each account has its own stored flag; for example, id "42" gives a
 * key ending in "_42".
 */
private fun squareWelcomeKey(accountId: String) = "KV_FAMILY_SQUARE_WELCOME_SHOWN_$accountId"

/** 每个账号仅展示一次：首次调用返回 true 并写入本地标记。 */
fun tryConsumeFamilySquareWelcomeShow(accountId: String = AccountManager.account.id): Boolean {
    // With an empty account id the flag has no key to live under, so this reports false and writes
    // nothing.
    if (accountId.isEmpty()) return false
    val key = squareWelcomeKey(accountId)
    // Read-then-write: the first call for an account stores "1" and returns true, and every later
    // call reads "1" and returns false.
    if (readString(key) == "1") return false
    writeString(key, "1")
    return true
}

/**
 * 欢迎弹窗：顶部羊圈切图、标题与说明文字；
 * 点击按钮关闭弹窗后回调 [onGotIt]。
 */
fun showFamilySquareWelcomeDialog(onGotIt: (() -> Unit)? = null) {
    // The wrapper closes the dialog before it runs the optional onGotIt, so the callback runs
    // after dismissal.
    showComposeDialog { dismiss ->
        FamilySquareWelcomeDialogContent(onGotIt = {
            dismiss()
            onGotIt?.invoke()
        })
    }
}

@Composable
fun FamilySquareWelcomeDialogContent(onGotIt: () -> Unit = {}) {
    // The 36dp top padding holds the space that the image reaches into through its -36dp offset,
    // keeping the image inside the Box bounds.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 36.dp),
    ) {
        // The card's 52dp top padding clears the image: it is 88dp tall and moved up 36dp, so its
        // lower 52dp overlaps the card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundCornerShape(Color.White, 12.dp)
                .consumeClick()
                .padding(horizontal = 20.dp)
                .padding(top = 52.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AlertTitle(stringResource(Res.string.family_square_welcome_title))

            Text(
                text = stringResource(Res.string.family_square_welcome_message),
                modifier = Modifier.fillMaxWidth(),
                color = color333,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )

            // The 44dp height is set before wrapContentSize, so the rounded clickable area stays
            // full-width and 44dp tall while the text is centred inside it.
            Text(
                text = stringResource(Res.string.family_create_submit_success_got_it),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .roundCornerShape(themeColorPurple, 8.dp)
                    .noIndicationClickable(onClick = onGotIt)
                    .wrapContentSize(),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
        // 羊圈切图，使用 Fit 保持比例；整体上移略出白底
        ResImage(
            Res.drawable.bg_family_sheep,
            Modifier
                .size(88.dp)
                .align(Alignment.TopCenter)
                .offset(y = (-36).dp),
            contentScale = ContentScale.Fit,
        )
    }
}
