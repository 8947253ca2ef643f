/*
 * Runs one portrait level through AndEngine's load callbacks in order. onCreate reads the ids and
 * the stored progress, onLoadEngine sets a 480x640 camera, onLoadResources loads textures,
 * onLoadScene builds the physics world with a per-frame win check, and onLoadComplete builds the
 * level into the scene's top layer. The touch listener and the update handler share mLevel and
 * mWon, and winLevel writes the result through the same GameInfo that onCreate loaded.
 */
package ru.minoza.games.clumpsball2.activity;

import android.os.Bundle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;

import ru.minoza.games.clumpsball2.level.Level;
import ru.minoza.games.clumpsball2.levelbuilder.service.LevelBuildServiceImpl;
import ru.minoza.games.clumpsball2.math.MathFunctions;
import ru.minoza.games.clumpsball2.math.Rectangle;
import ru.minoza.games.clumpsball2.model.PartEntity;
import ru.minoza.games.clumpsball2.model.ball.BallEntity;
import ru.minoza.games.clumpsball2.model.engine.DitherSprite;
import ru.minoza.games.clumpsball2.rating.GameInfo;
import ru.minoza.games.clumpsball2.resource.Resources;

/**
 * One level of a part, from the extras partId and levelId. Each finger lift kicks the ball towards
 * it and counts a try; the ball's centre in the basket's win rectangle wins the level, stores the
 * progress and closes the screen.
 */
public class GameActivity extends PrtScActivity implements Scene.IOnSceneTouchListener {
    /**
     * The camera size is also handed to Level as the field size, so the four wall lines run along
     * the screen edges.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 640;
    /**
     * Winning this level of a part makes the next part the active one.
     */
    private static final int LAST_LEVEL = 30;
    /**
     * Split by tries with integer division: 1 try gives 100, 3 tries give 33, 7 tries give 14.
     */
    private static final int LEVEL_SCORE = 100;

    private int mPartId;
    private int mLevelId;
    private GameInfo mGameInfo;
    /**
     * The object held by mGameInfo, so the changes winLevel makes to it are what mGameInfo.save()
     * writes.
     */
    private PartEntity mPart;

    private Resources mResources;
    private Scene mScene;
    private PhysicsWorld mPhysicsWorld;
    private Level mLevel;
    /**
     * Set on the first detected win; it stops further kicks and further win checks, so winLevel
     * runs only once before the screen closes.
     */
    private boolean mWon;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // A missing extra falls back to part 1, level 1.
        mPartId = getIntent().getIntExtra("partId", 1);
        mLevelId = getIntent().getIntExtra("levelId", 1);
        mGameInfo = new GameInfo(this);
        // getPartEntity indexes by partId - 1, so partId must lie between 1 and
        // GameInfo.PARTS_COUNT.
        mPart = mGameInfo.getPartEntity(mPartId);
    }

    @Override
    public Engine onLoadEngine() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The first argument asks for full screen; RatioResolutionPolicy keeps the 3:4 camera
        // ratio on any display.
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera));
    }

    @Override
    public void onLoadResources() {
        mResources = new Resources(mEngine, this);
        mResources.loadMenuResources();
        // Not landscape, game background: loads the "bg_game" image.
        mResources.loadBg(false, true);
    }

    @Override
    public Scene onLoadScene() {
        // 25 fixed steps per second, gravity of 10 along +y (down the screen), and resting bodies
        // are allowed to sleep.
        mPhysicsWorld = new FixedStepPhysicsWorld(25, new Vector2(0, 10), true);
        mScene = new Scene(1);
        mScene.setBackground(new SpriteBackground(new DitherSprite(0, 0, mResources.getBgTextureRegion())));
        // The scene's updates step the physics world, so bodies move only while the scene is
        // updating.
        mScene.registerUpdateHandler(mPhysicsWorld);
        mScene.setOnSceneTouchListener(this);
        mScene.registerUpdateHandler(new IUpdateHandler() {
            public void onUpdate(float pSecondsElapsed) {
                BallEntity ball = mLevel.getActiveBall();
                if (!mWon && ball != null && mLevel.getBasket() != null) {
                    Vector2 ballCenter = MathFunctions.getInstance().getSpriteCenter(ball.getSprite());
                    Rectangle winRectangle = mLevel.getBasket().getWinRectangle();
                    // The ball wins when its centre lies inside the rectangle on both axes: with a
                    // centre of (240, 100) and width 60, |dx| must be at most 30. Math.abs on
                    // width and height also accepts rectangles stored with negative sizes.
                    if (Math.abs(ballCenter.x - winRectangle.getCenter().x) <= Math.abs(winRectangle.getWidth()) / 2
                            && Math.abs(ballCenter.y - winRectangle.getCenter().y) <= Math.abs(winRectangle.getHeight()) / 2) {
                        // Set before winLevel so that later frames skip the check while finish()
                        // is still taking effect.
                        mWon = true;
                        winLevel();
                    }
                }
            }

            public void reset() {
            }
        });
        return mScene;
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        // Level entities need the resources and the physics world, so the level is built only once
        // both exist.
        mLevel = new Level();
        // A missing level asset loads as "", which builds an empty level.
        mLevel.initialize(LevelBuildServiceImpl.getInstance().load(this, mPartId, mLevelId), mResources, mPhysicsWorld, this, CAMERA_WIDTH, CAMERA_HEIGHT);
        IEntity layer = mScene.getTopLayer();
        // Attach order is lines, basket, boxes, then balls, so the balls are drawn above
        // everything else on the layer.
        mLevel.createLines(mScene, layer, false);
        mLevel.createBasket(mScene, layer);
        mLevel.createBox(mScene, layer, false);
        mLevel.createBalls(mScene, layer);
    }

    /**
     * Kicks the ball towards the lift as the menu's demo does, scaled down by 8.
     */
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        BallEntity ball = mLevel.getActiveBall();
        // Only a finger lift kicks, and only while a ball exists and the level is not yet won.
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && ball != null && !mWon) {
            Vector2 ballCenter = MathFunctions.getInstance().getSpriteCenter(ball.getSprite());
            Body body = ball.getBody();
            // Worked example: a lift at (300, 500) with the ball centred at (200, 600) gives an
            // impulse of (12.5, -12.5), applied at the centre of mass so the ball does not spin.
            body.applyLinearImpulse(new Vector2((pSceneTouchEvent.getX() - ballCenter.x) / 8, (pSceneTouchEvent.getY() - ballCenter.y) / 8), body.getWorldCenter());
            // Tries are counted in memory only; they reach storage when winLevel saves.
            mPart.setTry(mPart.getTry() + 1);
        }
        // Returns true for every event, so the scene treats all touches as handled.
        return true;
    }

    /**
     * Adds 100 / tries to the part's score (from 0 again on level 1) and moves it to the next
     * level; the part stays active until its last level is won, then the next one is.
     */
    private void winLevel() {
        // Locks on GameInfo.class, as the other readers and writers of the stored progress do.
        synchronized (GameInfo.class) {
            int previousScore = mLevelId == 1 ? 0 : mPart.getCurrentScore();
            // Math.max makes zero tries count as one, so a win without a kick scores 100 instead
            // of dividing by zero.
            mPart.setCurrentScore(previousScore + LEVEL_SCORE / Math.max(1, mPart.getTry()));
            mPart.setCurrentLevelId(mLevelId + 1);
            // Resets the tries so the next level's score starts from a fresh count.
            mPart.setTry(0);
            if (mLevelId == LAST_LEVEL) {
                PartSelectActivity.changePart = true;
            }
            // Worked example: winning level 30 of part 5 makes part 6 active; for part 13, min()
            // keeps part 13 active.
            mGameInfo.setActivePart(mLevelId == LAST_LEVEL ? Math.min(mPartId + 1, GameInfo.PARTS_COUNT) : mPartId);
            // Writes every part and the active part back to storage before the screen closes.
            mGameInfo.save();
        }
        finish();
    }

    @Override
    public boolean isLandscape() {
        // Matches the portrait orientation requested in onLoadEngine.
        return false;
    }
}
