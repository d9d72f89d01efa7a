package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_zone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import business.model.bean.Account

import library.widget.scaffold.Scaffold
import library.widget.titlebar.DefaultTitleStyleInverse

import org.jetbrains.compose.resources.stringResource

import platform.RouteScreen

class CpSpacePage(
    val friendAccount: Account,
    val showDiaryDot: Boolean,
) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF161618),
                            Color(0xFF0C142D),
                        )
                    )
                )
        ) {
            // Transparent container and content colors keep the Scaffold from covering the
            // gradient drawn on the outer Box.
            Scaffold(
                topBarTitle = stringResource(Res.string.couple_zone),
                titlebarStyle = DefaultTitleStyleInverse,
                topBar = {},
                containerColor = Color.Transparent,
                contentColor = Color.Transparent
            ) {
                // Feature items come from the constructor values and are rebuilt whenever this
                // content recomposes.
                val featureItems = buildFeatureItems(
                    friendAccount = friendAccount,
                    showDiaryDot = showDiaryDot,
                )
                // Two fixed columns with 16dp side padding. Absolute spacing keeps the 13dp gap
                // unmirrored in right-to-left layouts. No vertical spacing is set.
                LazyVerticalGrid(
                    columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(2),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Absolute.spacedBy(13.dp),
                ) {
                    items(featureItems) { item ->
                        FeatureItem(item)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The route property returns this constant, so the name can be read without an instance.
         */
        const val ROUTE = "CpSpacePage"
    }
}
