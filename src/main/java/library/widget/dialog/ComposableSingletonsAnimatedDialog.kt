/*
 * Declares a composable lambda that draws a full-width white card with 8dp rounded corners. The
 * card holds a scrolling list of ten rows, 0 to 9, each shown as 20sp color333 text with 16dp
 * padding.
 */
package library.widget.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color333
import library.extension.roundCornerShape

/**
 * The function argument that the lambda receives is never invoked. The body only lays out the
 * list.
 */
internal val dialogContent: @Composable (() -> Unit) -> Unit =
    {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .roundCornerShape(Color.White, 8.dp),
        ) {
            // Inside this block, it is the item index, so the rows read 0 through 9.
            items(10) {
                Text(
                    text = it.toString(),
                    modifier = Modifier.padding(16.dp),
                    color = color333,
                    fontSize = 20.sp,
                )
            }
        }
    }
