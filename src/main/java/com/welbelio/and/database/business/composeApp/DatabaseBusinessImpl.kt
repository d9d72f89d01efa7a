/*
 * Sets up a SQLite database through SQLDelight, in two parts. The implementation class hands out
 * one query object per table, all built on the same driver. Its nested Schema either builds every
 * table and unique index at version 6 in one pass, or steps an older database up to that version.
 * Migration interleaves caller callbacks, ordered by SchemaVersionComparator, with single version
 * steps, so each callback runs against the schema as it stood at its version. Callers reach both
 * the schema and an instance through the two KClass extensions at the bottom.
 */
@file:JvmName("DatabaseBusinessImplKt")

package com.welbelio.and.database.business.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.welbelio.and.database.business.DatabaseBusiness
import com.welbelio.and.database.business.Emoji
import com.welbelio.and.database.business.EmojiPack
import com.welbelio.and.database.business.EmojiPackQueries
import com.welbelio.and.database.business.EmojiQueries
import com.welbelio.and.database.business.FollowedMeQueries
import com.welbelio.and.database.business.Member
import com.welbelio.and.database.business.MemberQueries
import com.welbelio.and.database.business.MusicCollect
import com.welbelio.and.database.business.MusicCollectForRoom
import com.welbelio.and.database.business.MusicCollectForRoomQueries
import com.welbelio.and.database.business.MusicCollectQueries
import com.welbelio.and.database.business.MusicImport
import com.welbelio.and.database.business.MusicImportQueries
import com.welbelio.and.database.business.MusicUsed
import com.welbelio.and.database.business.MusicUsedQueries
import com.welbelio.and.database.business.Room
import com.welbelio.and.database.business.RoomQueries
import com.welbelio.and.database.business.Team
import com.welbelio.and.database.business.TeamQueries
import kotlin.reflect.KClass

/**
 * Extends TransacterImpl on the same driver that every query object receives, so a transaction
 * opened here covers statements run through any of them. Each adapter is handed only to the query
 * object for its own table.
 */
internal class DatabaseBusinessImpl(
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
) : TransacterImpl(driver), DatabaseBusiness {
  override val emojiQueries: EmojiQueries = EmojiQueries(driver, emojiAdapter)

  override val emojiPackQueries: EmojiPackQueries = EmojiPackQueries(driver, emojiPackAdapter)

  /**
   * Built from the driver alone; every other query object here also takes a column adapter.
   */
  override val followedMeQueries: FollowedMeQueries = FollowedMeQueries(driver)

  override val memberQueries: MemberQueries = MemberQueries(driver, memberAdapter)

  override val musicCollectQueries: MusicCollectQueries =
      MusicCollectQueries(driver, musicCollectAdapter)

  override val musicCollectForRoomQueries: MusicCollectForRoomQueries =
      MusicCollectForRoomQueries(driver, musicCollectForRoomAdapter)

  override val musicImportQueries: MusicImportQueries = MusicImportQueries(driver,
      musicImportAdapter)

  override val musicUsedQueries: MusicUsedQueries = MusicUsedQueries(driver, musicUsedAdapter)

  override val roomQueries: RoomQueries = RoomQueries(driver, roomAdapter)

  override val teamQueries: TeamQueries = TeamQueries(driver, teamAdapter)

  /**
   * Reports version 6. create builds that version directly, while migrate brings an older file up
   * to it, so the two paths have to end at identical tables and indexes.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    override val version: Long
      get() = 6

    // Meant for a fresh database: each table already has the columns that the migration steps add
    // later, so no migration follows. IF NOT EXISTS lets a statement pass over a table that
    // already exists, and that table keeps whatever columns it had.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS emoji (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |packId TEXT NOT NULL,
          |name TEXT NOT NULL,
          |url TEXT NOT NULL,
          |sort INTEGER NOT NULL,
          |id TEXT,
          |seat REAL,
          |status INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS emojiPack (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id TEXT NOT NULL DEFAULT '',
          |createTime INTEGER NOT NULL,
          |updateTime INTEGER NOT NULL,
          |name TEXT NOT NULL,
          |sort INTEGER NOT NULL,
          |cover TEXT,
          |smallCover TEXT,
          |coverName TEXT,
          |intro TEXT,
          |banner TEXT,
          |type INTEGER NOT NULL,
          |status INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS likeme_list (
          |  id TEXT PRIMARY KEY NOT NULL DEFAULT ''
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS member (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id TEXT NOT NULL,
          |number INTEGER NOT NULL,
          |name TEXT NOT NULL,
          |avatar TEXT,
          |frame TEXT,
          |uniqueId TEXT NOT NULL,
          |mine INTEGER NOT NULL,
          |extras TEXT
          |)
          """.trimMargin(), 0)
      // Unlike the rowId tables, id here is INTEGER PRIMARY KEY without NOT NULL, so inserting
      // null makes SQLite assign the next id.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS musicCollect (
          |id INTEGER PRIMARY KEY AUTOINCREMENT,
          |music_id TEXT NOT NULL DEFAULT '',
          |name TEXT NOT NULL DEFAULT '',
          |author TEXT NOT NULL DEFAULT '',
          |url TEXT NOT NULL DEFAULT '',
          |duration INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS musicCollectForRoom (
          |id INTEGER PRIMARY KEY AUTOINCREMENT,
          |room_id TEXT NOT NULL DEFAULT '',
          |music_id TEXT NOT NULL DEFAULT '',
          |name TEXT NOT NULL DEFAULT '',
          |author TEXT NOT NULL DEFAULT '',
          |url TEXT NOT NULL DEFAULT '',
          |duration INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS musicImport (
          |id INTEGER PRIMARY KEY AUTOINCREMENT,
          |music_id TEXT NOT NULL DEFAULT '',
          |name TEXT NOT NULL DEFAULT '',
          |author TEXT NOT NULL DEFAULT '',
          |url TEXT NOT NULL DEFAULT '',
          |duration INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS musicUsed (
          |id INTEGER PRIMARY KEY AUTOINCREMENT,
          |music_id TEXT NOT NULL DEFAULT '',
          |name TEXT NOT NULL DEFAULT '',
          |author TEXT NOT NULL DEFAULT '',
          |url TEXT NOT NULL DEFAULT '',
          |duration INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS room (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id TEXT NOT NULL,
          |name TEXT NOT NULL,
          |avatar TEXT,
          |type INTEGER NOT NULL,
          |extras TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS team (
          |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |id TEXT NOT NULL,
          |name TEXT NOT NULL,
          |avatar TEXT,
          |type INTEGER NOT NULL,
          |extras TEXT
          |)
          """.trimMargin(), 0)
      // Emoji rows are kept unique by url, not by id; the other single-column indexes key on id or
      // music_id.
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_emoji_id ON emoji (url)", 0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_emojiPack_id ON emojiPack (id)",
          0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_member_id ON member (id)", 0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_musicCollect_music_id ON musicCollect (music_id)",
          0)
      // Composite key: a music_id may appear once per room_id. For example, ('r1','m1') and
      // ('r2','m1') can coexist, but a second ('r1','m1') violates the index.
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_musicCollectForRoom_room_id_music_id ON musicCollectForRoom (room_id, music_id)",
          0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_musicImport_music_id ON musicImport (music_id)",
          0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_musicUsed_music_id ON musicUsed (music_id)",
          0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_room_id ON room (id)", 0)
      driver.execute(null, "CREATE UNIQUE INDEX IF NOT EXISTS index_team_id ON team (id)", 0)
      return QueryResult.Unit
    }

    // Each block upgrades one version k to k+1 and runs when oldVersion <= k and newVersion > k.
    // Blocks run in ascending order, so a range covers consecutive steps. Example: (2, 4) runs the
    // k=2 and k=3 blocks but skips k=4, because 4 > 4 is false. Equal versions run nothing.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Version 1 to 2 adds emoji packs and emojis. Here emoji is created without the id, seat and
      // status columns, which the next step adds.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS emojiPack (
            |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |id TEXT NOT NULL DEFAULT '',
            |createTime INTEGER NOT NULL,
            |updateTime INTEGER NOT NULL,
            |name TEXT NOT NULL,
            |sort INTEGER NOT NULL,
            |cover TEXT,
            |smallCover TEXT,
            |coverName TEXT,
            |intro TEXT,
            |banner TEXT,
            |type INTEGER NOT NULL,
            |status INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE UNIQUE INDEX IF NOT EXISTS index_emojiPack_id ON emojiPack (id)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS emoji (
            |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |packId TEXT NOT NULL,
            |name TEXT NOT NULL,
            |url TEXT NOT NULL,
            |sort INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE UNIQUE INDEX IF NOT EXISTS index_emoji_id ON emoji (url)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        // Existing emoji rows take the declared default for each of the three new columns.
        driver.execute(null, "ALTER TABLE emoji ADD COLUMN id TEXT DEFAULT \"\"", 0)
        driver.execute(null, "ALTER TABLE emoji ADD COLUMN seat REAL DEFAULT 0.0", 0)
        driver.execute(null, "ALTER TABLE emoji ADD COLUMN status INTEGER DEFAULT 0", 0)
      }
      // Version 3 to 4 only adds the room table and its unique id index.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS room (
            |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |id TEXT NOT NULL,
            |name TEXT NOT NULL,
            |avatar TEXT,
            |type INTEGER NOT NULL,
            |extras TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE UNIQUE INDEX IF NOT EXISTS index_room_id ON room (id)
            """.trimMargin(), 0)
      }
      if (oldVersion <= 4 && newVersion > 4) {
        // member is rebuilt rather than altered. It is renamed aside, recreated under its old name
        // with the new shape, refilled from the renamed copy, and then that copy is dropped.
        // Renaming has to come first, because the new table takes the name the old one held.
        driver.execute(null, "ALTER TABLE member RENAME TO member_temp", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS member (
            |rowId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
            |id TEXT NOT NULL,
            |number INTEGER NOT NULL,
            |name TEXT NOT NULL,
            |avatar TEXT,
            |frame TEXT,
            |uniqueId TEXT NOT NULL,
            |mine INTEGER NOT NULL,
            |extras TEXT
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE UNIQUE INDEX IF NOT EXISTS index_member_id ON member (id)
            """.trimMargin(), 0)
        // rowId and the other columns carry over unchanged. number and mine are not read from the
        // old table: every copied row gets 0 for both.
        driver.execute(null,
            "INSERT INTO member(rowId, id, number, name, avatar, frame, uniqueId, mine, extras)\nSELECT rowId, id, 0, name, avatar, frame, uniqueId, 0, extras\nFROM member_temp",
            0)
        driver.execute(null, "DROP TABLE member_temp", 0)
      }
      // Version 5 to 6 adds the per-room music collection and its composite unique index.
      if (oldVersion <= 5 && newVersion > 5) {
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS musicCollectForRoom (
            |id INTEGER PRIMARY KEY AUTOINCREMENT,
            |room_id TEXT NOT NULL DEFAULT '',
            |music_id TEXT NOT NULL DEFAULT '',
            |name TEXT NOT NULL DEFAULT '',
            |author TEXT NOT NULL DEFAULT '',
            |url TEXT NOT NULL DEFAULT '',
            |duration INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE UNIQUE INDEX IF NOT EXISTS index_musicCollectForRoom_room_id_music_id ON musicCollectForRoom (room_id, music_id)
            """.trimMargin(), 0)
      }
      return QueryResult.Unit
    }

    // Only callbacks whose afterVersion lies in [oldVersion, newVersion) run, and they run in
    // ascending order, each right after the schema reaches afterVersion + 1. Example: old 2, new
    // 6, one callback at 3 gives migrateInternal(2, 4), then the callback, then migrateInternal(4,
    // 6). Callbacks outside the range are dropped without error.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      var lastVersion = oldVersion
      callbacks.filter { it.afterVersion in (oldVersion..<newVersion) }.sortedWith(SchemaVersionComparator()).forEach {
         callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        callback.block(driver)
        lastVersion = callback.afterVersion + 1
      }
      // Finishes the steps after the last callback, or the whole range when no callback applied.
      // It is skipped when a callback at newVersion - 1 has already brought lastVersion to
      // newVersion.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}

/**
 * Exposes Schema as DatabaseBusiness::class.schema, so callers can create or migrate a database
 * without naming the internal class.
 */
public val KClass<DatabaseBusiness>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseBusinessImpl.Schema

/**
 * Builds the internal implementation behind the DatabaseBusiness interface, passing the adapters
 * through in constructor order. It runs no schema statements itself.
 */
public fun KClass<DatabaseBusiness>.newInstance(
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
): DatabaseBusiness = DatabaseBusinessImpl(driver, emojiAdapter, emojiPackAdapter, memberAdapter,
    musicCollectAdapter, musicCollectForRoomAdapter, musicImportAdapter, musicUsedAdapter,
    roomAdapter, teamAdapter)
