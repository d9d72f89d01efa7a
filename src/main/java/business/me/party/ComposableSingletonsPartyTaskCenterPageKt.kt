package business.me.party

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.model.bean.Task
import library.widget.backgroundColor
import library.widget.themeColor

internal object `ComposableSingletons$PartyTaskCenterPageKt` {
    // List item wrapping a single task in a rounded card.
    internal val `lambda$1228318780`: @Composable LazyItemScope.(Task) -> Unit = {
        Column(
            modifier = Modifier
                .padding(start = 15.dp, top = 12.dp, end = 15.dp)
                .fillMaxWidth()
                .background(backgroundColor, RoundedCornerShape(8.dp))
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The outer padding gives a 15dp side margin and a 12dp gap above each card, with no
            // bottom margin.
            PartyTaskItem(it, themeColor)
        }
    }
}
