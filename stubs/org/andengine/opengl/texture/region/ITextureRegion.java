// Stand-in for AndEngine, which no registry reached here serves.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
