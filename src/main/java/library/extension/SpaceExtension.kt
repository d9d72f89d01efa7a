package library.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/** 4.dp.HeightSpace(): a vertical gap of this height. */
@Composable
fun Dp.HeightSpace() = HeightSpace(this)

/** 4.dp.WidthSpace(): a horizontal gap of this width. */
@Composable
fun Dp.WidthSpace() = WidthSpace(this)
