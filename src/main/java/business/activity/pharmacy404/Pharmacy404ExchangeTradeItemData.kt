/*
 * Holds the display data for one exchange trade row: counterparty name, avatar, time and message,
 * the offered and wanted items with icons, and an action button with its own text, visibility,
 * enabled flag and ExchangeItemAction. Only the name, time, message and the two labels have no
 * default.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_404_stoste_A
import org.jetbrains.compose.resources.DrawableResource

internal data class Pharmacy404ExchangeTradeItemData(
    val orderId: String = "",
    val userName: String,
    val timeText: String,
    val message: String,
    val offerLabel: String,
    val wantLabel: String,
    val offerIcon: DrawableResource = Res.drawable.ic_404_stoste_A,
    val wantIcon: DrawableResource = Res.drawable.ic_404_stoste_A,
    val avatarUrl: String? = null,
    val showCounterparty: Boolean = true,
    val titleAsNameOnly: Boolean = false,
    val actionText: String = "交换",
    val showAction: Boolean = true,
    val actionEnabled: Boolean = true,
    val action: ExchangeItemAction = ExchangeItemAction.Accept,
)
