/*
 * Draws a family member's badge row: a gender circle, then rich, charm and active level tags,
 * spaced 6dp apart and centred vertically. FamilyMemberProfileIcons passes each level unchanged to
 * its tag composable, and FamilyGenderIcon picks both colour and symbol from one gender test.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gender_female
import and.composeapp.generated.resources.gender_male
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import business.message.room.voice.ActiveTag
import business.message.room.voice.CharmTag
import business.message.room.voice.RichTag
import library.widget.boyColor
import library.widget.girlColor
import library.widget.image.ResImage

@Composable
fun FamilyMemberProfileIcons(
    gender: Int,
    richLevel: Int,
    richSmallLevel: Int,
    charmLevel: Int,
    charmSmallLevel: Int,
    activeLevel: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The order of these calls sets the badges' left-to-right order on screen.
        FamilyGenderIcon(gender)
        RichTag(richLevel, richSmallLevel)
        CharmTag(charmLevel, charmSmallLevel)
        ActiveTag(activeLevel)
    }
}

@Composable
fun FamilyGenderIcon(gender: Int) {
    // Only gender 1 counts as male; any other value, such as 0 or 2, gets the female colour and
    // icon. The 18dp circle around a 12dp glyph leaves a 3dp margin on each side.
    Box(
        modifier = Modifier
            .size(18.dp)
            .background(if (gender == 1) boyColor else girlColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A white tint keeps the glyph visible on either circle colour.
        ResImage(
            res = if (gender == 1) Res.drawable.gender_male else Res.drawable.gender_female,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
