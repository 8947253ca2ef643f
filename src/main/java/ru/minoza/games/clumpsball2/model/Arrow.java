/*
 * Groups three engine lines, a shaft and two head strokes, so they are coloured, attached,
 * detached and shown or hidden together. The visibility flag records the last setVisible call and
 * is not recomputed when a line is replaced through a setter.
 */
package ru.minoza.games.clumpsball2.model;

import android.graphics.Color;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Line;

public class Arrow {
    private Line mBodyLine;
    private Line mLeftArrowHead;
    private Line mRightArrowHead;
    private boolean mVisible;

    /**
     * Leaves all three lines null and the flag false, so the setters must supply lines before any
     * other call.
     */
    public Arrow() {
    }

    public Arrow(Line pBodyLine, Line pLeftArrowHead, Line pRightArrowHead) {
        mBodyLine = pBodyLine;
        mLeftArrowHead = pLeftArrowHead;
        mRightArrowHead = pRightArrowHead;
        mVisible = true;
    }

    /**
     * Converts a packed Android colour int to per-channel floats from 0 to 1; for example,
     * 0xFF808000 gives about 0.502, 0.502 and 0. Only red, green and blue are applied.
     */
    public Arrow(Line pBodyLine, Line pLeftArrowHead, Line pRightArrowHead, int pColor) {
        this(pBodyLine, pLeftArrowHead, pRightArrowHead);
        mBodyLine.setColor(Color.red(pColor) / 255f, Color.green(pColor) / 255f, Color.blue(pColor) / 255f);
        mLeftArrowHead.setColor(Color.red(pColor) / 255f, Color.green(pColor) / 255f, Color.blue(pColor) / 255f);
        mRightArrowHead.setColor(Color.red(pColor) / 255f, Color.green(pColor) / 255f, Color.blue(pColor) / 255f);
    }

    /**
     * Pass the same layer later to removeFromLayer so that all three lines are detached.
     */
    public void addToLayer(IEntity pLayer) {
        pLayer.attachChild(mBodyLine);
        pLayer.attachChild(mLeftArrowHead);
        pLayer.attachChild(mRightArrowHead);
    }

    public void removeFromLayer(IEntity pLayer) {
        pLayer.detachChild(mBodyLine);
        pLayer.detachChild(mLeftArrowHead);
        pLayer.detachChild(mRightArrowHead);
    }

    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
        mBodyLine.setVisible(pVisible);
        mLeftArrowHead.setVisible(pVisible);
        mRightArrowHead.setVisible(pVisible);
    }

    public boolean isVisible() {
        return mVisible;
    }

    public Line getBodyLine() {
        return mBodyLine;
    }

    public void setBodyLine(Line pBodyLine) {
        mBodyLine = pBodyLine;
    }

    public Line getLeftArrowHead() {
        return mLeftArrowHead;
    }

    public void setLeftArrowHead(Line pLeftArrowHead) {
        mLeftArrowHead = pLeftArrowHead;
    }

    public Line getRightArrowHead() {
        return mRightArrowHead;
    }

    public void setRightArrowHead(Line pRightArrowHead) {
        mRightArrowHead = pRightArrowHead;
    }
}
