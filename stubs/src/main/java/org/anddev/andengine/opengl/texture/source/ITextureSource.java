// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public interface ITextureSource {
    int getWidth();

    int getHeight();

    ITextureSource clone();

    Bitmap onLoadBitmap();
}
