// Stand-in for AndEngine, which no registry reached here serves. The source keeps the image file it names.
package org.andengine.opengl.texture.atlas.bitmap.source;

import java.io.File;

public class FileBitmapTextureAtlasSource {
    private final File mFile;

    private FileBitmapTextureAtlasSource(File pFile) {
        mFile = pFile;
    }

    /**
     * Size is not read here, unlike AndEngine.
     */
    public static FileBitmapTextureAtlasSource create(File pFile) {
        return new FileBitmapTextureAtlasSource(pFile);
    }

    public File getFile() {
        return mFile;
    }
}
