package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {
    /**
     * Returns the first orientation a parser reports, or -1 when the stream is null, the list is
     * empty or no parser recognises it. List order sets priority.
     */
    public static int a(ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        int orientation = -1;
        if (is == null) {
            return -1;
        }
        // Streams without mark/reset are wrapped so every parser can be rewound to the same start.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Each parser reads from the marked start of the stream.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            int parsed;
            try {
                parsed = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Runs even when a parser throws, so the caller gets the stream back at its start.
                // A parser that reads past the mark limit can make this reset fail.
                is.reset();
            }
            if (parsed != -1) {
                orientation = parsed;
                break;
            }
        }
        return orientation;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        ImageHeaderParser.ImageType type;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                type = parser.getType(buffer);
            } finally {
                // Runs after every parser, even on an exception, so the next parser reads from the
                // same position.
                ByteBufferUtil.rewind(buffer);
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        type = ImageHeaderParser.ImageType.UNKNOWN;
        return type;
    }

    public static ImageHeaderParser.ImageType c(ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Each parser reads from the marked start of the stream.
        is.mark(5242880);
        int size = parsers.size();
        ImageHeaderParser.ImageType type;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        type = ImageHeaderParser.ImageType.UNKNOWN;
        return type;
    }
}
