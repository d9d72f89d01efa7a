package business.community

import org.jetbrains.compose.resources.DrawableResource

/** 权益墙项 */
internal data class LevelPrivilegeWallItem(
  val title: String,
  val icon: DrawableResource,
  val owned: Boolean,
  /** 对应的 tab 索引 */
  val tabIndex: Int,
)
