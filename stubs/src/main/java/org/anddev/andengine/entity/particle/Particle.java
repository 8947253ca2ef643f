// Stand-in for the AndEngine GLES1 engine: a sprite with an age, a death flag and its own
// PhysicsHandler.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
    private final PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);
    private float mAge;
    private boolean mDead;

    public Particle(float pX, float pY, TextureRegion pTextureRegion) {
        super(pX, pY, pTextureRegion);
        registerUpdateHandler(mPhysicsHandler);
    }

    public PhysicsHandler getPhysicsHandler() {
        return mPhysicsHandler;
    }

    public float getAge() {
        return mAge;
    }

    public boolean isDead() {
        return mDead;
    }

    public void setDead(boolean pDead) {
        mDead = pDead;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        mAge += pSecondsElapsed;
        super.onManagedUpdate(pSecondsElapsed);
    }
}
