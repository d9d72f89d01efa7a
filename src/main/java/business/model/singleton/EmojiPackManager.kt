/*
 * Keeps emoji packs and their emojis in the local business database, and converts between stored
 * rows and EmojiPack models. Each read builds a pack from its pack row plus a second query for
 * that pack's emojis, so getAll runs one emoji query per pack. insertOrUpdate is the write entry
 * point: it looks the pack up by id, inserts a pack it has not seen, and otherwise overwrites it
 * only when the incoming update time is newer. When a pack is overwritten, its emojis are merged
 * by URL. Favorite emojis are removed one at a time, by URL when one is present and otherwise by
 * id.
 */
package business.model.singleton

import business.database.BusinessDB
import business.emoji.model.bean.EmojiPack
import business.emoji.model.bean.PackedEmoji
import business.model.bean.Time
import com.welbelio.and.database.business.Emoji
import com.welbelio.and.database.business.EmojiPackQueries
import com.welbelio.and.database.business.EmojiQueries
import platform.util.log

object EmojiPackManager {

    /**
     * Both DAO properties are getters, so BusinessDB.instance is read again on each access instead
     * of being held by this object.
     */
    private val mEmojiPackDao: EmojiPackQueries get() = BusinessDB.instance.emojiPackDao
    private val mEmojiItemDao: EmojiQueries get() = BusinessDB.instance.emojiDao

    fun getAll(): List<EmojiPack> {
        val result = mEmojiPackDao.getAll().executeAsList()
        // Each stored pack becomes an EmojiPack whose emojis come from a separate getByPackId
        // query on the pack id.
        return result.map { pack ->
            val emojis = mEmojiItemDao.getByPackId(pack.id).executeAsList().map {
                PackedEmoji().also { emoji ->
                    emoji.packId = it.packId
                    emoji.name = it.name
                    emoji.url = it.url
                    // Null sort and seat columns become 0, and the double seat column is narrowed
                    // to the float order field.
                    emoji.sort = (it.sort ?: 0).toInt()
                    emoji.id = it.id
                    emoji.order = (it.seat ?: 0).toFloat()
                    emoji.status = it.status
                }
            }
            // Every pack read back here is marked hasDownload = true.
            EmojiPack(
                id = pack.id,
                time = Time(pack.createTime, pack.updateTime),
                name = pack.name,
                sort = pack.sort,
                cover = pack.cover,
                smallCover = pack.smallCover,
                coverName = pack.coverName,
                type = pack.type,
                banner = pack.banner,
                desc = pack.intro,
                emojis = emojis,
                hasDownload = true,
                status = pack.status,
            )
        }
    }


    fun findEmojiPack(emojiPackId: String): EmojiPack? {
        if (emojiPackId.isEmpty()) return null
        // Only the first row returned for this id is used, and no row gives null.
        val result = mEmojiPackDao.getById(emojiPackId).executeAsList().getOrNull(0) ?: return null
        val emojis = mEmojiItemDao.getByPackId(emojiPackId).executeAsList().map {
            PackedEmoji().also { emoji ->
                emoji.packId = it.packId
                emoji.name = it.name
                emoji.url = it.url
                emoji.sort = (it.sort ?: 0).toInt()
                emoji.id = it.id
                emoji.order = (it.seat ?: 0).toFloat()
            }
        }
        return EmojiPack(
            id = result.id,
            time = Time(result.createTime, result.updateTime),
            name = result.name,
            sort = result.sort,
            cover = result.cover,
            smallCover = result.smallCover,
            coverName = result.coverName,
            type = result.type,
            banner = result.banner,
            desc = result.intro,
            emojis = emojis,
            hasDownload = true,
            status = result.status,
        )
    }

    fun insertOrUpdate(emojiPack: EmojiPack) {
        // A pack without an id is ignored. An empty id makes findEmojiPack return null, and
        // insertEmojiPack then returns early, so nothing is written.
        val id = emojiPack.id ?: return

        val pack = findEmojiPack(id)
        if (pack == null) {
            log("EmojiPackManager", "insert emoji pack:${emojiPack.name}")
            insertEmojiPack(emojiPack)
        } else {
            // Only a strictly newer update time replaces the stored pack, and a missing time
            // counts as 0. For example, stored 100 with incoming 100 is skipped, while incoming
            // 101 is written.
            if ((emojiPack.time?.updatedAt ?: 0L) > (pack.time?.updatedAt ?: 0L)) {
                log("EmojiPackManager", "update emoji pack:${emojiPack.name}")
                updateEmojiPack(emojiPack)
            } else {
                log("EmojiPackManager", "no update, pass emoji:${emojiPack.name}")
            }
        }
    }

    private fun updateEmojiPack(emojiPack: EmojiPack) {
        val packId = emojiPack.id
        if (packId.isNullOrEmpty()) return
        // Null text fields are stored as empty strings and null times as 0, so the whole row is
        // overwritten rather than patched.
        mEmojiPackDao.updateById(
            createTime = emojiPack.time?.createdAt ?: 0L,
            updateTime = emojiPack.time?.updatedAt ?: 0L,
            name = emojiPack.name ?: "",
            sort = emojiPack.sort,
            cover = emojiPack.cover ?: "",
            smallCover = emojiPack.smallCover,
            coverName = emojiPack.coverName,
            intro = emojiPack.desc ?: "",
            banner = emojiPack.banner ?: "",
            type = emojiPack.type,
            status = emojiPack.status,
            id = packId,
        )

        // Stored emojis are matched to incoming ones by URL alone. Stored emojis that are missing
        // from the incoming list are left in place.
        val oldEmojis = mEmojiItemDao.getAllByPackId(packId).executeAsList()
        emojiPack.emojis.forEach { newEmoji ->
            val oldEmoji = if (newEmoji.url.isNullOrEmpty()) null else oldEmojis.firstOrNull { it.url == newEmoji.url }
            // An emoji without a URL can be neither matched nor used as an update key, so it is
            // skipped.
            if (newEmoji.url.isNullOrEmpty()) return@forEach
            if (oldEmoji == null) {
                // A URL not yet stored under this pack is added as a new row, passing 0L as the
                // first column just as insertEmojiPack does.
                mEmojiItemDao.insert(
                    Emoji(
                        0L,
                        packId,
                        newEmoji.name ?: "",
                        newEmoji.url ?: "",
                        newEmoji.sort,
                        newEmoji.id,
                        newEmoji.order.toDouble(),
                        newEmoji.status
                    )
                )
                log("EmojiPackManager", "insert emoji[${newEmoji.name}, ${newEmoji.url},${newEmoji.sort}]")
            } else if (oldEmoji.sort != newEmoji.sort
                || oldEmoji.status != newEmoji.status
                || oldEmoji.seat != newEmoji.order.toDouble()
                // an empty new name keeps the stored one
                || (!newEmoji.name.isNullOrEmpty() && oldEmoji.name != newEmoji.name)
            ) {
                // Reached only when sort, status, seat or a non-empty name differs. Seat is
                // compared as a double, so order 2.5f and seat 2.5 count as equal. The update is
                // keyed by URL and also writes the incoming id.
                mEmojiItemDao.updateByUrl(
                    newEmoji.name ?: "",
                    newEmoji.sort,
                    newEmoji.id,
                    newEmoji.order.toDouble(),
                    newEmoji.status,
                    newEmoji.url ?: "",
                )
                log("EmojiPackManager", "update emoji[${newEmoji.name}, ${newEmoji.url},${newEmoji.sort}]")
            } else {
                log("EmojiPackManager", "emoji[${newEmoji.name},${newEmoji.url}] is same, no need to update")
            }
        }
    }

    /**
     * Writes the pack row first and then its emojis. A null or empty id writes nothing.
     */
    fun insertEmojiPack(emojiPack: EmojiPack) {
        val packId = emojiPack.id
        if (packId.isNullOrEmpty()) return

        mEmojiPackDao.insert(
            com.welbelio.and.database.business.EmojiPack(
                0L,
                packId,
                emojiPack.time?.createdAt ?: 0L,
                emojiPack.time?.updatedAt ?: 0L,
                emojiPack.name ?: "",
                emojiPack.sort,
                emojiPack.cover,
                emojiPack.smallCover,
                emojiPack.coverName,
                emojiPack.desc,
                emojiPack.banner,
                emojiPack.type,
                emojiPack.status,
            )
        )

        // Only emojis that have a URL, are not flagged isDelete and have a status other than 2 are
        // stored, and they are inserted in ascending sort order. onEach sets packId on the
        // caller's own PackedEmoji objects, so the passed pack changes too.
        val emojis = emojiPack.emojis.filter { !it.url.isNullOrEmpty() && !it.isDelete && it.status != 2 }.sortedBy { it.sort }.onEach {
            it.packId = packId
        }


        emojis.forEach { emoji ->
            if (emoji.url.isNullOrEmpty()) return@forEach

            mEmojiItemDao.insert(
                Emoji(
                    0L,
                    packId,
                    emoji.name ?: "",
                    emoji.url ?: "",
                    emoji.sort,
                    emoji.id,
                    emoji.order.toDouble(),
                    emoji.status
                )

            )
        }
    }

    fun deleteFavoriteEmojis(emojis: List<PackedEmoji>) {
        // Only emojis whose packId is "1" are deleted, and all others in the list are ignored.
        emojis.forEach { emoji ->
            if (emoji.packId == "1") {
                val url = emoji.url
                val itemId = emoji.id
                // URL is the preferred key. The id is used only when the URL is empty, and an
                // emoji with neither is left alone.
                if (!url.isNullOrEmpty()) {
                    mEmojiItemDao.deleteByUrl(url)
                } else if (!itemId.isNullOrEmpty()) {
                    mEmojiItemDao.deleteById(itemId)
                }
            }
        }
    }


}
