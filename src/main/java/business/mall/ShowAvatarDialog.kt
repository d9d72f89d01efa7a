/*
 * Shows a modal dialog with a cropped avatar, a name, an intro line, an optional action button and
 * optional small bottom text. Its content is composed inside showComposeDialog, and the button
 * runs that dialog's dismiss callback before the caller's onClick. Helper functions turn a
 * nullable decoration source code and an isMyDecoration flag into a jump permission and a button
 * label, and pick an avatar URL from an account.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.mall_decoration_doll_machine
import and.composeapp.generated.resources.mall_decoration_integral
import and.composeapp.generated.resources.mall_decoration_like_rank
import and.composeapp.generated.resources.mall_decoration_source_activity
import and.composeapp.generated.resources.mall_decoration_source_buy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import library.widget.BigButton
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import org.jetbrains.compose.resources.StringResource
import platform.util.showComposeDialog
import platform.widget.HeadNetImage

fun showAvatarDialog(
    url: String,
    name: String,
    intro: String,
    buttonText: String,
    bottomText: String? = null,
    onClick: () -> Unit
) {
    showComposeDialog { dismiss ->
        Column(
            modifier = Modifier.background(
                color = Color(0xFFFAFAFA),
                shape = RoundedCornerShape(4.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding comes before size, so the image is 130dp square with 6dp corners, sits 25dp
            // below the top edge and takes 155dp vertically.
            HeadNetImage(
                url,
                Modifier.padding(top = 25.dp)
                    .size(130.dp)
                    .clip(RoundedCornerShape(6.dp)),
                Res.drawable.avatar_placeholder,
                contentScale = ContentScale.Crop
            )
            Text(
                text = name,
                color = darkTextColor,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(top = 15.dp, bottom = 2.dp)
            )
            Text(
                text = intro,
                color = middleTextColor,
                fontSize = 12.sp,
                modifier = Modifier.padding(bottom = 9.dp)
            )
            // A blank label such as "  " drops the button, and the empty full-width box then adds
            // only 15dp of bottom space.
            if (buttonText.isNotBlank()) {
                BigButton(
                    modifier = Modifier.padding(15.dp),
                    text = buttonText,
                    nextStepEnable = true,
                ) {
                    // The dialog closes first and the caller's action runs after; this is the only
                    // call to dismiss here.
                    dismiss()
                    onClick()
                }
            } else {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 15.dp)
                )
            }
            // Unlike the button label, only null or "" hides this text, so whitespace-only text
            // still takes a padded row.
            if (!bottomText.isNullOrEmpty()) {
                Text(
                    text = bottomText,
                    color = lightTextColor,
                    fontSize = 10.sp,
                    modifier = Modifier.padding(bottom = 15.dp)
                )
            }
        }
    }
}

/**
 * Codes 1 and 2 always allow jumping, 8 and 9 only with isMyDecoration, and anything else,
 * including null, gives false; for example (9, false) is false and (9, true) is true.
 */
fun canJumpToDecorationSource(sourceType: Int?, isMyDecoration: Boolean = false): Boolean {
    return sourceType == 1 || sourceType == 2 || ((sourceType == 8 || sourceType == 9) && isMyDecoration)
}

/**
 * Null comes back for unlisted codes, null input and code 8 without isMyDecoration; code 3 has a
 * label although canJumpToDecorationSource returns false for it.
 */
fun getButtonText(sourceType: Int?, isMyDecoration: Boolean = false): StringResource? {
    return when (sourceType) {
        1 -> Res.string.mall_decoration_source_buy
        2 -> Res.string.mall_decoration_source_activity
        3 -> Res.string.mall_decoration_integral
        8 -> if (isMyDecoration) Res.string.mall_decoration_doll_machine else null
        9 -> Res.string.mall_decoration_like_rank
        else -> null
    }
}

// Prefers the small url, then the full url, then the static url.
fun getUrlBaseMemory(url: String?, smallUrl: String?, staticUrl: String?): String? {
    // An empty smallUrl falls through to url; staticUrl is returned as is, even when it is null or
    // "".
    return when {
        !smallUrl.isNullOrEmpty() -> smallUrl
        !url.isNullOrEmpty() -> url
        else -> staticUrl
    }
}

fun Account?.getAvatarBaseMemory(): String? {
    // A null receiver passes three nulls, so the result is null.
    return getUrlBaseMemory(this?.avatar, this?.avatarSmallUrl, this?.avatarStaticUrl)
}
