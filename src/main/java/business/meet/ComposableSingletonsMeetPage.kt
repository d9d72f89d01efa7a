package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bell_icon
import and.composeapp.generated.resources.ic_meet_filter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import business.common.widget.WaveRing
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate

object ComposableSingletonsMeetPage {

    internal val lambda1758069944: @Composable () -> Unit = { }

    internal val lambda1095217941: @Composable () -> Unit = { }

    /**
     * Filter icon for the IconButton below; held in the object, so the same lambda instance is
     * passed on every recomposition.
     */
    internal val lambda154000808: @Composable () -> Unit = { ResImage(Res.drawable.ic_meet_filter, Modifier.size(24.dp)) }

    // Top bar actions: bell (with a wave ring while the bell is switched on) and the filter button
    internal val lambda774478090: @Composable RowScope.() -> Unit = {
        Box(Modifier.size(24.dp).noIndicationClickable { navigate(MeetBellPage()) }, Alignment.Center) {
            if (readMeetBellOpenStatus())
                // Composed before the bell image, so the bell draws over the ring.
                WaveRing(10.dp, color = Color(0xFFFB9C21), pulseDuration = 2_000L, ringThickness = 1_000L)

            // FillBounds stretches the drawable to 30×30 dp, past the 24 dp Box around it.
            ResImage(Res.drawable.bell_icon, Modifier.size(30.dp), contentScale = ContentScale.FillBounds)
        }
        WidthSpace(8.dp)
        IconButton({ navigate(MeetFilterPage()) }, content = lambda154000808)
    }

}
