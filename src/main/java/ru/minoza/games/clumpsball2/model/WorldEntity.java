/*
 * Abstract holder for a physics-backed game object: its sprite, Box2D body, scene layer, physics
 * world and element type. The protected constructor leaves every field null, and subclasses or
 * factories fill them in through setters. BallFactory sets the sprite, body and type but leaves
 * the layer and physics world unset.
 */
package ru.minoza.games.clumpsball2.model;

import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public abstract class WorldEntity {

    protected Sprite mSprite;
    protected Body mBody;
    protected IEntity mLayer;
    protected PhysicsWorld mPhysicsWorld;
    protected ElementType mType;

    protected WorldEntity(){}

    public Sprite getSprite() {
        return mSprite;
    }

    public void setSprite(Sprite pSprite) {
        this.mSprite = pSprite;
    }

    public Body getBody() {
        return mBody;
    }

    public void setBody(Body pBody) {
        this.mBody = pBody;
    }

    public IEntity getLayer() {
        return mLayer;
    }

    public void setLayer(IEntity pLayer) {
        this.mLayer = pLayer;
    }

    public PhysicsWorld getPhysicsWorld() {
        return mPhysicsWorld;
    }

    public void setPhysicsWorld(PhysicsWorld pPhysicsWorld) {
        this.mPhysicsWorld = pPhysicsWorld;
    }

    public ElementType getType() {
        return mType;
    }

    public void setType(ElementType pType) {
        this.mType = pType;
    }

}
