/*
 * Holds two BoxScope lambdas with identical bodies that draw a small light-gray drag-handle bar.
 * It also holds a list lambda that draws the same white, rounded, full-width list of indices 0 to
 * 9 as dialogContent.
 */
package library.widget.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
 * The bar is 40dp by 4dp with 2dp corners, half its height, so both ends are fully rounded. The
 * 12dp top and 8dp bottom padding make it take 24dp of height in total.
 */
internal val handleBox: @Composable (BoxScope.() -> Unit) =
    {
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 8.dp)
                .size(width = 40.dp, height = 4.dp)
                .roundCornerShape(Color.LightGray, 2.dp),
        )
    }

/**
 * Uses exactly the same modifiers and values as handleBox, so editing only one of them makes the
 * two handles look different.
 */
internal val handleContent: @Composable (BoxScope.() -> Unit) =
    {
        Box(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 8.dp)
                .size(width = 40.dp, height = 4.dp)
                .roundCornerShape(Color.LightGray, 2.dp),
        )
    }

/**
 * The function argument is not invoked. The ten rows come from items(10), whose block receives
 * each index.
 */
internal val listContent: @Composable (() -> Unit) -> Unit =
    {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .roundCornerShape(Color.White, 8.dp),
        ) {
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
