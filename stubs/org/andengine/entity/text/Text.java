// Stand-in for AndEngine, which no registry reached here serves. A text measures its string with its font.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
    private final Font mFont;
    private String mText;

    public Text(float pX, float pY, Font pFont, CharSequence pText,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        mText = pText.toString();
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * Any length works here; AndEngine throws past the constructor text's length.
     */
    public void setText(CharSequence pText) {
        mText = pText.toString();
    }

    public float getWidth() {
        return mFont.getStringWidth(mText);
    }

    public float getHeight() {
        return mFont.getLineHeight();
    }
}
