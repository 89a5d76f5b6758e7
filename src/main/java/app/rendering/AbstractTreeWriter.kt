/*
 * An abstract writer that turns values into text through the subclass's writeChar and writeString.
 * It also implements BoundaryFinder on top of the abstract nextIndexAt and previousIndexAt. Most
 * render and lifecycle hooks are open no-ops that subclasses override as needed. The companion
 * holds two static helpers that do not depend on any instance: a SHA-256 file check and a toString
 * that never throws.
 */
package app.rendering

import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import com.facebook.litho.i0_2
import com.facebook.rendercore.RenderTreeNode
import com.facebook.rendercore.RenderUnit
import i30.c_2
import io.grpc.Status
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.typing.TypeMarker
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.types.d1_2
import okio.ByteString.Companion.toByteString
import rq.b
import text.segments.BoundaryFinder

abstract class AbstractTreeWriter : BoundaryFinder {

    abstract fun reset()
    abstract fun writeChar(c: Char)
    abstract fun writeString(s: String)
    abstract fun nextIndexAt(index: Int): Int
    abstract fun previousIndexAt(index: Int): Int
    abstract fun onFontApplied(typeface: Typeface, bold: Boolean)
    abstract fun currentValue(): Any?
    abstract fun onIndexChanged(index: Int)
    abstract fun onMemberAdded(member: CallableMemberDescriptor)
    abstract fun replaceMember(oldMember: CallableMemberDescriptor, newMember: CallableMemberDescriptor)
    abstract fun substituteType(type: TypeMarker): d1_2

    companion object {
        /**
         * An allowlist checked before hashing; verifyFileSha256 only ever hashes with the first
         * entry.
         */
        @JvmField
        val SAFE_ALGORITHMS = arrayOf(
            "SHA-256",
            "SHA-384",
            "SHA-512"
        )

        // Compares the SHA-256 digest of the file, as hex, with the expected value
        @JvmStatic
        fun verifyFileSha256(file: File?, sha256: String?): Boolean {
            // This stays at its initial value unless at least one byte is read and digested.
            var fileSHA256 = ""
            var hasUpdate = false
            // A null or empty expected hash returns false before the file is touched.
            if (TextUtils.isEmpty(sha256)) {
                return false
            }

            // The algorithm is the first allowlist entry, and the loop below confirms it is in the
            // list before any digest is made.
            val algorithem = SAFE_ALGORITHMS[0]
            var safe = false
            if (!TextUtils.isEmpty(algorithem)) {
                for (safeAlgorithm in SAFE_ALGORITHMS) {
                    if (safeAlgorithm == algorithem) {
                        safe = true
                        break
                    }
                }
            }
            if (!safe) {
                b.p("FileSHA256", "algorithm is empty or not safe")
                return false
            }

            // A null, missing or zero-length file returns false without being opened.
            if (file == null || !file.exists() || file.length() <= 0) {
                b.p("FileSHA256", "file is not valid")
                return false
            }

            var messageDigest: MessageDigest
            var inputStream: FileInputStream? = null
            try {
                messageDigest = MessageDigest.getInstance(algorithem)
                inputStream = FileInputStream(file)
                val buffer = ByteArray(8192)

                var bytesRead = inputStream.read(buffer)
                // Reading stops when read returns 0 or -1 (end of stream), after feeding each
                // chunk of up to 8192 bytes into the digest.
                while (bytesRead > 0) {
                    hasUpdate = true
                    messageDigest.update(buffer, 0, bytesRead)
                    bytesRead = inputStream.read(buffer)
                }
                if (hasUpdate) {
                    val sha256Bytes = messageDigest.digest()
                    // okio's hex() gives lowercase hex, which is why the comparison below ignores
                    // case.
                    fileSHA256 = sha256Bytes.toByteString().hex()
                }
            } catch (error: NoSuchAlgorithmException) {
                b.p("FileSHA256", "NoSuchAlgorithmException" + error.message)
            } catch (error: IOException) {
                b.p("FileSHA256", "IOException" + error.message)
            } finally {
                // The stream is closed on every path; a failure to close is only logged.
                try {
                    if (inputStream != null) {
                        inputStream.close()
                    }
                } catch (error: IOException) {
                    b.p("IOUtil", "closeSecure IOException")
                }
            }

            // The match ignores case, so an expected "AB12…" matches a computed "ab12…".
            return sha256.equals(fileSHA256, ignoreCase = true)
        }

        @JvmStatic
        fun safeToString(receiver: Any?): String {
            return try {
                receiver.toString()
            } catch (ex: Exception) {
                receiver!!.javaClass.name + "@" + Integer.toHexString(receiver.hashCode())
            }
        }
    }

    /**
     * appendValue calls this once for each array element.
     */
    open fun acceptVisitor(visitor: c_2) {
        visitor.a(this)
    }

    /**
     * These hooks do nothing by default; a subclass overrides only the ones it needs.
     */
    open fun onStart(context: jm.a_2) {}

    open fun onEnd(context: jm.a_2) {}

    open fun onRenderStart(context: jm.a_2) {}

    open fun onBindUnit(context: jm.a_2, unit: RenderUnit, model: Any?) {}

    open fun onUnitPrepared(context: jm.a_2, unit: RenderUnit, model: Any?) {}

    open fun onUnitBound(context: jm.a_2, unit: RenderUnit, model: Any?) {}

    open fun onUnitUnbound(context: jm.a_2, unit: RenderUnit, model: Any?) {}

    open fun onDuration(durationMs: Long) {}

    open fun onStatus(status: Status) {}

    open fun onBoundsChanged(context: jm.a_2, bounds: Rect) {}

    open fun onNodeAdded(context: jm.a_2, node: RenderTreeNode) {}

    /**
     * The result depends only on this writer's own type; all four arguments are ignored.
     */
    open fun shouldUpdate(prevUnit: RenderUnit, prevModel: Any?, newUnit: RenderUnit, newModel: Any?): Boolean =
        this is i0_2

    open fun onLayoutBounds(context: jm.a_2, layoutData: Any?, bounds: Rect) {}

    open fun onUnitClicked(context: jm.a_2, unit: RenderUnit, model: Any?) {}

    open fun copyMembers(source: CallableMemberDescriptor, members: Collection<CallableMemberDescriptor>) {
        source.D0(members)
    }

    /**
     * This returns the previous index only if another previous index exists beyond it, and -1
     * otherwise. With previousIndexAt(10)=6 and previousIndexAt(6)=-1 it returns -1; if
     * previousIndexAt(6)=2 it returns 6.
     */
    override fun nextStartBoundary(index: Int): Int {
        val candidate = previousIndexAt(index)
        return if (candidate == -1) -1 else if (previousIndexAt(candidate) == -1) -1 else candidate
    }

    /**
     * This is nextIndexAt passed straight through, with no second lookup.
     */
    override fun previousStartBoundary(index: Int): Int {
        return nextIndexAt(index)
    }

    override fun nextEndBoundary(index: Int): Int {
        return previousIndexAt(index)
    }

    /**
     * This mirrors nextStartBoundary using nextIndexAt: the candidate is kept only if a further
     * next index exists after it.
     */
    override fun previousEndBoundary(index: Int): Int {
        val candidate = nextIndexAt(index)
        return if (candidate == -1) -1 else if (nextIndexAt(candidate) == -1) -1 else candidate
    }

    /**
     * Formatting examples: null becomes null; a String or Char is quoted and escaped; Short 5
     * becomes <5s>, Long 7 becomes <7L>, Float 1.5 becomes <1.5F>. Int, Double and other objects
     * become <value> with no suffix.
     */
    open fun appendValue(value: Any?) {
        if (value == null) {
            writeString("null")
            return
        }
        if (value is String) {
            writeChar('"')
            for (c in value) {
                appendEscaped(c)
            }
            writeChar('"')
        } else if (value is Char) {
            writeChar('"')
            appendEscaped(value)
            writeChar('"')
        } else if (value is Short) {
            writeChar('<')
            writeString(safeToString(value))
            writeString("s>")
        } else if (value is Long) {
            writeChar('<')
            writeString(safeToString(value))
            writeString("L>")
        } else if (value is Float) {
            writeChar('<')
            writeString(safeToString(value))
            writeString("F>")
        } else if (value.javaClass.isArray) {
            if (!value.javaClass.isArray) {
                throw IllegalArgumentException("not an array")
            }
            writeString("[")
            // A separator goes before every element except the first, so an empty array prints
            // "[]" and two elements print "[a, b]".
            var needComma = false
            for (n in 0 until java.lang.reflect.Array.getLength(value)) {
                if (needComma) {
                    writeString(", ")
                }
                acceptVisitor(cp.a_2(java.lang.reflect.Array.get(value, n)))
                needComma = true
            }
            writeString("]")
        } else {
            writeChar('<')
            writeString(safeToString(value))
            writeChar('>')
        }
    }

    /**
     * Only newline, carriage return, tab and the double quote are escaped; every other character,
     * a backslash included, is written unchanged.
     */
    open fun appendEscaped(c: Char) {
        when (c) {
            '\n' -> writeString("\\n")
            '\r' -> writeString("\\r")
            '\t' -> writeString("\\t")
            '"' -> writeString("\\\"")
            else -> writeChar(c)
        }
    }
}
