/*
 * Holds one emoji pack row, with creation and update times as Long and several optional cover and
 * text fields.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class EmojiPack(
  public val rowId: Long,
  public val id: String,
  public val createTime: Long,
  public val updateTime: Long,
  public val name: String,
  public val sort: Int,
  public val cover: String?,
  public val smallCover: String?,
  public val coverName: String?,
  public val intro: String?,
  public val banner: String?,
  public val type: Int,
  public val status: Int,
) {
  /**
   * Each Int column (sort, type and status) needs its own Int-to-Long ColumnAdapter, while the
   * nullable String columns need none.
   */
  public class Adapter(
    public val sortAdapter: ColumnAdapter<Int, Long>,
    public val typeAdapter: ColumnAdapter<Int, Long>,
    public val statusAdapter: ColumnAdapter<Int, Long>,
  )
}
