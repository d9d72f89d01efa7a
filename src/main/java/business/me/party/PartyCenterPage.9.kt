package business.me.party

import and.composeapp.generated.resources.start_stream
import and.composeapp.generated.resources.remove_from_agency
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.background_top_party
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.me.model.bean.AgencyInfoBean
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.background
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.image.ResImage

@Composable
private fun BackgroundImage() {
    ResImage(
        res = Res.drawable.background_top_party,
        modifier = Modifier.fillMaxWidth().aspectRatio(1.2931035f),
        contentScale = ContentScale.Crop,
    )
}

/**
 * isMyself picks the label and the fill together: start_stream on purple, or remove_from_agency on
 * red.
 */
@Composable
private fun BoxScope.FooterButton(isMyself: Boolean, onClick: () -> Unit) {
    Text(
        stringResource(if (isMyself) Res.string.start_stream else Res.string.remove_from_agency),
        modifier = Modifier
            .navigationBarsPadding()
            .align(Alignment.BottomCenter)
            .noIndicationClickable(onClick = onClick)
            .background(
                if (isMyself) themeColorPurple else redDotColor, RoundedCornerShape(27.dp)
            ).padding(horizontal = 57.dp, vertical = 16.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
