package business.activity.pharmacy404

import org.jetbrains.compose.resources.DrawableResource

/** 404 药房 Tab 的选中/未选中图标 */
internal data class Pharmacy404Tab(val onIcon: DrawableResource, val offIcon: DrawableResource)
