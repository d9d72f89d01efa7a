/*
 * Holds one row of the member table. The nested Adapter supplies the codec between the extras map
 * and its stored string form.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.ColumnAdapter

public data class Member(
  public val rowId: Long,
  public val id: String,
  public val number: Long,
  public val name: String,
  public val avatar: String?,
  public val frame: String?,
  public val uniqueId: String,
  public val mine: Boolean,
  public val extras: Map<String, String>?,
) {
  public class Adapter(
    public val extrasAdapter: ColumnAdapter<Map<String, String>, String>,
  )
}
