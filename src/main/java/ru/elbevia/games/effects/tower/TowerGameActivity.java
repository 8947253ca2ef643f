/*
 * Runs a 480×720 portrait AndEngine scene that displays particle bursts from
 * PerfectDropEffectBuilder. The engine calls onLoadEngine, onLoadResources, onLoadScene, then
 * onLoadComplete, so the particle region and font exist before onLoadScene hands the region to the
 * builder and builds the text. A touch release spawns a green burst at the touch point. The
 * activity is also the scene's update handler: it spawns a yellow-orange burst at (200, 200) about
 * every 0.3 s and shows used heap bytes each frame.
 */
package ru.elbevia.games.effects.tower;

import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES10;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

import ru.elbevia.games.effects.tower.particle.RectangleSideParticleEmitter;

public class TowerGameActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener, IUpdateHandler {

    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 720;
    
    private Camera camera;
    private Scene scene;
    private PerfectDropEffectBuilder builder;
    
    private Texture mFontTexture;
    private Font mFont;
    
    private TextureRegion explodeParticleTexture;
   
    private ChangeableText memoryText;
	private float prevTime = 0;
	
    @Override
    public void onCreate(Bundle pSavedInstanceState) 
    {
            super.onCreate(pSavedInstanceState);
    }

    @Override
    public Engine onLoadEngine() 
    {
    	camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // RatioResolutionPolicy keeps the 480:720 (2:3) aspect on any screen.
        EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
        // Touch events are delivered on the update thread, so createEffect from onSceneTouchEvent
        // runs on the same thread as the timed bursts and scene updates.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        return new Engine(engineOptions);
    }

    @Override
    public void onLoadResources() 
    {
    	// The asset is placed at the texture's top-left corner, so it must fit within 32 by 32.
    	Texture particleTexture = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	explodeParticleTexture = TextureRegionFactory.createFromAsset(particleTexture, this, "gfx/particle_point.png", 0, 0);
    	   
        this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.WHITE);
    	   
        mEngine.getTextureManager().loadTextures(particleTexture, mFontTexture);
        mEngine.getFontManager().loadFont( this.mFont );
    }

    @Override
    public Scene onLoadScene() 
    {
    	scene = new Scene(2);
    	scene.setBackground(new ColorBackground(0.01f, 0.01f, 0.01f));
	    
        scene.setOnSceneTouchListener(this);
	    
	    addInfoText();
        
        builder = new PerfectDropEffectBuilder(scene, explodeParticleTexture);
    	scene.registerUpdateHandler(this);

        return scene;
    }
    
    private void addInfoText() {
        // Room for 10 characters, which holds the byte count set in onUpdate up to 9,999,999,999;
        // the initial text is replaced on the first update.
        memoryText = new ChangeableText(5, 75, this.mFont, "asdasd", 10);
        memoryText.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
        
        scene.getTopLayer().attachChild(memoryText);
	}

	@Override
    public void onLoadComplete() 
    {
    }

	@Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
    {
            if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
        	{
				// Speed parts 50 and 80 give speeds of 80–129, with up to 50 particles that each
				// live 2 s.
				builder.createEffect(mEngine.getScene().getTopLayer(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 64, 64,
        			new PerfectDropEffectBuilder.PerfectDropEffectSettings(
 						Color.rgb(0, 255, 0), 
 						Color.rgb(147, 210, 13),
 						Color.rgb(0, 0, 0), 
 						50, 80, 50, 2, new RectangleSideParticleEmitter.EnableSides(true, true, true, true)
					));

        	}
        // Reports every touch event as handled, not only the release.
        return true;
    }
    
    public void removeEntity(final IEntity layer, final IEntity entity)
    {
    	// Detaches on the update thread rather than on the caller's thread.
    	runOnUpdateThread(new Runnable()
		{
			@Override
			public void run() 
			{
				layer.detachChild(entity);
			}
		});
    }

	public Scene getScene() {
		return scene;
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	/**
	 * Number of timed bursts spawned; every 100th is logged, roughly every 30 s.
	 */
	private int count = 0;
	
	@Override
	public void reset() {
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		prevTime += pSecondsElapsed;
		
		// Resetting to 0 drops the overshoot: 0.29 + 0.02 = 0.31 spawns a burst and restarts at 0,
		// so bursts come more than 0.3 s apart, plus up to a frame.
		if(prevTime > 0.3f)
		{
			count++;
			if(count % 100 == 0)
			{
				Log.i("!", String.valueOf(count));
			}
			// Speed parts 5 and 50 give speeds of 50–54, with up to 100 particles that each live
			// 0.77 s.
			builder.createEffect(mEngine.getScene().getTopLayer(), 200, 200, 64, 64,
        			new PerfectDropEffectBuilder.PerfectDropEffectSettings(
	 						Color.rgb(253, 234, 0),
	 						Color.rgb(236, 159, 0), 
	 						Color.rgb(0, 0, 0),
	 						5, 50, 100, 0.77f, new RectangleSideParticleEmitter.EnableSides(true, true, true, true)
						));
					prevTime = 0;
		}
		 
		// Total minus free heap is the Java heap in use, in bytes, refreshed every frame.
		memoryText.setText(String.valueOf(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
	}
}
