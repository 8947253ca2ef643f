// Stand-in for the engine's Box2D extension (old gdx API).
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
    void beginContact(Contact pContact);

    void endContact(Contact pContact);
}
