// Stand-in for the AndEngine GLES1 engine.
package org.anddev.andengine.entity;

public interface IEntity {
    float getX();

    float getY();

    void setPosition(float pX, float pY);

    IEntity getParent();

    void setParent(IEntity pParent);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    IEntity getChild(int pIndex);

    int getChildCount();

    void onUpdate(float pSecondsElapsed);
}
