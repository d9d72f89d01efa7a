/*
 * Declares the database entry point. It extends Transacter, so callers can group work into
 * transactions, and it exposes one read-only query object per table. Callers get an instance
 * through the companion's invoke, passing a driver and one column adapter for each table that
 * needs converted columns.
 */
package com.welbelio.and.database.business

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.welbelio.and.database.business.composeApp.schema
import com.welbelio.and.database.business.composeApp.newInstance

interface DatabaseBusiness : Transacter {
  public val emojiPackQueries: EmojiPackQueries

  public val emojiQueries: EmojiQueries

  public val followedMeQueries: FollowedMeQueries

  public val memberQueries: MemberQueries

  public val musicCollectForRoomQueries: MusicCollectForRoomQueries

  public val musicCollectQueries: MusicCollectQueries

  public val musicImportQueries: MusicImportQueries

  public val musicUsedQueries: MusicUsedQueries

  public val roomQueries: RoomQueries

  public val teamQueries: TeamQueries

  public companion object {
    /**
     * This is a getter, so each read looks the schema up again rather than returning a stored
     * instance.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = DatabaseBusiness::class.schema

    /**
     * Because this is an operator invoke, callers write DatabaseBusiness(driver, ...) as if
     * calling a constructor. Every adapter is required and is passed on to newInstance in the same
     * order. FollowedMeQueries has no matching adapter parameter.
     */
    public operator fun invoke(
      driver: SqlDriver,
      emojiAdapter: Emoji.Adapter,
      emojiPackAdapter: EmojiPack.Adapter,
      memberAdapter: Member.Adapter,
      musicCollectAdapter: MusicCollect.Adapter,
      musicCollectForRoomAdapter: MusicCollectForRoom.Adapter,
      musicImportAdapter: MusicImport.Adapter,
      musicUsedAdapter: MusicUsed.Adapter,
      roomAdapter: Room.Adapter,
      teamAdapter: Team.Adapter,
    ): DatabaseBusiness = DatabaseBusiness::class
      .newInstance(driver, emojiAdapter, emojiPackAdapter, memberAdapter,
        musicCollectAdapter, musicCollectForRoomAdapter, musicImportAdapter, musicUsedAdapter,
        roomAdapter, teamAdapter)
  }
}
