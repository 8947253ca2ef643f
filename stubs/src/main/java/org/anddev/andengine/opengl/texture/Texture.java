// Stand-in for the AndEngine GLES1 engine: nothing is uploaded, so nothing is kept.
package org.anddev.andengine.opengl.texture;

public class Texture {
    public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
    }
}
