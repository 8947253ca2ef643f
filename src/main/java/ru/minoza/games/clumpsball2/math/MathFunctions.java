package ru.minoza.games.clumpsball2.math;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.sprite.Sprite;

public class MathFunctions {
    private static MathFunctions ourInstance = new MathFunctions();

    public static MathFunctions getInstance() {
        return ourInstance;
    }

    private MathFunctions() {
    }

    public Vector2 getSpriteCenter(Sprite pSprite) {
        return new Vector2(pSprite.getX() + pSprite.getWidth() / 2, pSprite.getY() + pSprite.getHeight() / 2);
    }

    public double distance(Vector2 pA, Vector2 pB) {
        return Math.hypot(pB.x - pA.x, pB.y - pA.y);
    }

    /**
     * Degrees from pA to pB, positive clockwise (with y up); NaN when either vector is zero.
     */
    public double angleBetweenVectors(Vector2 pA, Vector2 pB) {
        double angle = Math.toDegrees(Math.acos((pA.x * pB.x + pA.y * pB.y) / (pA.len() * pB.len())));
        return (pA.x * pB.y - pA.y * pB.x) > 0 ? -angle : angle;
    }

    /**
     * Turns the vector clockwise (with y up) by pDegrees.
     */
    public Vector2 rotateVector(Vector2 pVector, double pDegrees) {
        double cos = Math.cos(Math.toRadians(pDegrees));
        double sin = Math.sin(Math.toRadians(pDegrees));
        return new Vector2((float) (pVector.x * cos + pVector.y * sin), (float) (pVector.y * cos - pVector.x * sin));
    }
}
