package app.common.util

import java.io.File

object FileUtil {
    /** The last part of [path], the name the file is uploaded under. */
    fun getFileName(path: String): String = File(path).name
}
