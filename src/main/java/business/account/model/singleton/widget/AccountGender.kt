/*
 * Shows a gender icon in a square of the given size. It picks the male or female drawable by
 * comparing the gender code with the Account constants.
 */
package business.account.model.singleton.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gender_female
import and.composeapp.generated.resources.gender_male
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import business.model.bean.Account
import library.widget.image.ResImage

@Composable
fun AccountGender(
    gender: Int,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // Any gender value other than the two Account constants draws nothing, so no placeholder icon
    // is shown.
    if (gender == Account.GENDER_MALE) {
        ResImage(
            res = Res.drawable.gender_male,
            modifier = modifier.size(size),
        )
    } else if (gender == Account.GENDER_FEMALE) {
        ResImage(
            res = Res.drawable.gender_female,
            modifier = modifier.size(size),
        )
    }
}
