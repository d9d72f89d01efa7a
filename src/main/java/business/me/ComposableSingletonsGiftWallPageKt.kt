/*
 * Supplies one composable lambda that renders a GiftSenderRank row in a lazy list as a full-width,
 * padded GiftGuardRankListItem; tapping the row gives no ripple indication and opens that sender's
 * PersonMainPage.
 */
package business.me

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.community.PersonMainPage
import business.me.model.GiftSenderRank
import library.extension.noIndicationClickable
import platform.navigate

object `ComposableSingletons$GiftWallPageKt` {
    /**
     * Because this is a property of an object, the lambda is created once and the same instance is
     * shared wherever this row renderer is used.
     */
    internal val `lambda$_1238924863`: @Composable LazyItemScope.(GiftSenderRank) -> Unit =
        { row ->
            GiftGuardRankListItem(
                row,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .noIndicationClickable(onClick = {
                        // Only rows with a known sender open the profile page
                        if (row.id.isNotEmpty()) {
                            navigate(PersonMainPage(row.id))
                        }
                    })
            )
        }
}
