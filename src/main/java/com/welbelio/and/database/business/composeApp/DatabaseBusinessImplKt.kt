@file:JvmName("DatabaseBusinessImplKt")

package com.welbelio.and.database.business.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.welbelio.and.database.business.DatabaseBusiness
import com.welbelio.and.database.business.Emoji
import com.welbelio.and.database.business.EmojiPack
import com.welbelio.and.database.business.Member
import com.welbelio.and.database.business.MusicCollect
import com.welbelio.and.database.business.MusicCollectForRoom
import com.welbelio.and.database.business.MusicImport
import com.welbelio.and.database.business.MusicUsed
import com.welbelio.and.database.business.Room
import com.welbelio.and.database.business.Team

import kotlin.reflect.KClass

/**
 * Returns the one shared Schema object, so every caller gets the same version and migration steps.
 */
public val KClass<DatabaseBusiness>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseBusinessImpl.Schema

/**
 * DatabaseBusinessImpl is internal, so this is how callers outside the module get an instance.
 * Each adapter goes only to the queries object for its own table, in the order listed.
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
