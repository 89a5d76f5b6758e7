/*
 * Decodes GIF frames into Android bitmaps. initialize binds a parsed GifHeader and the raw bytes;
 * getNextFrame takes the frame at frameIndex, resolves its color table and calls decodeFrame.
 * decodeFrame first applies the preceding frame's disposal to the shared pixelColors canvas, then
 * LZW-decodes the frame's sub-blocks, read through a 16 KB chunk cache, into pixelIndices, and
 * finally maps indices to colors row by row with interlacing and optional downsampling.
 * pixelColors persists between calls so frames composite, and previousBitmap keeps a snapshot for
 * restore-to-previous disposal. The public entry points are synchronized on the instance.
 */
package gif.decoder;

import android.graphics.Bitmap;

import com.clevertap.android.sdk.CleverTapAPI;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Iterator;

public final class GifDecoder {
    public final BufferProvider provider;
    /**
     * Snapshot of the canvas after the last frame with disposal 0 or 1, used to restore regions
     * when a predecessor has disposal 3; only taken when needsPrevious is set.
     */
    public Bitmap previousBitmap;
    /**
     * Table in use for the current frame: the frame's local table, else the global one, or
     * activeColorTable when a transparent slot had to be zeroed.
     */
    public int[] colorTable;
    /**
     * Downsampling factor; output width and height are the header's divided by it.
     */
    public int sampleSize;
    /**
     * prefix, suffix and pixelStack are the LZW dictionary and output stack; 4096 matches the
     * 12-bit maximum code, and the stack has one extra slot for the first character pushed in the
     * code-not-yet-defined case.
     */
    public short[] prefix;
    /**
     * Current image data sub-block; a GIF sub-block length byte caps it at 255 bytes.
     */
    public byte[] block;
    /**
     * chunkPosition and chunkLimit are the read cursor and fill level inside chunk; when they are
     * equal the cache is exhausted and readChunk refills it.
     */
    public int chunkPosition;
    /**
     * 256-entry scratch table, so zeroing the transparent index never alters the header's or
     * frame's own tables.
     */
    public final int[] activeColorTable;
    public int frameIndex;
    /**
     * ARGB canvas of width * height, reused across frames so each frame draws over the previous
     * result.
     */
    public int[] pixelColors;
    /**
     * Chooses ARGB_8888 over RGB_565 in createBitmap; set when the first frame yields a zero color
     * or when frame 0 has transparency.
     */
    public boolean hasTransparency;
    public byte[] suffix;
    public int width;
    /**
     * Palette indices of the current frame at full frame resolution, before sampling.
     */
    public byte[] pixelIndices;
    public GifHeader header;
    public byte[] chunk;
    public int frameProgress;
    public ByteBuffer data;
    /**
     * True when any frame uses disposal 3, so snapshots in previousBitmap are needed.
     */
    public boolean needsPrevious;
    /**
     * getNextFrame returns null whenever this is 1 or 2; decodeFrame sets 1 on read or format
     * failures and 3 when data ends early or a code is out of range.
     */
    public int status;
    public int height;
    public int chunkLimit;
    public byte[] pixelStack;
    public GifParser parser;

    public GifDecoder() {
        final BufferProvider provider = new DefaultBufferProvider();
        this.activeColorTable = new int[256];
        this.chunkPosition = 0;
        this.chunkLimit = 0;
        this.provider = (BufferProvider)provider;
        this.header = new GifHeader();
    }

    /**
     * Paints the frame's rectangle, scaled by sampleSize and clipped to the canvas, with one
     * color. Example: sampleSize 1, x 10, width 20 on a 25-wide canvas fills columns 10 to 24 of
     * each covered row.
     */
    public final void fillFrame(final int[] array, final GifFrame gifFrame, final int n) {
        final int left = Math.max(gifFrame.x / this.sampleSize, 0);
        final int top = Math.max(gifFrame.y / this.sampleSize, 0);
        final int right = Math.min(gifFrame.x / this.sampleSize + gifFrame.width / this.sampleSize, this.width);
        final int bottom = Math.min(gifFrame.y / this.sampleSize + gifFrame.height / this.sampleSize, this.height);
        for (int y = top; y < bottom; ++y) {
            final int rowStart = y * this.width;
            for (int x = left; x < right; ++x) {
                array[rowStart + x] = n;
            }
        }
    }

    public final Bitmap createBitmap() {
        Bitmap bitmap;
        // Both configs get setHasAlpha(true); only ARGB_8888 actually stores alpha bits.
        if (this.hasTransparency) {
            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
        else {
            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.RGB_565);
        }
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    public final synchronized Bitmap getNextFrame() {
        // An empty header or a negative index marks the decoder failed, and the status check below
        // then returns null.
        if (this.header.frameCount <= 0 || this.frameIndex < 0) {
            com.clevertap.android.sdk.a_2.b();
            this.status = 1;
        }
        if (this.status != 1 && this.status != 2) {
            this.status = 0;
            final GifFrame gifFrame = (GifFrame) this.header.frames.get(this.frameIndex);
            // Frame 0 has no predecessor; passing null makes decodeFrame clear the canvas first.
            final GifFrame gifFrame2 = (this.frameIndex - 1 >= 0) ? (GifFrame) this.header.frames.get(this.frameIndex - 1) : null;
            int[] colorTable;
            if ((colorTable = gifFrame.localColorTable) == null) {
                colorTable = this.header.globalColorTable;
            }
            this.colorTable = colorTable;
            if (this.colorTable == null) {
                com.clevertap.android.sdk.a_2.b();
                this.status = 1;
                return null;
            }
            // Zeroing the transparent slot gives it value 0, which decodeFrame treats as draw
            // nothing. The copy keeps the source table intact, and the bounds check ignores an
            // index outside the table.
            if (gifFrame.hasTransparency) {
                System.arraycopy(this.colorTable, 0, this.activeColorTable, 0, this.colorTable.length);
                this.colorTable = this.activeColorTable;
                if (gifFrame.transparentIndex >= 0 && gifFrame.transparentIndex < this.colorTable.length) {
                    this.colorTable[gifFrame.transparentIndex] = 0;
                }
            }
            return this.decodeFrame(gifFrame, gifFrame2);
        }
        else {
            com.clevertap.android.sdk.a_2.b();
            return null;
        }
    }

    /**
     * Refills only after every cached byte is consumed, pulling up to 16384 bytes from data at its
     * current position.
     */
    public final void readChunk() {
        if (this.chunkLimit > this.chunkPosition) {
            return;
        }
        if (this.chunk == null) {
            this.chunk = new byte[16384];
        }
        this.chunkPosition = 0;
        this.chunkLimit = Math.min(this.data.remaining(), 16384);
        this.data.get(this.chunk, 0, this.chunkLimit);
    }

    public final synchronized void setData(final GifHeader gifHeader, final ByteBuffer byteBuffer) {
        this.initialize(gifHeader, byteBuffer);
    }

    public final synchronized void setDataBytes(final GifHeader gifHeader, final byte[] array) {
        this.setData(gifHeader, ByteBuffer.wrap(array));
    }

    /**
     * asReadOnlyBuffer shares the bytes but has its own position, so decoding never moves the
     * caller's buffer. pixelIndices is sized to the full header area and pixelColors to the
     * sampled area; with sampleSize 1 and a 100x60 header both hold 6000 entries.
     * Integer.highestOneBit(1) is 1, so output size always equals header size here.
     */
    public final synchronized void initialize(final GifHeader header, final ByteBuffer byteBuffer) {
        final int sampleSize = Integer.highestOneBit(1);
        this.status = 0;
        this.header = header;
        this.hasTransparency = false;
        this.frameIndex = -1;
        this.frameProgress = 0;
        this.data = byteBuffer.asReadOnlyBuffer();
        ((Buffer) this.data).position(0);
        this.data.order(ByteOrder.LITTLE_ENDIAN);
        this.needsPrevious = false;
        final Iterator<GifFrame> iterator = header.frames.iterator();
        while (iterator.hasNext()) {
            // One disposal-3 frame is enough to require snapshots, so the scan stops at the first.
            if (iterator.next().disposalMethod == 3) {
                this.needsPrevious = true;
                break;
            }
        }
        this.sampleSize = sampleSize;
        this.width = header.width / sampleSize;
        this.height = header.height / sampleSize;
        this.pixelIndices = new byte[header.width * header.height];
        this.pixelColors = new int[this.width * this.height];
    }

    /**
     * gifFrame2 is the frame before gifFrame; its disposal is applied to the canvas before
     * gifFrame is drawn.
     */
    public final Bitmap decodeFrame(final GifFrame gifFrame, final GifFrame gifFrame2) {
        final int[] pixelColors = this.pixelColors;
        if (gifFrame2 == null) {
            Arrays.fill(pixelColors, 0);
        }
        if (gifFrame2 != null && gifFrame2.disposalMethod > 0) {
            // Disposal 2 restores the predecessor's area to the background: transparent 0 when the
            // current frame has transparency, otherwise the header background color, or 0 again
            // when a local table's transparent index equals the background index.
            if (gifFrame2.disposalMethod == 2) {
                int backgroundColor;
                if (!gifFrame.hasTransparency) {
                    backgroundColor = this.header.backgroundColor;
                    if (gifFrame.localColorTable != null && this.header.backgroundIndex == gifFrame.transparentIndex) {
                        backgroundColor = 0;
                    }
                }
                else {
                    if (this.frameIndex == 0) {
                        this.hasTransparency = true;
                    }
                    backgroundColor = 0;
                }
                this.fillFrame(pixelColors, gifFrame2, backgroundColor);
            }
            else if (gifFrame2.disposalMethod == 3) {
                // Disposal 3 copies the predecessor's rectangle back from the snapshot; without
                // one the area is cleared to 0. The offset top * width + left with stride width
                // lands the pixels at the same place in the canvas.
                if (this.previousBitmap == null) {
                    this.fillFrame(pixelColors, gifFrame2, 0);
                }
                else {
                    final int left = Math.max(gifFrame2.x / this.sampleSize, 0);
                    final int top = Math.max(gifFrame2.y / this.sampleSize, 0);
                    final int right = Math.min(gifFrame2.x / this.sampleSize + gifFrame2.width / this.sampleSize, this.width);
                    final int bottom = Math.min(gifFrame2.y / this.sampleSize + gifFrame2.height / this.sampleSize, this.height);
                    if (right > left && bottom > top) {
                        this.previousBitmap.getPixels(pixelColors, top * this.width + left, this.width, left, top, right - left, bottom - top);
                    }
                }
            }
        }
        // Resetting both cursors discards cached bytes, so the next readChunk reads from the
        // frame's own bufferOffset.
        this.chunkLimit = 0;
        this.chunkPosition = 0;
        ((Buffer) this.data).position(gifFrame.bufferOffset);
        final int n = gifFrame.width * gifFrame.height;
        if (this.pixelIndices == null || this.pixelIndices.length < n) {
            this.pixelIndices = new byte[n];
        }
        // Dictionary buffers are allocated once and reused for later frames.
        if (this.prefix == null) {
            this.prefix = new short[4096];
        }
        if (this.suffix == null) {
            this.suffix = new byte[4096];
        }
        if (this.pixelStack == null) {
            this.pixelStack = new byte[4097];
        }

        // LZW-decode the frame's image data into pixelIndices
        int dataSize;
        try {
            this.readChunk();
            // The first byte of the image data is the LZW minimum code size; a read failure
            // records status 1 and falls back to 0.
            dataSize = this.chunk[this.chunkPosition++] & 0xFF;
        }
        catch (Exception ex) {
            this.status = 1;
            dataSize = 0;
        }
        // A minimum size above 11 would make the first code wider than the 12-bit limit, so the
        // frame is rejected.
        if (dataSize > 11) {
            this.status = 1;
            return null;
        }
        // Example: dataSize 8 gives clearCode 256, endCode 257, first free code 258, code size 9
        // and mask 511.
        final int clearCode = 1 << dataSize;
        final int endCode = clearCode + 1;
        final int firstFreeCode = clearCode + 2;
        final int initialCodeSize = dataSize + 1;
        final int initialCodeMask = (1 << initialCodeSize) - 1;
        // Root codes stand for their own value; prefix is never followed for them because the
        // chain walk stops below clearCode.
        for (int code = 0; code < clearCode; code++) {
            this.prefix[code] = 0;
            this.suffix[code] = (byte) code;
        }
        int codeSize = initialCodeSize;
        int nextFreeCode = firstFreeCode;
        int codeMask = initialCodeMask;
        int decodedCount = 0;
        int blockSize = 0;
        int oldCode = -1;
        int first = 0;
        int blockOffset = 0;
        int bitCount = 0;
        int bitBuffer = 0;
        int pixelIndex = 0;
        int stackTop = 0;
        // Runs until n indices are produced or the sub-blocks run out.
        while (decodedCount < n) {
            // Once the current sub-block is used up, its length byte is read and the next
            // sub-block is copied into block.
            if (blockSize == 0) {
                try {
                    this.readChunk();
                    blockSize = this.chunk[this.chunkPosition++] & 0xFF;
                }
                catch (Exception ex) {
                    this.status = 1;
                    blockSize = 0;
                }
                if (blockSize > 0) {
                    try {
                        if (this.block == null) {
                            this.block = new byte[255];
                        }
                        final int available = this.chunkLimit - this.chunkPosition;
                        if (available >= blockSize) {
                            System.arraycopy(this.chunk, this.chunkPosition, this.block, 0, blockSize);
                            this.chunkPosition += blockSize;
                        }
                        else if (this.data.remaining() + available >= blockSize) {
                            System.arraycopy(this.chunk, this.chunkPosition, this.block, 0, available);
                            this.chunkPosition = this.chunkLimit;
                            this.readChunk();
                            final int rest = blockSize - available;
                            System.arraycopy(this.chunk, 0, this.block, available, rest);
                            this.chunkPosition += rest;
                        }
                        else {
                            this.status = 1;
                        }
                    }
                    catch (Exception ex) {
                        final int logLevel = CleverTapAPI.c;
                        this.status = 1;
                    }
                }
                // A zero-length sub-block or failed read ends decoding with status 3; missing
                // indices are zero-filled below.
                if (blockSize <= 0) {
                    this.status = 3;
                    break;
                }
                blockOffset = 0;
            }
            // GIF packs codes least-significant bit first, so each new byte goes above the bits
            // already held.
            bitBuffer += (this.block[blockOffset] & 0xFF) << bitCount;
            bitCount += 8;
            blockOffset++;
            blockSize--;
            while (bitCount >= codeSize) {
                final int code = bitBuffer & codeMask;
                bitBuffer >>= codeSize;
                bitCount -= codeSize;
                // A clear code restores the initial code size and drops learned entries by
                // resetting nextFreeCode; oldCode -1 makes the next code emit directly.
                if (code == clearCode) {
                    codeSize = initialCodeSize;
                    nextFreeCode = firstFreeCode;
                    codeMask = initialCodeMask;
                    oldCode = -1;
                    continue;
                }
                // A code beyond the next free slot cannot be decoded and stops the inner loop with
                // status 3.
                if (code > nextFreeCode) {
                    this.status = 3;
                    break;
                }
                if (code == endCode) {
                    break;
                }
                if (oldCode == -1) {
                    if (pixelIndex < this.pixelIndices.length) {
                        this.pixelIndices[pixelIndex] = this.suffix[code];
                        pixelIndex++;
                    }
                    oldCode = code;
                    decodedCount++;
                    first = oldCode;
                    continue;
                }
                int currentCode;
                // When the code is not yet in the dictionary, its string is oldCode's string plus
                // that string's first character, so first is pushed and oldCode is expanded.
                if (code >= nextFreeCode) {
                    this.pixelStack[stackTop] = (byte) first;
                    currentCode = oldCode;
                    stackTop++;
                }
                else {
                    currentCode = code;
                }
                // The prefix chain yields characters last to first, so they are stacked and popped
                // below in reverse.
                while (currentCode >= clearCode) {
                    this.pixelStack[stackTop] = this.suffix[currentCode];
                    currentCode = this.prefix[currentCode];
                    stackTop++;
                }
                first = this.suffix[currentCode] & 0xFF;
                final byte firstByte = (byte) first;
                this.pixelStack[stackTop] = firstByte;
                // Each decoded code adds one entry, oldCode's string plus the first character,
                // until all 4096 slots are used.
                if (nextFreeCode < 4096) {
                    this.prefix[nextFreeCode] = (short) oldCode;
                    this.suffix[nextFreeCode] = firstByte;
                    nextFreeCode++;
                    // Code width grows when the next slot reaches a power of two. Example: size 9,
                    // mask 511, nextFreeCode becomes 512, so 512 & 511 is 0, size becomes 10 and
                    // mask 1023.
                    if ((nextFreeCode & codeMask) == 0 && nextFreeCode < 4096) {
                        codeSize++;
                        codeMask += nextFreeCode;
                    }
                }
                stackTop++;
                // Popping emits characters in order; writes stop at the array end but decodedCount
                // still advances, so the outer loop ends.
                while (stackTop > 0) {
                    stackTop--;
                    if (pixelIndex < this.pixelIndices.length) {
                        this.pixelIndices[pixelIndex] = this.pixelStack[stackTop];
                        pixelIndex++;
                    }
                    decodedCount++;
                }
                oldCode = code;
            }
        }
        // Pixels the data never reached are set to index 0.
        for (; pixelIndex < n; pixelIndex++) {
            this.pixelIndices[pixelIndex] = 0;
        }

        // Copy the decoded indices into pixelColors, handling interlacing and downsampling
        final int sampledHeight = gifFrame.height / this.sampleSize;
        final int sampledY = gifFrame.y / this.sampleSize;
        final int sampledWidth = gifFrame.width / this.sampleSize;
        final int sampledX = gifFrame.x / this.sampleSize;
        final boolean isFirstFrame = this.frameIndex == 0;
        int row = 0;
        int line = 0;
        // Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2, then every 2nd from 1. row counts stored rows, line is the destination row.
        int pass = 1;
        int step = 8;
        while (row < sampledHeight) {
            int nextLine;
            if (gifFrame.interlace) {
                if (line >= sampledHeight) {
                    pass++;
                    if (pass == 2) {
                        line = 4;
                    }
                    else if (pass == 3) {
                        line = 2;
                        step = 4;
                    }
                    else if (pass == 4) {
                        line = 1;
                        step = 2;
                    }
                }
                nextLine = line + step;
            }
            else {
                // Without interlacing line is simply reassigned from row on each pass, so nextLine
                // has no effect.
                nextLine = line;
                line = row;
            }
            final int targetLine = line + sampledY;
            // Rows that fall below the canvas are skipped, and the line is clipped at the canvas
            // right edge.
            if (targetLine < this.height) {
                final int lineStart = targetLine * this.width;
                int dx = lineStart + sampledX;
                int dxLimit = dx + sampledWidth;
                final int lineEnd = lineStart + this.width;
                if (lineEnd < dxLimit) {
                    dxLimit = lineEnd;
                }
                // sx is the first source index of this row; with sampling, every sampleSize-th
                // frame row is read.
                int sx = row * this.sampleSize * gifFrame.width;
                final int maxSourcePosition = (dxLimit - dx) * this.sampleSize + sx;
                for (; dx < dxLimit; dx++) {
                    int color;
                    // Averages up to sampleSize pixels from this row and the next, skipping zero
                    // colors. Example: 0xFF102030 and 0xFF305070 plus two zeros average to
                    // 0xFF203850; all zeros give 0.
                    if (this.sampleSize != 1) {
                        final int frameWidth = gifFrame.width;
                        int alphaSum = 0;
                        int redSum = 0;
                        int greenSum = 0;
                        int blueSum = 0;
                        int count = 0;
                        for (int i = sx; i < this.sampleSize + sx; i++) {
                            if (i >= this.pixelIndices.length || i >= maxSourcePosition) {
                                break;
                            }
                            final int sampleColor = this.colorTable[this.pixelIndices[i] & 0xFF];
                            if (sampleColor != 0) {
                                alphaSum += sampleColor >> 24 & 0xFF;
                                redSum += sampleColor >> 16 & 0xFF;
                                greenSum += sampleColor >> 8 & 0xFF;
                                blueSum += sampleColor & 0xFF;
                                count++;
                            }
                        }
                        final int nextRowStart = frameWidth + sx;
                        for (int i = nextRowStart; i < this.sampleSize + nextRowStart; i++) {
                            if (i >= this.pixelIndices.length || i >= maxSourcePosition) {
                                break;
                            }
                            final int sampleColor = this.colorTable[this.pixelIndices[i] & 0xFF];
                            if (sampleColor != 0) {
                                alphaSum += sampleColor >> 24 & 0xFF;
                                redSum += sampleColor >> 16 & 0xFF;
                                greenSum += sampleColor >> 8 & 0xFF;
                                blueSum += sampleColor & 0xFF;
                                count++;
                            }
                        }
                        if (count == 0) {
                            color = 0;
                        }
                        else {
                            color = alphaSum / count << 24 | redSum / count << 16 | greenSum / count << 8 | blueSum / count;
                        }
                    }
                    else {
                        color = this.colorTable[this.pixelIndices[sx] & 0xFF];
                    }
                    // A zero color leaves the canvas pixel as it was, so earlier frames show
                    // through; on frame 0 it also marks the image as having transparency.
                    if (color != 0) {
                        pixelColors[dx] = color;
                    }
                    else if (!this.hasTransparency && isFirstFrame) {
                        this.hasTransparency = true;
                    }
                    sx += this.sampleSize;
                }
            }
            row++;
            line = nextLine;
        }
        // Only frames that are not disposed leave a result to restore later, so the snapshot is
        // refreshed just after disposal 0 or 1.
        if (this.needsPrevious && (gifFrame.disposalMethod == 0 || gifFrame.disposalMethod == 1)) {
            if (this.previousBitmap == null) {
                this.previousBitmap = this.createBitmap();
            }
            this.previousBitmap.setPixels(pixelColors, 0, this.width, 0, 0, this.width, this.height);
        }
        // Each call returns a new bitmap, so the caller may keep it while later frames reuse the
        // canvas.
        final Bitmap bitmap = this.createBitmap();
        bitmap.setPixels(pixelColors, 0, this.width, 0, 0, this.width, this.height);
        return bitmap;
    }

    public interface BufferProvider {}
}
