// Stand-in for the AndEngine GLES1 engine: regions take the size of their PNG asset or source.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.ITextureSource;

public class TextureRegionFactory {
    public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // No asset base path is prefixed, unlike AndEngine's setAssetBasePath.
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Missing asset " + pAssetPath, e);
        }
        return new TextureRegion(pTexture, options.outWidth, options.outHeight);
    }

    public static TextureRegion createFromSource(BuildableTexture pTexture, ITextureSource pTextureSource) {
        // Only the size is read, while AndEngine also queues the source for packing at build.
        return new TextureRegion(pTexture, pTextureSource.getWidth(), pTextureSource.getHeight());
    }
}
