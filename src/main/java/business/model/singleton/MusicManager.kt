package business.model.singleton

import business.database.BusinessDB
import business.model.bean.Music
import com.welbelio.and.database.business.MusicCollect
import com.welbelio.and.database.business.MusicCollectForRoom
import com.welbelio.and.database.business.MusicImport
import com.welbelio.and.database.business.MusicUsed
import library.extension.orZero

object MusicManager{
    /**
     * Each getter calls BusinessDB.getInstance() again on every access, so no DAO reference is
     * held by this object between calls.
     */
    private val mCollectDao get() = BusinessDB.instance.musicCollectDao
    private val mCollectForRoomDao get() = BusinessDB.instance.musicCollectForRoomDao
    private val mUsedDao get() = BusinessDB.instance.musicUsedDao
    private val mImportDao get() = BusinessDB.instance.musicImportDao

    /**
     * 收藏歌曲
     * @param musicId 歌曲ID
     * @param name 歌曲名称
     * @param author 歌曲作者
     * @param url 歌曲播放地址
     * @param duration 歌曲播放时长
     */
    fun insertCollectMusic(musicId: String, name: String, author: String, url: String, duration: Int) {
        // Every insert passes 0L as the first field, so callers never choose that value; the same
        // holds for the other three tables.
        mCollectDao.insert(
            MusicCollect(
                0L,
                musicId,
                name,
                author,
                url,
                duration
            )
        )
    }

    /**
     * 收藏歌曲
     * @param roomId 指定房间ID
     * @param musicId 歌曲ID
     * @param name 歌曲名称
     * @param author 歌曲作者
     * @param url 歌曲播放地址
     * @param duration 歌曲播放时长
     */
    fun insertCollectMusicForRoom(roomId: String, musicId: String, name: String, author: String, url: String, duration: Int) {
        mCollectForRoomDao.insert(
            MusicCollectForRoom(
                0L,
                roomId,
                musicId,
                name,
                author,
                url,
                duration
            )
        )
    }

    /**
     * 插入最近使用歌曲
     * @param musicId 歌曲ID
     * @param name 歌曲名称
     * @param author 歌曲作者
     * @param url 歌曲播放地址
     * @param duration 歌曲播放时长
     */
    fun insertUsedMusic(musicId: String, name: String, author: String, url: String, duration: Int) {
        mUsedDao.insert(
            MusicUsed(
                0L,
                musicId,
                name,
                author,
                url,
                duration
            )
        )
    }

    /**
     * 插入本地导入歌曲
     * @param musicId 歌曲ID
     * @param name 歌曲名称
     * @param author 歌曲作者
     * @param url 歌曲播放地址
     * @param duration 歌曲播放时长
     */
    fun insertImportMusic(musicId: String, name: String, author: String, url: String, duration: Int) {
        mImportDao.insert(
            MusicImport(
                0L,
                musicId,
                name,
                author,
                url,
                duration
            )
        )
    }

    /**
     * 移除收藏歌曲
     */
    fun removeCollectMusic(musicId: String){
        mCollectDao.deleteByMusicId(musicId)
    }

    /**
     * 移除指定房收藏歌曲
     */
    fun removeCollectMusicForRoom(roomId: String, musicId: String){
        mCollectForRoomDao.deleteByRoomIdAndMusicId(roomId,musicId)
    }

    /**
     * 移除本地导入歌曲
     */
    fun removeImportMusic(musicId: String){
        mImportDao.deleteByMusicId(musicId)
    }

    /**
     * 更新本地导入歌曲名称
     */
    fun updateNameByMusicId( name: String,musicId: String){
        // Name comes before musicId here and in the DAO call, so swapping two String arguments
        // would still compile.
        mImportDao.updateNameByMusicId(name,musicId)
    }

    /**
     * 查询全部本地导入歌曲
     */
    fun queryAllImportMusic(): List<Music>{
        // No imported rows gives an empty list, not null.
        val list = mImportDao.queryAllMusic().executeAsList().map { it ->
            Music().apply {
                id = it.music_id
                name = it.name
                author = it.author
                url = it.url
                duration = it.duration
            }
        }
        return list
    }

    /**
     * 查询歌曲是否已全局收藏
     */
    fun queryCertainCollectMusic(musicId: String): Boolean{
        // A null result counts as zero, so this is true only when at least one matching row
        // exists.
        return  (mCollectDao.getCountByMusicId(musicId).executeAsOneOrNull().orZero() > 0)
    }

    /**
     * 查询歌曲是否已在指定房收藏
     */
    fun queryCertainCollectMusicForRoom(roomId: String, musicId: String): Boolean{
        // Matches on both roomId and musicId, so the same song saved in another room does not
        // count.
        return  (mCollectForRoomDao.getCountByRoomIdAndMusicId(roomId,musicId).executeAsOneOrNull().orZero() > 0)
    }


    /**
     * @param key 搜索关键词
     * @param pageNumber 分页页码
     * @param pageSize 分页条数
     */
    fun queryCollectMusic(key: String,pageNumber:Int,pageSize:Int): List<Music> {
        // Pages start at 0 and the offset is pageNumber * pageSize. For example, page 2 with size
        // 20 gives limit 20, offset 40. pageSize becomes Long before multiplying, so the product
        // cannot overflow Int.
        return mCollectDao.searchByKeyword(key,pageSize.toLong(),pageNumber*pageSize.toLong()).executeAsList().map { it->
            Music().apply {
                id = it.music_id
                name = it.name
                author = it.author
                url = it.url
                duration = it.duration
            }
        }
    }

    /**
     * @param roomId 指定房间ID
     * @param key 搜索关键词
     * @param pageNumber 分页页码
     * @param pageSize 分页条数
     */
    fun queryCollectMusicForRoom(roomId: String,key: String,pageNumber:Int,pageSize:Int): List<Music> {
        // Same paging as the global search, limited to roomId.
        return mCollectForRoomDao.searchByKeywordAndRoom(roomId,key,pageSize.toLong(),pageNumber*pageSize.toLong()).executeAsList().map { it->
            Music().apply {
                id = it.music_id
                name = it.name
                author = it.author
                url = it.url
                duration = it.duration
            }
        }
    }

    /**
     * @param key 搜索关键词
     * @param pageNumber 分页页码
     * @param pageSize 分页条数
     */
    fun queryUsedMusic(key: String,pageNumber:Int,pageSize:Int): List<Music> {
        // Same zero-based paging and Long offset as the favourite searches.
        return mUsedDao.searchByKeword(key,pageSize.toLong(),pageNumber*pageSize.toLong()).executeAsList().map { it->
            Music().apply {
                id = it.music_id
                name = it.name
                author = it.author
                url = it.url
                duration = it.duration
            }
        }
    }


}
