// Stand-in for AndEngine, which no registry reached here serves.
package org.andengine.opengl.texture;

public interface ITexture {
}
