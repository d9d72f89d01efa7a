package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import library.extension.HeightSpace
import library.extension.background
import library.extension.getColor999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource

// Admins with the delete privilege, or the feed's own author, may delete it
private fun shouldShowDeleteOption(model: FeedBigPicViewModel): Boolean {
    val myPrivileges = AccountManager.loginResponse?.adminPrivileges
    // A missing login response or privilege set counts as no privilege and falls through to the
    // author check.
    if (myPrivileges?.deleteFeed == true) return true

    val feedAuthorId = model.feed.accountId
    val currentUserId = AccountManager.accountId
    return feedAuthorId == currentUserId
}

@Composable
private fun CancelButton(dismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = { dismiss() })
    ) {
        Text(
            text = stringResource(Res.string.common_cancel),
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            color = getColor999(),
            modifier = Modifier
                .padding(vertical = 16.dp)
                .align(Alignment.Center)
        )
    }
}

@Composable
fun ClickIcon(
    text: String,
    res: DrawableResource,
    modifier: Modifier = Modifier,
    imgModifier: Modifier = Modifier.size(20.dp),
) {
    Column(
        modifier = modifier then Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ResImage(
            res = res,
            modifier = imgModifier
        )
        HeightSpace(2.dp)
        Text(
            text = text.takeIf { it.isNotBlank() } ?: " ",
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            color = Color(0xFFBABABA)
        )
    }
}

@Composable
fun BoxScope.MaskOverlay(align: Alignment = Alignment.TopStart) {
    // Dark edge sits at the top for top alignments, at the bottom otherwise
    val colors =
        if (align == Alignment.TopStart || align == Alignment.TopEnd) listOf(
            Color(0xFF000710), Color.Transparent
        )
        else listOf(Color.Transparent, Color(0xFF000710))
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(120.dp)
            .align(align)
            .background(colors, angle = 0)
    )
}
