// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.opengl.texture;

public class BuildableTexture extends Texture {
    public BuildableTexture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
        super(pWidth, pHeight, pTextureOptions);
    }
}
