package app.logging.rolling

import app.logging2.LogRecordFormatter as LogFormatter
import java.io.IOException
import java.util.logging.FileHandler
import java.util.logging.Level

data class RollingFileBuilder(
    /**
     * As we can have multiple rolling files, the filename will need to incorporate the index.
     *  example: To come out with 0.log, 1.log, 2.log the filename will need to be "%g.log"
     *
     *  For multiple rolling files, FileHandler uses % followed by the generation
     *  ("%g" specifically), a period, and the extension
     */
    val filename: String = "ccl%g.log",
    var dir: String? = null,
    var priority: Int = 0,
    val sizeLimit: Int = 500_000,
    val fileLimit: Int = 3,
    val appendToFile: Boolean = true
) {

    /**
     * Throws NullPointerException when dir is unset. Throws IOException from FileHandler when the
     * file cannot be opened.
     */
    @Throws(NullPointerException::class, IOException::class)
    fun build(): FileLogTree {
        val dir = dir ?: throw NullPointerException("Dir cannot be null")
        // Joins dir and filename with exactly one slash. For example, "/data/logs/" and
        // "/ccl%g.log" give "/data/logs/ccl%g.log", and "/data/logs" and "ccl%g.log" give the
        // same.
        val sb = StringBuilder()
        val components = arrayOf(dir, filename)
        var previousWasSlash = false
        for (component in components) {
            // Trimming strips spaces and control characters from both ends.
            val trimmed = component.trim { it <= ' ' }
            if (sb.isEmpty()) {
                sb.append(trimmed)
                previousWasSlash = trimmed.endsWith("/")
            } else if (trimmed.isNotEmpty()) {
                if (previousWasSlash) {
                    if (trimmed.startsWith("/")) {
                        if (trimmed.length > 1) {
                            val substring = trimmed.substring(1)
                            sb.append(substring)
                        }
                        // ignore if only "/" passed as I do not care about that case now
                    } else {
                        sb.append(trimmed)
                    }
                } else {
                    if (trimmed.startsWith("/")) {
                        sb.append(trimmed)
                    } else {
                        sb.append("/").append(trimmed)
                    }
                }
                previousWasSlash = trimmed.endsWith("/")
            }
        }
        val fullPath = sb.toString()
        val logger = RollingFileLogger().apply {
            // ALL lets every record through, leaving the filtering to FileLogTree.
            level = Level.ALL
        }
        val fileHandler: FileHandler
        if (logger.handlers.isEmpty()) {
            // sizeLimit is in bytes per file. With the defaults, up to three files of 500,000
            // bytes rotate as ccl0.log to ccl2.log.
            fileHandler = FileHandler(fullPath, sizeLimit, fileLimit, appendToFile)
            fileHandler.formatter = LogFormatter()
            logger.addHandler(fileHandler)
        } else {
            fileHandler = logger.handlers[0] as FileHandler
        }
        // Turn off printing to console, so I do not get double logs on console for my logs
        logger.useParentHandlers = false
        return FileLogTree(logger, fileHandler, fullPath, fileLimit)
    }
}
