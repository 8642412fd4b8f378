// Stand-in for AndEngine, which no registry reached here serves. A font measures strings with its typeface and size;
// no glyphs are drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font {
    private final Paint mPaint = new Paint();
    private final ITexture mTexture;

    public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize,
            boolean pAntiAlias, int pColor) {
        mTexture = pTexture;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    /**
     * Empty here; AndEngine loads the font's texture so glyphs can be drawn.
     */
    public void load() {
    }

    public float getStringWidth(String pText) {
        return mPaint.measureText(pText);
    }

    public float getLineHeight() {
        return mPaint.getFontSpacing();
    }
}
