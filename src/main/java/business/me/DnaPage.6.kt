package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_dna_num_vote
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Dna
import library.extension.background
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

/**
 * A negative state draws a plain tile; states 0..4 pick a gradient from dnaColors.
 */
@Composable
internal fun DnaItem(dna: Dna, state: Int, showVote: Boolean = false, action: ((Dna) -> Unit)) {
    // The palette is remembered so it is built once per call site rather than on every
    // recomposition. Each entry's index is the state value that selects it.
    val dnaColors = remember {
        arrayOf(
            listOf(Color(0xFF74453B), Color(0xFF35374B)),
            listOf(Color(0xFF6C3B5A), Color(0xFF3E3E33)),
            listOf(Color(0xFF41556A), Color(0xFF393F38)),
            listOf(Color(0xFF304C4F), Color(0xFF37373A)),
            listOf(Color(0xFF69686C), Color(0xFF2C2A30))
        )
    }
    // The whole padded Box is clickable, padding included. Plain tiles get wider outer padding
    // (7.5/10 dp) than gradient tiles (0.5/3 dp).
    Box(
        modifier = Modifier.noIndicationClickable { action(dna) }
            .then(
                if (state < 0) Modifier.padding(vertical = 7.5.dp, horizontal = 10.dp)
                else Modifier.padding(vertical = 0.5.dp, horizontal = 3.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        // aspectRatio(1f) keeps the tile square whatever width the parent gives.
        Column(
            modifier = Modifier.aspectRatio(1f).fillMaxSize()
                .then(
                    if (state < 0) Modifier.background(Color(0xFF1B1D20), RoundedCornerShape(16.dp))
                    else if (state in dnaColors.indices) {
                        Modifier.background(dnaColors[state], RoundedCornerShape(16.dp))
                    } else {
                        // A state of 5 or more also gets the plain fill, so it never indexes past
                        // dnaColors.
                        Modifier.background(Color(0xFF1B1D20), RoundedCornerShape(16.dp))
                    },
                )
                .border(1.dp, Color(0x2E979797), RoundedCornerShape(16.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null tag shows as empty text, and the tile still draws.
            Text(
                text = dna.tag ?: "",
                color = Color(0xD9FFFFFF),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            if (showVote) {
                // Counts above 999 are capped: 1000 shows "999+", while 999 shows "999".
                Text(
                    text = stringResource(
                        Res.string.me_dna_num_vote,
                        if (dna.votes > 999) "999+" else dna.votes.toString()
                    ),
                    color = Color(0xFFBCBCBC),
                    fontSize = 14.sp,
                )
            }
        }
    }
}
