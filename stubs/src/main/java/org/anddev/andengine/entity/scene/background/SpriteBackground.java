// Stand-in for the AndEngine GLES1 engine: a sprite drawn behind the scene.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground extends ColorBackground {
    private final Sprite mSprite;

    public SpriteBackground(Sprite pSprite) {
        super(0, 0, 0);
        mSprite = pSprite;
    }

    public Sprite getSprite() {
        return mSprite;
    }
}
