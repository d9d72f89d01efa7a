package business.message.kinggame

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_king_game_checked
import and.composeapp.generated.resources.ic_kinggame_vip
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.offlineColor
import library.widget.lightTextColor

import org.jetbrains.compose.resources.DrawableResource

@Composable
fun CardPanel(
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
            .background(Color(0xFF460434), RoundedCornerShape(8.dp))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

@Composable
fun MenuItem(
    drawableResource: DrawableResource,
    text: String,
    showVip: Boolean,
    checked: Boolean,
    enable: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        Modifier.fillMaxWidth().noIndicationClickable(onClick = onClick),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        ResImage(
            drawableResource,
            Modifier.size(22.dp),
            colorFilter = if (enable) null else ColorFilter.tint(offlineColor)
        )
        WidthSpace(11.dp)
        Text(text, color = if (enable) Color(0xFFFFE9F3) else lightTextColor, fontSize = 15.sp)
        if (showVip) {
            WidthSpace(3.dp)
            ResImage(Res.drawable.ic_kinggame_vip, Modifier.size(22.dp))
        }
        // Takes up the leftover width so the checked mark sits at the far right edge.
        Spacer(Modifier.weight(1f))
        if (checked) {
            ResImage(Res.drawable.ic_king_game_checked, Modifier.size(17.dp, 13.dp))
        }
    }
}

@Composable
fun DrawerContainer(
    model: KingGamePageViewModel,
    drawerContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The drawer always opens from the left, and its content is laid out left-to-right as well
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        ModalNavigationDrawer(
            {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    drawerContent.invoke()
                }
            },
            drawerState = model.drawerState,
            gesturesEnabled = true
        ) {
            // The page content also runs under the outer Ltr provider, so it is laid out
            // left-to-right even in RTL locales.
            content.invoke()
        }
    }
}
