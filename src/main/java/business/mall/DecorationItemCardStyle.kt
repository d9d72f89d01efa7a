/*
 * Shared colour, corner radius and shape for decoration item cards.
 */
package business.mall

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** 装饰商品卡片容器背景 */
val DecorationItemCardBg = Color(0xFFF5F6FF)

val DecorationItemCardCorner = 10.dp

/**
 * Derived from the 10 dp corner constant.
 */
val DecorationItemCardShape: RoundedCornerShape = RoundedCornerShape(DecorationItemCardCorner)
