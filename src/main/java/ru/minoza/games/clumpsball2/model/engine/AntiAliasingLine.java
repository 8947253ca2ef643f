/*
 * Draws a primitive line with OpenGL line smoothing. After the parent setup, onInitDraw turns off
 * texturing and the texture coordinate array, since the line carries no texture. It then enables
 * GL_LINE_SMOOTH with the nicest quality hint. Both constructors only forward to Line.
 */
package ru.minoza.games.clumpsball2.model.engine;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.opengl.util.GLHelper;

public class AntiAliasingLine extends Line {
    public AntiAliasingLine(float pX1, float pY1, float pX2, float pY2) {
        super(pX1, pY1, pX2, pY2);
    }

    public AntiAliasingLine(float pX1, float pY1, float pX2, float pY2, float pLineWidth) {
        super(pX1, pY1, pX2, pY2, pLineWidth);
    }

    @Override
    protected void onInitDraw(GL10 pGL) {
        super.onInitDraw(pGL);

        GLHelper.disableTextures(pGL);
        GLHelper.disableTexCoordArray(pGL);

        pGL.glEnable(GL10.GL_LINE_SMOOTH);
        pGL.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
    }
}
