// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
    /**
     * pCharactersMaximum is ignored, while AndEngine sizes the text's vertex buffer by it.
     */
    public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
        super(pX, pY, pFont, pText);
    }

    public void setText(String pText) {
        updateText(pText);
    }
}
