/*
 * Either loads the cached help list or records a heartbeat, depending on kind. With kind 0 the
 * owner is a HelpViewModel: the loader checks for help.ser in the app's files directory and reads
 * it under the cache's lock. It then returns an Observable that emits that list, or an empty one,
 * once. Any other kind treats the owner as a heartbeat controller and returns null.
 */
package com.alsabex.selfcare.help

import logging.Logger2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReadWriteLock

class HelpCacheLoader(val kind: Int, val owner: Any?) : java.util.concurrent.Callable<Any?> {

  @Throws(IOException::class)
  override fun call(): Any? {
    if (kind == 0) {
      val view_model = owner as HelpViewModel
      val cache = view_model.helpRepository.cache
      // The existence check synchronizes on the cache object itself, apart from the ReadWriteLock
      // taken later for the read.
      val exists = synchronized(cache) {
        val path = cache.context.filesDir.absolutePath + "/help.ser"
        File(path).exists()
      }
      var cached: Serializable? = null
      if (exists) {
        // Reads the cached help list from help.ser while holding the cache's write lock
        (cache.lock as ReadWriteLock).writeLock().lock()
        var stream: FileInputStream? = null
        var channel: FileChannel? = null
        var objectStream: ObjectInputStream? = null
        try {
          stream = cache.context.openFileInput("help.ser")
          channel = stream!!.channel
          // Requests a shared file lock over the whole file (0 to Long.MAX_VALUE) without
          // blocking.
          channel.tryLock(0L, Long.MAX_VALUE, true)
          objectStream = ObjectInputStream(stream)
          val obj = objectStream.readObject()
          if (obj is Serializable) {
            cached = obj
          }
        } catch (e: Exception) {
          // A failure to open, lock or deserialize is only logged, so cached stays null.
          Logger2.log("Exception while trying to serialize $e")
        } finally {
          (cache.lock as ReadWriteLock).writeLock().unlock()
          stream?.close()
          channel?.close()
          objectStream?.close()
        }
      }
      val list = cached as ArrayList<*>?
      var result = list?.let { it.toList() } ?: emptyList<Any?>()
            return io.reactivex.Observable.just(result)
    }
    val heartBeatInfo = owner as com.google.firebase.heartbeatinfo.DefaultHeartBeatController
    // Stores today's heartbeat with the current user agent.
    heartBeatInfo.registerHeartBeat()
    return null
  }
}
