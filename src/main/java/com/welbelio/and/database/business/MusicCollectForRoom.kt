/*
 * Represents one track saved under a room id, with its Int duration stored as a Long column
 * through the nested adapter.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class MusicCollectForRoom(
  public val id: Long,
  public val room_id: String,
  public val music_id: String,
  public val name: String,
  public val author: String,
  public val url: String,
  public val duration: Int,
) {
  public class Adapter(
    public val durationAdapter: ColumnAdapter<Int, Long>,
  )
}
