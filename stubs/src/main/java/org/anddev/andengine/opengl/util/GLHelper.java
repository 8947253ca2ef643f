// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.opengl.util;

import javax.microedition.khronos.opengles.GL10;

public class GLHelper {
    public static void disableTextures(GL10 pGL) {
        // Calls GL every time, while AndEngine skips the call when its cached state shows textures
        // already off.
        pGL.glDisable(GL10.GL_TEXTURE_2D);
    }

    public static void disableTexCoordArray(GL10 pGL) {
        pGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    }
}
