/*
 * Draws one goods section of the pharmacy stall preview: a rounded card with a title above a
 * single row of goods cells. Selection is not stored here. The caller passes selectedIndex, the
 * cell at that position is drawn as selected, and a tap sends the cell's index back through
 * onSelect so the caller can update it.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA

private val StallCardBg = ColorA(0xF4D3B1)

private val StallTitleText = ColorA(0x6D432B)

// Titled card with a row of goods cells; tapping a cell reports its index.
@Composable
private fun Pharmacy404StallGoodsSection(
  title: String,
  items: List<StallPreviewGoods>,
  selectedIndex: Int,
  showCountBadge: Boolean,
  onSelect: (Int) -> Unit,
  modifier: Modifier = Modifier
) {
  // The background comes before the padding, so the rounded fill also covers the padded margin
  // around the title and row.
  Column(
    modifier = modifier
      .background(StallCardBg, RoundedCornerShape(16.dp))
      .padding(start = 14.dp, top = 12.dp, end = 10.dp, bottom = 12.dp)
  ) {
    Text(
      text = title,
      color = StallTitleText,
      fontSize = 14.sp,
      fontWeight = FontWeight.Medium
    )
    Spacer(Modifier.height(10.dp))
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Equal weights give each cell the same width, a third of the row for three items. An empty
      // list leaves the row empty, and an index such as -1 selects no cell.
      items.forEachIndexed { index, goods ->
        Pharmacy404StallGoodsCell(
          goods = goods,
          selected = index == selectedIndex,
          showCountBadge = showCountBadge,
          onClick = { onSelect(index) },
          modifier = Modifier.weight(1f)
        )
      }
    }
  }
}
