// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegion {
    private final int mWidth;
    private final int mHeight;

    /**
     * The texture is dropped and no texture position is kept, unlike AndEngine.
     */
    public TextureRegion(Texture pTexture, int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
