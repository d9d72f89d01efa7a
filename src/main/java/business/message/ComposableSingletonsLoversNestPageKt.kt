package business.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import business.message.model.bean.CPGiftRank
import library.widget.titlebar.NavigationIcon
import platform.pop

object `ComposableSingletons$LoversNestPageKt` {

    /**
     * Back icon tinted white through a color filter; clicking calls pop.
     */
    internal val `lambda$1288907561`: @Composable () -> Unit = {
        NavigationIcon(colorFilter = ColorFilter.tint(Color.White), onClick = ::pop)
    }

    /**
     * Renders one CPGiftRank entry, passed as its only argument.
     */
    internal val `lambda$654869080`: @Composable (CPGiftRank) -> Unit = {
        CPGiftRankItem(it)
    }
}
