/*
 * Builds a version from ints passed to y10.a_2, with DEFAULT set to 1, 0, 7 and a reader for
 * streams.
 */
package app.version

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : y10.a_2(*numbers) {

    companion object {
        @JvmField
        val DEFAULT = BinaryVersion(1, 0, 7)

        init {
            BinaryVersion()
        }
    }

    class BinaryVersionReader {
        companion object {
            /**
             * Reads a count followed by that many version numbers.
             */
            @Throws(IOException::class)
            @JvmStatic
            fun read(stream: InputStream): BinaryVersion {
                val input = DataInputStream(stream)
                // Example: the ints 3, 1, 0, 7 give a count of 3 and the version 1, 0, 7; a count
                // of 0 or less reads nothing more.
                val numbers = (1..input.readInt()).map { input.readInt() }.toIntArray()

                return BinaryVersion(*numbers)
            }
        }
    }
}
