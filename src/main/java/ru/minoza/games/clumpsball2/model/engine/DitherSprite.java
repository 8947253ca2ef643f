/*
 * A sprite that turns on OpenGL dithering whenever it prepares to draw; GameActivity uses it for
 * the level background.
 */
package ru.minoza.games.clumpsball2.model.engine;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class DitherSprite extends Sprite {
    public DitherSprite(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
    }

    /**
     * Dithering smooths the colour steps of the 16-bit surface.
     */
    @Override
    protected void onInitDraw(GL10 pGL) {
        // The base setup runs first, and dithering is enabled on top of it.
        super.onInitDraw(pGL);

        pGL.glEnable(GL10.GL_DITHER);
    }
}
