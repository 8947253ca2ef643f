// Stand-in for the AndEngine GLES1 engine: layers as its first children, touch areas (asked
// newest first, then the scene's listener) and runnables posted for its next update.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    public interface ITouchArea {
        boolean contains(float pX, float pY);

        float getX();

        float getY();
    }

    public interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    public interface IOnSceneTouchListener {
        boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
    }

    private final int mLayerCount;
    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private final ArrayList<Runnable> mRunnables = new ArrayList<Runnable>();
    private IOnAreaTouchListener mOnAreaTouchListener;
    private IOnSceneTouchListener mOnSceneTouchListener;
    private ColorBackground mBackground;

    public Scene(int pLayerCount) {
        mLayerCount = pLayerCount;
        for (int i = 0; i < pLayerCount; i++) {
            attachChild(new Entity());
        }
    }

    public IEntity getTopLayer() {
        return getChild(mLayerCount - 1);
    }

    /**
     * Null until setBackground is called, while AndEngine's Scene starts with a black
     * ColorBackground.
     */
    public ColorBackground getBackground() {
        return mBackground;
    }

    public void setBackground(ColorBackground pBackground) {
        mBackground = pBackground;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public void unregisterTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.remove(pTouchArea);
    }

    public void setOnAreaTouchListener(IOnAreaTouchListener pOnAreaTouchListener) {
        mOnAreaTouchListener = pOnAreaTouchListener;
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void postRunnable(Runnable pRunnable) {
        mRunnables.add(pRunnable);
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        if (mOnAreaTouchListener != null) {
            for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
                ITouchArea area = mTouchAreas.get(i);
                // The local coordinates are only the touch minus the area's x and y, so rotation
                // and scale are not undone as in AndEngine's conversion.
                if (area.contains(x, y) && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, area, x - area.getX(), y - area.getY())) {
                    return true;
                }
            }
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        ArrayList<Runnable> runnables = new ArrayList<Runnable>(mRunnables);
        mRunnables.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
        super.onManagedUpdate(pSecondsElapsed);
    }
}
