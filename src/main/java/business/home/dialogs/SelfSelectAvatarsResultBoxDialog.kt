/*
 * Shows a modal result dialog for a self-selected avatar product. The public entry point opens a
 * compose dialog whose body is ResultContent, and it passes the dialog's own callback through as
 * the dismiss action. When the dialog closes, it clears a flag in DialogsManager and calls
 * notifyNext. The content is a dark card with a title image, the product icon, name and
 * description, an optional coin line, and two controls that both call dismiss: a pill-shaped
 * button and a close icon.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_self_select_avatar_result_dialog_sunshine_coin_num
import and.composeapp.generated.resources.home_self_select_avatar_result_dialog_take_it
import and.composeapp.generated.resources.ic_dollmachine_btn_close
import and.composeapp.generated.resources.ic_dollmachine_draw_result_mask
import and.composeapp.generated.resources.ic_dollmachine_draw_result_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.home.DialogsManager
import business.model.bean.ProductModel
import library.extension.HeightSpace
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog
import platform.widget.NetImage

/**
 * isChangeToCoin only decides whether the exchange-price line is shown. The product itself is
 * shown in either case.
 */
fun showSelfSelectAvatarsResultBoxDialog(
    product: ProductModel,
    isChangeToCoin: Boolean
) {
    // On dismiss, the result flag in DialogsManager is cleared first and notifyNext is called
    // second, so the manager is told to move on once this dialog no longer counts as showing.
    showComposeDialog(
        onDismiss = {
            DialogsManager.showSelfSelectAvatarsResult = false
            DialogsManager.notifyNext()
        }
    ) {
        // `it` is the action supplied by showComposeDialog. ResultContent wires it to both the
        // button and the close icon, so both close the dialog the same way.
        ResultContent(product, isChangeToCoin, it)
    }

}

@Composable
private fun ResultContent(model: ProductModel, isChangeToCoin: Boolean, dismiss: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().consumeClick(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card has a fixed height of 456dp and draws its children in declaration order. The
        // inner column fills the card through matchParentSize, and the close icon declared later
        // is drawn above that column.
        Box(
            modifier = Modifier.fillMaxWidth().height(456.dp)
                .background(Color(0xFF1F1F1F), RoundedCornerShape(5.dp))
        ) {
            // The top and bottom padding keep the title and the button away from the card's edges,
            // while the column still fills the whole card.
            Column(
                modifier = Modifier.matchParentSize().padding(top = 14.dp, bottom = 27.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ResImage(
                    res = Res.drawable.ic_dollmachine_draw_result_title,
                    modifier = Modifier.size(229.dp, 42.dp)
                )
                HeightSpace(7.dp)
                // This 275dp square stacks the mask image underneath a centred column. The mask is
                // declared first, so the icon and text are drawn on top of it.
                Box(
                    modifier = Modifier.size(275.dp).roundCornerShape(Color(0xFF1F1F1F), 5.dp)
                ) {
                    ResImage(
                        res = Res.drawable.ic_dollmachine_draw_result_mask,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Column(
                        modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        NetImage(model.icon, Modifier.size(124.dp))
                        // Long product names are cut to one line with an ellipsis so they cannot
                        // push the rest of the layout down.
                        Text(
                            model.name,
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                        Text(
                            model.describe,
                            color = Color.White,
                            fontSize = 13.sp
                        )
                        // The coin line appears only when the product was exchanged. exchangePrice
                        // is turned into a string and inserted into the formatted string resource.
                        if (isChangeToCoin) {
                            HeightSpace(9.dp)
                            Text(
                                stringResource(
                                    Res.string.home_self_select_avatar_result_dialog_sunshine_coin_num,
                                    model.exchangePrice.toString()
                                ),
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        }
                    }
                }
                HeightSpace(23.dp)
                // The button is 42dp tall with a 21dp corner radius, which is exactly half its
                // height, so the ends form full semicircles and give a pill shape.
                Box(
                    modifier = Modifier.size(187.dp, 42.dp)
                        .background(Color(0xFFAD5EF4), RoundedCornerShape(21.dp))
                        .noIndicationClickable(onClick = dismiss),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(Res.string.home_self_select_avatar_result_dialog_take_it),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // With no alignment set, Box places this icon at its default top-start corner over the
            // card. Tapping it calls the same dismiss action as the button.
            ResImage(
                res = Res.drawable.ic_dollmachine_btn_close,
                modifier = Modifier.size(32.dp).noIndicationClickable(onClick = dismiss)
            )
        }

    }
}
