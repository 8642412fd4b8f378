// Stand-in for AndEngine, which no registry reached here serves. There are no glyph textures to manage here.
package org.andengine.opengl.font;

public class FontManager {
}
