package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_profile_base_profile
import and.composeapp.generated.resources.me_edit_profile_birthday
import and.composeapp.generated.resources.me_edit_profile_default_height
import and.composeapp.generated.resources.me_edit_profile_gender
import and.composeapp.generated.resources.me_edit_profile_height
import and.composeapp.generated.resources.me_edit_profile_nickname
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource

/**
 * Base profile block: a heading, then nickname, gender, birthday and height rows, in that order.
 */
@Composable
private fun BaseProfileSection(
    name: String, gender: String, birthday: String, height: Int, onNameClick: () -> Unit, onHeightClick: () -> Unit
) {
    Column(
        modifier =
            Modifier
                .padding(
                    horizontal = 15.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.me_edit_profile_base_profile),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Item(label = stringResource(Res.string.me_edit_profile_nickname), value = name) { onNameClick() }
        // Gender and birthday get an empty click lambda, so tapping them does nothing; only
        // nickname and height pass taps to the caller.
        Item(label = stringResource(Res.string.me_edit_profile_gender), gender, false) {}
        Item(label = stringResource(Res.string.me_edit_profile_birthday), birthday, false) {}
        // A height of 0 means no height is set, so the default height text is shown instead; any
        // other value is shown in centimetres, e.g. 170 becomes "170cm".
        val heightText =
            if (height != 0) {
                "${height}cm"
            }else{
                stringResource(Res.string.me_edit_profile_default_height)
            }
        Item(label = stringResource(Res.string.me_edit_profile_height), value = heightText) { onHeightClick() }
    }
}
