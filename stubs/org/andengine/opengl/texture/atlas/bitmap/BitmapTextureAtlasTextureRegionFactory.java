// Stand-in for AndEngine, which no registry reached here serves. A region opens the image that it names and takes
// its size, so a missing or unreadable image fails here.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    /**
     * The path is opened as given; AndEngine prefixes the factory's asset base path.
     */
    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
            Context pContext, String pAssetPath, int pTextureX, int pTextureY) {
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            return createFromStream(pBitmapTextureAtlas, in, pTextureX, pTextureY);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to load asset " + pAssetPath, e);
        }
    }

    public static TextureRegion createFromSource(BitmapTextureAtlas pBitmapTextureAtlas,
            FileBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
        try (InputStream in = new FileInputStream(pSource.getFile())) {
            return createFromStream(pBitmapTextureAtlas, in, pTextureX, pTextureY);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to load file " + pSource.getFile(), e);
        }
    }

    /**
     * Only bounds are decoded; AndEngine also adds the source to the atlas at this position.
     */
    private static TextureRegion createFromStream(BitmapTextureAtlas pBitmapTextureAtlas,
            InputStream pIn, int pTextureX, int pTextureY) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(pIn, null, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image");
        }
        return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, options.outWidth,
                options.outHeight);
    }
}
