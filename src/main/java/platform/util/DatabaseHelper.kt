/*
 * Opens an SQLite database that is first seeded from a same-named asset when no database file
 * exists yet, then runs raw SQL through a lazily created executor. The copy runs in the
 * constructor before the SQLiteOpenHelper is built, so the helper opens the copied file. execute
 * and query open the writable database and bind the executor to it on first use, and onCreate does
 * the same for a freshly created database.
 */
package platform.util

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.WorkerThread
import com.welbelio.and.MainApp
import java.io.FileOutputStream
import java.io.IOException
import library.util.AndroidSqlExecutor
import library.util.IOUtil
import library.util.SqlCursor

/**
 * @param databaseName 创建数据库文件名称
 * @param version 版本号
 */
class DatabaseHelper(databaseName: String, version: Int) {
    /**
     * Created once and reused afterwards, bound to the first SQLiteDatabase passed to
     * ensureExecutor.
     */
    private var mExecutor: SqlExecutor? = null
    private val mHelper: SQLiteOpenHelper

    init {
        copyDatabase(databaseName)
        mHelper = object : SQLiteOpenHelper(MainApp.instance, databaseName, null, version) {
            @WorkerThread
            override fun onCreate(db: SQLiteDatabase) {
                ensureExecutor(db)
            }

            @WorkerThread
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // execute sql when upgrade database from oldVersion to newVersion
            }
        }
    }

    @WorkerThread
    private fun ensureExecutor(db: SQLiteDatabase): SqlExecutor {
        var executor = mExecutor
        if (executor == null) {
            executor = AndroidSqlExecutor(db)
            mExecutor = executor
        }
        return executor
    }

    private fun copyDatabase(databaseName: String) {
        val context = MainApp.instance
        val databasePath = context.getDatabasePath(databaseName)
        val parent = databasePath.parentFile
        if (null == parent || !parent.exists()) {
            parent?.mkdirs()
        }
        // An existing file is never replaced, so a changed asset is not copied over it.
        if (databasePath.exists()) {
            //数据库已经存在
            return
        }
        try {
            context.assets.open(databaseName).use { inputStream ->
                FileOutputStream(databasePath).use { outputStream ->
                    // copy reports a failed read or write as false instead of throwing.
                    if (!IOUtil.copy(inputStream, outputStream)) throw IOException("Copying $databaseName failed")
                }
            }
        } catch (e: IOException) {
            // Removes the partial file so the next construction retries the copy instead of
            // opening a truncated database.
            databasePath.delete()
            throw e
        }
    }

    @WorkerThread
    fun execute(sql: String) {
        val db = mHelper.writableDatabase
        ensureExecutor(db).execute(sql)
    }

    /**
     * 用来执行数据库查询类型的sql，
     * @param sql 执行的sql语句
     * @return 查询得到的结果
     */
    @WorkerThread
    fun query(sql: String): SqlCursor {
        // Queries also go through the writable database, sharing one executor with execute.
        val db = mHelper.writableDatabase
        val executor = ensureExecutor(db)
        return executor.query(sql)
    }

    fun close() {
        mHelper.close()
    }
}
