/*
 * Builds one shared media cache stack for playback. SimpleCache stores data on disk under
 * media_cache and evicts least-recently-used data past 500 MB. A cache data source reads from it
 * and falls back to plain HTTP, and the media source factory uses that data source. Fields
 * initialize in declaration order when the object is first used, so the cache exists before the
 * factories that wrap it.
 */
package platform.widget

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.welbelio.and.MainApp
import java.io.File

@OptIn(UnstableApi::class)
internal object CacheManager {
    // 数据库提供者
    val databaseProvider = StandaloneDatabaseProvider(MainApp.context)

    // 缓存对象 (注意：SimpleCache 在同一个进程中必须是单例的)
    val cache = SimpleCache(
        File(MainApp.context.externalCacheDir, "media_cache"),
        LeastRecentlyUsedCacheEvictor(500L * 1024 * 1024), // 最大 500MB
        databaseProvider
    )
    val httpDataSourceFactory = DefaultHttpDataSource.Factory()

    /**
     * 缓存数据源工厂：优先从 cache 读取，没有再从网络拉取
     */
    val cacheDataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(httpDataSourceFactory)

    /**
     * Players built from this factory get their media through the cache first, so repeated plays
     * can skip the network.
     */
    val mediaSourceFactory = DefaultMediaSourceFactory(MainApp.context)
        .setDataSourceFactory(cacheDataSourceFactory)
}
