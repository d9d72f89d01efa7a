/*
 * Shared composable lambda that renders the rank points bottom sheet and passes the dismiss
 * callback through.
 */
package business.game.season

import androidx.compose.runtime.Composable

internal val `lambda$968470274`: @Composable (dismiss: () -> Unit) -> Unit =
    { dismiss: () -> Unit ->
        SeasonGameRankPointsBottomSheetContent(dismiss)
    }
