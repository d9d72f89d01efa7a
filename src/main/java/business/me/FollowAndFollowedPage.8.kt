package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.boy
import and.composeapp.generated.resources.girl
import and.composeapp.generated.resources.me_visitors_account_logout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.Account
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.toIntSafe
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.platform

@Composable
private fun Preview() {
    FollowAndFollowedPageContent(0)
}

/** Blur is only used on non-iOS platforms with an SDK level above 30. */
fun canUseBlur(): Boolean {
    return if (platform.os == "iOS" || platform.sdkInt.toIntSafe() <= 30) {
        false
    } else true
}

@Composable
fun VisitorName(name: String, isIllegal: Boolean, isValidVip: Boolean) {
    if (canUseBlur()) {
        var text = name
        if (isIllegal) {
            // A logged-out account shows the logout text instead of its name, and that text is
            // never blurred.
            text = stringResource(Res.string.me_visitors_account_logout)
        }
        Text(
            text = text,
            color = color333,
            fontSize = 16.sp,
            modifier = Modifier.then(
                if (!isValidVip && !isIllegal) {
                    // Only names of non-VIP, still-active accounts are blurred; Unbounded lets the
                    // blur spread past the text bounds.
                    Modifier.blur(8.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)
                } else Modifier
            )
        )
    } else {
        if (isIllegal) {
            Text(
                text = stringResource(Res.string.me_visitors_account_logout),
                color = color333,
                fontSize = 16.sp,
            )
        } else {
            if (isValidVip) {
                Text(
                    text = name,
                    color = color333,
                    fontSize = 16.sp,
                )
            } else {
                // Without blur support the real name is drawn in white and BlurText, sized from
                // the name's character count, stands in for the blurred look.
                Text(
                    text = name,
                    color = Color.White,
                    fontSize = 16.sp,
                )
                // The overlay's width follows name.length, so longer names get a longer
                // placeholder.
                BlurText(name.length)
            }
        }
    }
}

@Composable
fun VisitorAvatar(account: Account, onclick: () -> Unit, isValidVip: Boolean) {
    if (canUseBlur()) {
        AccountAvatar(
            account = account,
            size = 46.dp,
            modifier = Modifier
                .noIndicationClickable { onclick() }
                .then(if (isValidVip) Modifier else Modifier.blur(30.dp, edgeTreatment = BlurredEdgeTreatment(CircleShape)))
        )
    } else {
        if (isValidVip) {
            AccountAvatar(
                account = account,
                size = 46.dp,
                modifier = Modifier
                    .noIndicationClickable { onclick() }
                    .then(
                        if (isValidVip) Modifier else Modifier.blur(
                            16.dp,
                            edgeTreatment = BlurredEdgeTreatment(CircleShape)
                        )
                    )
            )
        } else {
            // Non-VIP avatars are swapped for a BlurHeader placeholder, which does not show the
            // account at all; it stays clickable.
            BlurHeader(
                Modifier
                    .size(59.8.dp)
                    .noIndicationClickable { onclick() }
            )
        }
    }
}

@Composable
fun GenderAgeIcon(isMale: Boolean, age: Int) {
    Row(
        modifier = Modifier
            .height(15.dp)
            .background(
                colorBg,
                shape = RoundedCornerShape(4.dp)
            )
            .padding(start = 3.dp, end = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        val image = if (isMale) Res.drawable.boy else Res.drawable.girl
        // Color(Long) reads these as 0xAARRGGBB, so the leading FF keeps the tint fully opaque.
        val tintColor = if (isMale) 0xFF60A2FE else 0xFFFF627D
        // Crop fills the 10x16 box with the drawable, and the tint recolours it to match the
        // gender.
        ResImage(
            image, Modifier.size(10.dp, 16.dp),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(
                Color(tintColor)
            )
        )

        Text(
            text = age.toString(),
            color = color666,
            fontSize = 10.sp
        )
    }
}
