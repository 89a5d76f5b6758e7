/*
 * Holds one tile's x and y coordinates and an attached store, plus a tile-file path shared by all
 * instances.
 */
package tilecache;

import androidx.compose.animation.core.n0_2;
import androidx.compose.animation.core.p0_2;

import com.huawei.location.tiles.store.dC;

import java.io.File;

public final class TileCache {
    /**
     * Computed once, at class load, from the cache directory's absolute path, File.separator and
     * "tileFile".
     */
    public static final String tileFilePath = n0_2.d(new StringBuilder().append(p0_2.applicationContext().getCacheDir().getAbsolutePath()),
            File.separator, "tileFile");
    public final int tileX;
    public final int tileY;
    public dC tileStore;




    public TileCache(int x, int y) {
        this.tileX = x;
        this.tileY = y;
    }
}
