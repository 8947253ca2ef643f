// Stand-in for the AndEngine GLES1 engine: a text sized by its font.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class Text extends Shape {
    private final Font mFont;
    private String mText;

    public Text(float pX, float pY, Font pFont, String pText) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        updateText(pText);
    }

    protected void updateText(String pText) {
        mText = pText;
        // Measures one line only, while AndEngine splits on newlines and sizes by the widest line
        // and the line count.
        mWidth = mFont.getStringWidth(pText);
        mHeight = mFont.getLineHeight();
    }

    public String getText() {
        return mText;
    }
}
