/*
 * Runs the part-selection menu over a live physics demo: a ball bounces among fixed barriers in
 * the game layer, and menu sprites sit in the second layer. onCreate reads the active part from
 * GameInfo. onLoadEngine, onLoadResources and onLoadScene then build the engine, textures, physics
 * world and scene, and onLoadComplete starts the demo level, whose screen grab callback builds the
 * rest of the level and the first menu. Part changes from arrows, flings or resume update mPartId
 * and mPart under the GameInfo class lock, then post recreateMenuLayer to the update thread, which
 * rebuilds the menu under the same lock. Menu taps launch GameActivity, and fast ball-barrier
 * contacts spawn a colored particle burst.
 */
package ru.minoza.games.clumpsball2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.WorldManifold;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.ScreenGrabber;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;

import javax.microedition.khronos.opengles.GL10;

import ru.minoza.games.clumpsball2.R;
import ru.minoza.games.clumpsball2.level.Level;
import ru.minoza.games.clumpsball2.math.MathFunctions;
import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.model.PartEntity;
import ru.minoza.games.clumpsball2.model.WorldEntity;
import ru.minoza.games.clumpsball2.model.ball.BallEntity;
import ru.minoza.games.clumpsball2.model.engine.DitherSprite;
import ru.minoza.games.clumpsball2.model.line.LineEntity;
import ru.minoza.games.clumpsball2.model.particle.ColorsEntity;
import ru.minoza.games.clumpsball2.model.particle.ColorsFactory;
import ru.minoza.games.clumpsball2.rating.GameInfo;
import ru.minoza.games.clumpsball2.resource.Resources;
import ru.minoza.games.clumpsball2.service.GraphService;
import ru.minoza.games.clumpsball2.utils.GlobalVariables;
import ru.elbevia.games.effects.tower.PerfectDropEffectBuilder;
import ru.elbevia.games.effects.tower.particle.RectangleSideParticleEmitter;
import ru.elbevia.utils.dialog.GiveFiveDialog;

/**
 * Implements the touch-area, Box2D contact and Android gesture callbacks itself, so the scene, the
 * physics world and the gesture detector all report back to this one activity.
 */
public class PartSelectActivity extends PrtScActivity implements Scene.IOnAreaTouchListener, ContactListener, GestureDetector.OnGestureListener {
    /**
     * The 480x640 camera size is used for the camera, the ratio policy, the demo level bounds, the
     * random kick targets and the horizontal centering of the menu.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 640;

    //region Activity override methods
    public static boolean changePart = false;

    /**
     * GameInfo is created and the active part read before the scene exists, so the first
     * createMenuLayer call already has mPartId and mPart.
     */
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        GlobalVariables.context = this;
        gestureDetector = new GestureDetector(this);
        mGameInfo = new GameInfo(this);
        mPartId = mGameInfo.getActivePart();
        mPart = mGameInfo.getPartEntity(mPartId);
    }

    /**
     * The gesture detector only sees events the superclass did not consume, so onFling fires only
     * when the engine's own touch handling returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (!result) {
            result = gestureDetector.onTouchEvent(event);
        }

        return result;
    }

    /**
     * The first EngineOptions argument requests full screen; RatioResolutionPolicy keeps the 3:4
     * camera ratio on any screen size.
     */
    @Override
    public Engine onLoadEngine() {
        final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera));
    }

    @Override
    public void onLoadResources() {
        // Resources must be loaded here because onLoadScene immediately uses the background
        // texture region and the explode particle texture.
        mResources = new Resources(mEngine, this);
        mResources.loadMenuResources();
        mResources.loadPartsTextures();
        mResources.loadBg(false, false);
    }

    @Override
    public Scene onLoadScene() {
        // Steps 25 times per second, with gravity (0, 10) pulling toward larger y, which is
        // downward in AndEngine's y-down screen coordinates; true allows bodies to sleep.
        mPhysicsWorld = new FixedStepPhysicsWorld(25, new Vector2(0, 10), true);

        // Two layers are created: child 0 is the game layer and child 1 is the menu layer, as
        // getGameLayer and getMenuLayer expect.
        mScene = new Scene(2);
        // startLevel needs this grabber already in the scene so it can capture a frame.
        screenGrabber = new ScreenGrabber();
        mScene.attachChild(screenGrabber);        // Attach this to your active scene.

        mScene.setBackground(new SpriteBackground(new DitherSprite(0, 0, mResources.getBgTextureRegion())));
        mScene.registerUpdateHandler(mPhysicsWorld);

        mScene.setOnAreaTouchListener(this);
        mPhysicsWorld.setContactListener(this);

        mCollideExplodeBuilder = new PerfectDropEffectBuilder(mScene, mResources.getExplodeParticleTexture());

        // Kicks the demo ball towards a random point when it stops or has been flying too long
        mScene.registerUpdateHandler(new IUpdateHandler() {
            public static final float MAX_FLYING_TIME = 2.0f;
            // Seconds since the last kick; it grows only while an active ball exists and is zeroed
            // inside the posted runnable when the kick actually runs.
            private float mTime;

            public void onUpdate(final float pSecondsElapsed) {
                if (mLevel != null) {
                    final BallEntity ball = mLevel.getActiveBall();
                    if (ball != null) {
                        mTime += pSecondsElapsed;
                        // len2 is speed squared, so the kick fires when speed drops below 1 m/s or
                        // after more than 2 seconds without a kick.
                        if (ball.getBody().getLinearVelocity().len2() < 1 || mTime > MAX_FLYING_TIME) {
                            mScene.postRunnable(new Runnable() {
                                public void run() {
                                    mTime = 0;
                                    Vector2 ballCenterPoint = MathFunctions.getInstance().getSpriteCenter(ball.getSprite());
                                    // The target is a random point with x in 1..480 and y in
                                    // 1..640. With ball center (200, 600) and target (300, 100),
                                    // the vector is (100, -500), which jumpBall scales to an
                                    // impulse of (12.5, -62.5).
                                    int x = GlobalVariables.random.nextInt(CAMERA_WIDTH) + 1;
                                    int y = GlobalVariables.random.nextInt(CAMERA_HEIGHT) + 1;
                                    jumpBall(ball.getSprite(), new Vector2(x - ballCenterPoint.x, y - ballCenterPoint.y));
                                }
                            });
                        }
                    }
                }
            }

            public void reset() {
            }
        });

        return mScene;
    }

    /**
     * Builds the glowing trail around the demo ball. The emitter starts at (200, 200) with radius
     * 10 and is moved every frame by the handler registered in onLoadComplete.
     */
    private void initializeBallParticles() {
        final ColorsEntity colorsEntity = ColorsFactory.getInstance().createColors(ElementType.BALL);
        final int fromColor = colorsEntity.getFirstColor();
        final int toColor = colorsEntity.getSecondColor();

        final float duration1 = 0;
        final float duration2 = 0.5f;
        final float duration3 = 1f;
        mBallParticleEmitter = new CircleOutlineParticleEmitter(200, 200, 10);
        // Spawns 45 to 50 particles per second, with at most 250 alive.
        mBallParticles = new ParticleSystem(mBallParticleEmitter, 45, 50, 250, mResources.getExplodeParticleTexture());

        // Color.red/green/blue return 0..255, so dividing by 255 gives the 0..1 floats the
        // initializers and modifiers expect.
        mBallParticles.addParticleInitializer(new ColorInitializer(1f * Color.red(fromColor) / 255f, 1f * Color.green(fromColor) / 255f, 1f * Color.blue(fromColor) / 255f));
        mBallParticles.addParticleInitializer(new AlphaInitializer(0));

        // Additive blending: as particles fade toward black they add less light and vanish, rather
        // than drawing dark spots.
        mBallParticles.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

        // The color goes from fromColor to toColor during 0 to 0.5 s, then from toColor to black
        // during 0.5 to 1 s.
        mBallParticles.addParticleModifier(new ColorModifier(1f * Color.red(fromColor) / 255f, 1f * Color.red(toColor) / 255f, 1f * Color.green(fromColor) / 255f, 1f * Color.green(toColor) / 255f, 1f * Color.blue(fromColor) / 255f, 1f * Color.blue(toColor) / 255f, duration1, duration2));
        mBallParticles.addParticleModifier(new ColorModifier(1f * Color.red(toColor) / 255f, 1f * Color.red(0x00000000) / 255f, 1f * Color.green(toColor) / 255f, 1f * Color.green(0x00000000) / 255f, 1f * Color.blue(toColor) / 255f, 1f * Color.blue(0x00000000) / 255f, duration2, duration3));

        // Alpha rises from 0 to 1 during the first 0.15 s, and falls back to 0 from 0.5 s to 1 s,
        // when ExpireModifier removes the particle.
        mBallParticles.addParticleModifier(new AlphaModifier(0, 1, duration1, duration3 * 0.15f));
        mBallParticles.addParticleModifier(new AlphaModifier(1, 0, duration2, duration3));

        mBallParticles.addParticleModifier(new ExpireModifier(duration3));

        getGameLayer().attachChild(mBallParticles);
    }

    /**
     * Acts only on ACTION_UP and identifies the button by comparing the touched area with the
     * current menu sprite fields. Every event returns true, so touches on menu areas are always
     * consumed.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
            if (pTouchArea == mMenuNewGameSprite) {
                // mContinueExists is set by createMenuLayer when a Continue button is shown. In
                // that case only the dialog's Yes button starts level 1; No just closes the
                // dialog.
                if (mContinueExists) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.newGame_warning_title)
                            .setMessage(R.string.newGame_warning_message)
                            .setIcon(R.drawable.warning_icon)
                            .setPositiveButton(R.string.newGame_warning_yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogInterface, int i) {
                                    startGame(1);
                                }
                            })
                            .setNegativeButton(R.string.newGame_warning_no, null)
                            .show();
                } else {
                    startGame(1);
                }
            } else if (pTouchArea == mMenuContinueSprite) {
                startGame(mPart.getCurrentLevelId());
            } else if (pTouchArea == mMenuBackSprite) {
                finish();
            } else if (pTouchArea == mMenuArrowLeftSprite) {
                // The left arrow is only registered while mPartId > 1 (see createMenuLayer). The
                // id and entity are swapped together under the lock, and the rebuild is posted
                // because it changes scene children.
                synchronized (GameInfo.class) {
                    mPartId--;
                    mPart = mGameInfo.getPartEntity(mPartId);
                }
                mScene.postRunnable(new Runnable() {

                    public void run() {
                        recreateMenuLayer();
                    }
                });
            } else if (pTouchArea == mMenuArrowRightSprite) {
                synchronized (GameInfo.class) {
                    mPartId++;
                    mPart = mGameInfo.getPartEntity(mPartId);
                }
                mScene.postRunnable(new Runnable() {

                    public void run() {
                        recreateMenuLayer();
                    }
                });
            }
        }

        return true;
    }

    /**
     * Passes the part as the "partId" extra and the level as "levelId": 1 for a new game, or the
     * part's current level for Continue.
     */
    private void startGame(int pLevelId) {
        Intent startGameIntent = new Intent(this, GameActivity.class);
        startGameIntent.putExtra("partId", mPartId);
        startGameIntent.putExtra("levelId", pLevelId);
        startActivity(startGameIntent);
    }

    /**
     * super attaches the screen-capture entity before the level is built. The handler on the ball
     * sprite then moves the particle emitter to the sprite's top-left corner plus 10 on each axis,
     * every frame.
     */
    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        startLevel();
        mLevel.getActiveBall().getSprite().registerUpdateHandler(new IUpdateHandler() {
            public void onUpdate(float pSecondsElapsed) {
                mBallParticleEmitter.setCenter(
                        mLevel.getActiveBall().getSprite().getX() + 10, mLevel.getActiveBall().getSprite().getY() + 10);
            }

            public void reset() {
            }
        });
    }
    //endregion

    //region Scene methods
    private void startLevel() {
        // The demo uses a fixed layout string sized for the 480x640 camera, not a stored level.
        mLevel = new Level();
        mLevel.initialize("B 200 600;X 100 100 SIMPLE;X 400 300 ELASTIC;X 100 500 SLIPPERY;X 300 350 ELASTIC;X 300 200 SLIPPERY;", mResources, mPhysicsWorld, this, CAMERA_WIDTH, CAMERA_HEIGHT);

        // Only the lines are created before the grab. The remaining level pieces and the menu are
        // built in the grab callback, posted to the update thread, after the line sprites are
        // detached from the game layer.
        mLevel.createLines(mScene, getGameLayer(), false);
        int viewWidth = mRenderSurfaceView.getWidth();
        int viewHeight = mRenderSurfaceView.getHeight();

        screenGrabber.grab(viewWidth, viewHeight, new ScreenGrabber.IScreenGrabberCallback() {
            public void onScreenGrabbed(final Bitmap pBitmap) {
                mScene.postRunnable(new Runnable() {
                    public void run() {

                        for (LineEntity lineEntity : mLevel.getLines()) {
                            getGameLayer().detachChild(lineEntity.getSprite());
                        }
                        initializeBallParticles();
                        mLevel.createBasket(mScene, getGameLayer());
                        mLevel.createBox(mScene, getGameLayer(), false);
                        mLevel.createBalls(mScene, getGameLayer());

                        recreateMenuLayer();
                    }
                });
            }

            public void onScreenGrabFailed(final Exception pException) {
                // Something went wrong with capturing the screen...
            }
        });
    }

    /**
     * Walks children from last to first because detachChild shifts later indices. Touch areas are
     * unregistered before detaching, so removed sprites stop receiving touches.
     */
    private void recreateMenuLayer() {
        IEntity layer = getMenuLayer();

        for (int i = layer.getChildCount() - 1; i >= 0; i--) {
            if (layer.getChild(i) instanceof Scene.ITouchArea) {
                mScene.unregisterTouchArea((Scene.ITouchArea) layer.getChild(i));
            }
            layer.detachChild(layer.getChild(i));
        }

        // Same lock as the UI thread's part changes, so the id and the entity are of one part.
        synchronized (GameInfo.class) {
            createMenuLayer();
        }
    }

    /**
     * Lays the menu out top to bottom with y as a running cursor starting at TOP_BORDER. It reads
     * mPartId and mPart, so it is called under the GameInfo lock.
     */
    private void createMenuLayer() {
        IEntity layer = getMenuLayer();

        float y = TOP_BORDER;

        // Part ids start at 1, so the texture index is mPartId - 1. The image is centered using
        // the width of part texture 0.
        mMenuPartSprite = new DitherSprite((CAMERA_WIDTH - (mResources.getPartTexture(0).getWidth())) / 2, y, mResources.getPartTexture(mPartId - 1));
        y += mMenuPartSprite.getHeight() + BETWEEN_ELEMENT_BORDER;
        // Arrows are placed at half the part image's height plus gap below TOP_BORDER. For a 200
        // px image: 70 + (200 + 10) / 2 = 175.
        float partHeightCenter = (mMenuPartSprite.getHeight() + BETWEEN_ELEMENT_BORDER) / 2;
        if (mPartId > 1) {
            mMenuArrowLeftSprite = new DitherSprite(20, TOP_BORDER + partHeightCenter, mResources.getLeftArrowTextures());
            layer.attachChild(mMenuArrowLeftSprite);
            mScene.registerTouchArea(mMenuArrowLeftSprite);
        }
        if (mPartId < GameInfo.PARTS_COUNT) {
            mMenuArrowRightSprite = new DitherSprite(CAMERA_WIDTH - (mResources.getRightArrowTextures().getHeight()) - 20, TOP_BORDER + partHeightCenter, mResources.getRightArrowTextures());
            layer.attachChild(mMenuArrowRightSprite);
            mScene.registerTouchArea(mMenuArrowRightSprite);

        }

        // For example, "(1500/3000)" for a score of 1500.
        final String score = "(" + mPart.getScore() + "/3000)";
        // First pass only measures the text width, second pass draws it centered
        final float width = GraphService.getInstance().drawText(getMenuLayer(), mResources, new Vector2(0, 0), score, false);
        GraphService.getInstance().drawText(getMenuLayer(), mResources, new Vector2((CAMERA_WIDTH - width) / 2 - 20, y), score, true);
        // Skips 114 px past the score text before the buttons.
        y += 114;

        mMenuNewGameSprite = new DitherSprite((CAMERA_WIDTH - (mResources.getMenuNewGameTexture().getWidth())) / 2, y, mResources.getMenuNewGameTexture());
        y += mMenuNewGameSprite.getHeight() + BETWEEN_ELEMENT_BORDER;
        // Continue is offered only when the part's current level is 2 to 30. mContinueExists
        // records this for the New Game confirmation.
        if ((mPart.getCurrentLevelId() > 1) && (mPart.getCurrentLevelId() <= 30)) {
            mContinueExists = true;
            mMenuContinueSprite = new DitherSprite((CAMERA_WIDTH - (mResources.getMenuContinueTexture().getWidth())) / 2, y, mResources.getMenuContinueTexture());
            y += mMenuContinueSprite.getHeight() + BETWEEN_ELEMENT_BORDER;
            layer.attachChild(mMenuContinueSprite);
            mScene.registerTouchArea(mMenuContinueSprite);
        } else {
            mContinueExists = false;
        }
        mMenuBackSprite = new DitherSprite((CAMERA_WIDTH - (mResources.getMenuBackTexture().getWidth())) / 2, y, mResources.getMenuBackTexture());
        y += mMenuBackSprite.getHeight() + BETWEEN_ELEMENT_BORDER;

        layer.attachChild(mMenuPartSprite);
        layer.attachChild(mMenuNewGameSprite);
        layer.attachChild(mMenuBackSprite);

        mScene.registerTouchArea(mMenuNewGameSprite);
        mScene.registerTouchArea(mMenuBackSprite);
    }

    /**
     * Child 0 of the two layers created by Scene(2).
     */
    public IEntity getGameLayer() {
        // Relies on the Scene(2) layer order; later children such as screenGrabber come after
        // index 1.
        return mScene.getChild(0);
    }

    /**
     * Child 1 of the two layers created by Scene(2).
     */
    public IEntity getMenuLayer() {
        return mScene.getChild(1);
    }
    //endregion

    private void jumpBall(final Sprite face, Vector2 vector) {
        // The vector is copied before being scaled down by 8, so the caller's vector is left
        // untouched.
        Vector2 workVector = new Vector2(vector);
        workVector.x /= 8;
        workVector.y /= 8;

        // The body is found through the sprite's physics connector. The impulse is applied at the
        // body's world center, so it adds no spin.
        final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager().findBodyByShape(face);
        faceBody.applyLinearImpulse(new Vector2(workVector.x, workVector.y), faceBody.getWorldCenter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isLandscape() {
        // Matches the PORTRAIT orientation set in onLoadEngine.
        return false;
    }

    //region Physics callbacks
    public void beginContact(Contact contact) {
        // Either fixture may hold the ball, so A is tried first, then B; the other fixture's body
        // is then looked up as a barrier. Contacts without a ball are ignored.
        BallEntity ball = mLevel.getBallByBody(contact.getFixtureA().getBody());
        WorldEntity barrier = null;
        if (ball == null) {
            ball = mLevel.getBallByBody(contact.getFixtureB().getBody());
            if (ball == null) {
                return;
            } else {
                barrier = mLevel.getBarrierByBody(contact.getFixtureA().getBody());
            }
        } else {
            barrier = mLevel.getBarrierByBody(contact.getFixtureB().getBody());
        }

        // Contacts with bodies that are not barriers produce no effect, nor do slow hits: squared
        // speed must exceed 2, i.e. speed above about 1.41 m/s.
        if (barrier != null) {
            if (ball.getBody().getLinearVelocity().len2() > 2f) {
                final WorldManifold worldManifold = contact.GetWorldManifold();
                final ColorsEntity colorsEntity = ColorsFactory.getInstance().createColors(barrier.getType());
                // Uses only the first manifold point. It is multiplied by 32, AndEngine's default
                // pixels-per-meter ratio, to get scene pixels, and the burst is colored by the
                // barrier's type.
                mCollideExplodeBuilder.createEffect(getGameLayer(), worldManifold.getPoints()[0].x * 32f, worldManifold.getPoints()[0].y * 32f, 2, 2, new PerfectDropEffectBuilder.PerfectDropEffectSettings(
                        colorsEntity.getFirstColor(),
                        colorsEntity.getSecondColor(),
                        Color.rgb(0, 0, 0),
                        40, 40,
                        15, 3f,
                        new RectangleSideParticleEmitter.EnableSides(true, true, true, true)
                ));
            }
        }
    }

    public void endContact(Contact contact) {

    }
    //endregion

    //region GestureDetector override methods

    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    public void onShowPress(MotionEvent motionEvent) {

    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    public boolean onScroll(MotionEvent pEvent1, MotionEvent pEvent2, float pDistanceX, float pDistanceY) {
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * A positive X velocity (a rightward swipe) selects the previous part; any other value,
     * including zero, selects the next. Both are clamped to 1..PARTS_COUNT, and true is returned
     * even when the part does not change.
     */
    public boolean onFling(MotionEvent pEvent1, MotionEvent pEvent2, float pVelocityX, float pVelocityY) {
        if (pVelocityX > 0) {
            if (mPartId > 1) {
                synchronized (GameInfo.class) {
                    mPartId--;
                    mPart = mGameInfo.getPartEntity(mPartId);
                }
                mScene.postRunnable(new Runnable() {

                    public void run() {
                        recreateMenuLayer();
                    }
                });
            }
        } else {
            if (mPartId < GameInfo.PARTS_COUNT) {
                synchronized (GameInfo.class) {
                    mPartId++;
                    mPart = mGameInfo.getPartEntity(mPartId);
                }
                mScene.postRunnable(new Runnable() {

                    public void run() {
                        recreateMenuLayer();
                    }
                });
            }
        }
        return true;
    }
    //endregion

    @Override
    public void onGameResumed() {
        super.onGameResumed();
        // Stored progress is reloaded and the active part re-read under the lock, so the rebuilt
        // menu shows current scores and levels.
        synchronized (GameInfo.class) {
            mGameInfo.load();
            mPartId = mGameInfo.getActivePart();
            mPart = mGameInfo.getPartEntity(mPartId);
        }
        mScene.postRunnable(new Runnable() {

            public void run() {
                recreateMenuLayer();
            }
        });
        // The flag is cleared whether or not the dialog was shown, so it affects at most one
        // resume.
        if(changePart){
            GiveFiveDialog.showGiveFiveDialog(this, "ru.minoza.games.clumpsball2");
        }
        changePart = false;
    }



    private ScreenGrabber screenGrabber;

    private Resources mResources;
    private Scene mScene;
    private PhysicsWorld mPhysicsWorld;
    private CircleOutlineParticleEmitter mBallParticleEmitter;
    private ParticleSystem mBallParticles;


    /**
     * Set by createMenuLayer when the Continue button is shown; read when New Game is tapped.
     */
    private boolean mContinueExists;

    private DitherSprite mMenuNewGameSprite;
    private DitherSprite mMenuContinueSprite;
    private DitherSprite mMenuBackSprite;
    private DitherSprite mMenuArrowLeftSprite;
    private DitherSprite mMenuArrowRightSprite;
    private DitherSprite mMenuPartSprite;

    /**
     * Created in startLevel. The update handlers and contact callbacks read it.
     */
    private Level mLevel;

    private PerfectDropEffectBuilder mCollideExplodeBuilder;

    /**
     * Layout in camera pixels: the gap between stacked menu items, and the y of the first item.
     */
    private static final float BETWEEN_ELEMENT_BORDER = 10;
    private static final float TOP_BORDER = 70;
    private static final float LOGO_BORDER = 50;

    public GestureDetector gestureDetector;
    private GameInfo mGameInfo;
    /**
     * 1-based part id; arrows and flings keep it within 1..PARTS_COUNT.
     */
    private int mPartId;
    /**
     * Always replaced together with mPartId under the GameInfo class lock.
     */
    private PartEntity mPart;
}
