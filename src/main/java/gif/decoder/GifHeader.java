/*
 * Parsed GIF header data that GifDecoder reads: logical screen size, global color table,
 * background, loop count and the frame list indexed by frame number; a frameCount of 0 makes
 * getNextFrame fail.
 */
package gif.decoder;

import java.util.ArrayList;

public final class GifHeader {
    public int width;
    public int height;

    public int[] globalColorTable;
    public int backgroundIndex;
    public GifFrame currentFrame;
    public boolean hasTransparency;
    public int backgroundColor;
    public int loopCount;
    public int frameCount;
    /**
     * Raw list holding GifFrame entries, cast back to GifFrame on each read.
     */
    public final ArrayList frames;

    public GifHeader() {
        frameCount = 0;
        frames = new ArrayList();
        globalColorTable = null;
        parseOffset = 0;
        blockIndex = 0;
    }

    public int blockIndex;
    public int parseOffset;
}
