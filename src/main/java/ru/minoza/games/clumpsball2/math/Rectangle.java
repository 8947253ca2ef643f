/*
 * Axis-aligned box stored as two corner vectors, from which the center, width and height are
 * derived.
 */
package ru.minoza.games.clumpsball2.math;

import com.badlogic.gdx.math.Vector2;

public class Rectangle {
    private Vector2 mLeftTopPoint;
    private Vector2 mRightBottomPoint;

    public Rectangle() {
    }

    /**
     * Keeps the given vectors rather than copies, so later changes to them move the rectangle.
     */
    public Rectangle(Vector2 pLeftTopPoint, Vector2 pRightBottomPoint) {
        mLeftTopPoint = pLeftTopPoint;
        mRightBottomPoint = pRightBottomPoint;
    }

    public Vector2 getLeftTopPoint() {
        return mLeftTopPoint;
    }

    public void setLeftTopPoint(Vector2 pLeftTopPoint) {
        mLeftTopPoint = pLeftTopPoint;
    }

    public Vector2 getRightBottomPoint() {
        return mRightBottomPoint;
    }

    public void setRightBottomPoint(Vector2 pRightBottomPoint) {
        mRightBottomPoint = pRightBottomPoint;
    }

    /**
     * Both corners must be set before this is called. For example, corners (0,0) and (10,4) give
     * center (5,2), width 10 and height 4. A new vector is returned on each call.
     */
    public Vector2 getCenter() {
        return new Vector2((mLeftTopPoint.x + mRightBottomPoint.x) / 2, (mLeftTopPoint.y + mRightBottomPoint.y) / 2);
    }

    public float getWidth() {
        return mRightBottomPoint.x - mLeftTopPoint.x;
    }

    public float getHeight() {
        return mRightBottomPoint.y - mLeftTopPoint.y;
    }
}
