/*
 * Records the stack trace of any uncaught throwable to a log file before the process dies. The
 * installed handler first writes the trace of the throwable and of each of its causes into a file
 * under the app's external files directory. It then passes the throwable to the previously
 * installed handler, or ends the process itself if there was none. Nothing is written when
 * external storage is not mounted.
 */
package com.welbelio.and.library.crash

import android.content.Context
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess

class MyExceptionHandler(
    val context: Context,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    /**
     * The file is written first because both branches after it end the process, so nothing runs
     * after them.
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        saveCrashInfoToFile(context,throwable)
        defaultHandler?.let {
            it.uncaughtException(thread, throwable)
        }?: kotlin.run {
            // Without a chained default handler, the process exits with status 2 instead of
            // continuing in a broken state.
            exitProcess(2)
        }
    }
     private fun saveCrashInfoToFile(context: Context, ex: Throwable){
        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // Walks the cause chain until it reaches null, appending each cause's trace to the same
        // writer after the top-level trace.
        var cause = ex.cause
        while (cause!=null){
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        val fileName = "crash_${timeStampDate()}.log"
        //判断是否存在sd卡
        val sdExist = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        // There is no fallback location, so on unmounted storage the crash is not recorded.
        if (sdExist){
            val fileDir: String? = context.getExternalFilesDir(null)?.absolutePath+"/crash_logInfo/"
            val dir = File(fileDir)
            if (!dir.exists()){
                dir.mkdirs()
            }
            try {
                // The use block closes the stream even if the write throws.
                FileOutputStream(fileDir+fileName).use { it.write(result.toByteArray()) }
            }catch (e: IOException){
                e.printStackTrace()
            }catch (e: Exception){
                e.printStackTrace()
                Log.d("MyCrashHandler", "saveCrashInfoToFile: ${e.message}")
            }
        }
    }
    private fun timeStampDate(): String {
        val dateTime = Date(System.currentTimeMillis())
        // Names resolve only to the second, so two crashes in the same second produce the same
        // file name, and FileOutputStream overwrites the earlier file.
        return SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(dateTime)
    }
}
