package business.gift.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import platform.util.currentTimeMillis

// Preview row of bag gift cells: expiring in 7 days, in 3 hours, in 20 minutes, and never (-1).
@Composable
private fun PreviewBagGiftExpire() {
    // Read once so all four expiry times are offsets from the same instant.
    val now = currentTimeMillis()
    Row(
        modifier = Modifier
            .background(ColorA(0x1A1A22))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights split the row width evenly across the four cells.
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // The L suffix keeps the product in Long; 7 days is 7 × 24 × 3600 × 1000 = 604,800,000
            // ms.
            BagGiftExpirePreviewCell("告白花束", "10咩币", 59, now + 7L * 24 * 3600 * 1000)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("星空礼盒", "10咩币", 59, now + 3L * 3600 * 1000, true)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("甜心巧克力", "10咩币", 59, now + 20L * 60 * 1000)
        }
        Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            BagGiftExpirePreviewCell("永久礼物", "10咩币", 59, -1L)
        }
    }
}
