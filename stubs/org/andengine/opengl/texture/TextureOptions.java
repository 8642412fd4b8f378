// Stand-in for AndEngine, which no registry reached here serves.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions();
}
