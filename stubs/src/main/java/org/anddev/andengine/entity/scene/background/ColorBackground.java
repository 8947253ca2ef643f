// Stand-in for the AndEngine GLES1 engine: nothing renders, so the colour is not kept.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
    public ColorBackground(float pRed, float pGreen, float pBlue) {
    }
}
