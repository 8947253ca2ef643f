/*
 * Creates textures, hands them to the engine's texture manager and keeps regions for the getters.
 * loadMenuResources, loadPartsTextures and loadBg each fill their own fields, and a getter returns
 * null until its load method has run. The engine given to the constructor must already exist,
 * since every load registers with its managers. Line textures are built on demand: each
 * getLineTexture call places a new LineTextureSource bitmap into the shared buildable texture.
 */
package ru.minoza.games.clumpsball2.resource;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

import ru.minoza.games.clumpsball2.model.ElementType;
import ru.minoza.games.clumpsball2.rating.GameInfo;
import ru.minoza.games.clumpsball2.source.LineTextureSource;

/**
 * Textures and the font, each image from assets/gfx in a texture of its own.
 */
public class Resources {
    private final Engine mEngine;
    private final Context mContext;

    private Font mFont;
    private BuildableTexture mBuildableTexture;
    private TextureRegion mBgTextureRegion;
    private TextureRegion mExplodeParticleTexture;
    private TextureRegion mBallTexture;
    /**
     * Indexed by ElementType ordinal; loadMenuResources fills only SIMPLE, ELASTIC and SLIPPERY,
     * so other types stay null.
     */
    private final TextureRegion[] mBoxTextureRegions = new TextureRegion[ElementType.values().length];
    /**
     * Index i holds part i + 1's image.
     */
    private final TextureRegion[] mPartTextures = new TextureRegion[GameInfo.PARTS_COUNT];
    private TextureRegion mLeftArrowTextures;
    private TextureRegion mRightArrowTextures;
    private TextureRegion mMenuNewGameTexture;
    private TextureRegion mMenuContinueTexture;
    private TextureRegion mMenuBackTexture;

    public Resources(Engine pEngine, Context pContext) {
        mEngine = pEngine;
        mContext = pContext;
    }

    /**
     * Gives each image its own texture of the given size, which must be large enough for the
     * image; the region starts at (0, 0).
     */
    private TextureRegion load(String pName, int pTextureWidth, int pTextureHeight) {
        Texture texture = new Texture(pTextureWidth, pTextureHeight, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The name is mapped to a path, for example "ball" becomes "gfx/ball.png".
        TextureRegion region = TextureRegionFactory.createFromAsset(texture, mContext, "gfx/" + pName + ".png", 0, 0);
        // Registering with the texture manager is what gets the texture loaded for drawing.
        mEngine.getTextureManager().loadTextures(texture);
        return region;
    }

    /**
     * The menu and the level it shows behind: font, buttons, arrows, particle, ball, boxes and the
     * texture that lines are built into.
     */
    public void loadMenuResources() {
        Texture fontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // A bold default typeface at size 32 in white with antialiasing; its glyphs go into the
        // 256 x 256 texture.
        mFont = new Font(fontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 32, true, Color.WHITE);
        mEngine.getTextureManager().loadTextures(fontTexture);
        // The font needs both its texture and the font manager registration before Text can use
        // it.
        mEngine.getFontManager().loadFont(mFont);

        // Loaded empty here; getLineTexture later places line bitmaps into its 1024 x 1024 space.
        mBuildableTexture = new BuildableTexture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mEngine.getTextureManager().loadTextures(mBuildableTexture);

        mMenuNewGameTexture = load("menu_new_game", 256, 64);
        mMenuContinueTexture = load("menu_continue", 256, 64);
        mMenuBackTexture = load("menu_back", 256, 64);
        mLeftArrowTextures = load("arrow_left", 64, 64);
        mRightArrowTextures = load("arrow_right", 64, 64);
        mExplodeParticleTexture = load("particle_point", 32, 32);
        mBallTexture = load("ball", 32, 32);
        for (ElementType type : new ElementType[]{ElementType.SIMPLE, ElementType.ELASTIC, ElementType.SLIPPERY}) {
            // The type name decides the file, for example ELASTIC loads "gfx/box_elastic.png".
            mBoxTextureRegions[type.ordinal()] = load("box_" + type.name().toLowerCase(), 64, 64);
        }
    }

    public void loadPartsTextures() {
        for (int i = 0; i < mPartTextures.length; i++) {
            // Index 0 loads "part1", up to "part13" at index 12.
            mPartTextures[i] = load("part" + (i + 1), 256, 256);
        }
    }

    /**
     * The menu's background, or with pGame the level's; pLandscape picks the landscape image.
     */
    public void loadBg(boolean pLandscape, boolean pGame) {
        // Worked examples: (false, true) loads "bg_game", (true, false) loads "bg_land" and (true,
        // true) loads "bg_game_land". Each call replaces the previous region.
        mBgTextureRegion = load((pGame ? "bg_game" : "bg") + (pLandscape ? "_land" : ""), 1024, 1024);
    }

    public TextureRegion getLineTexture(ElementType pType, int pLength) {
        // Each call adds another region sized pLength + 32 by 16, with square ends because
        // pRoundEnds is false.
        return TextureRegionFactory.createFromSource(mBuildableTexture, new LineTextureSource(pType, pLength, mContext, false));
    }

    public Font getFont() {
        return mFont;
    }

    public BuildableTexture getBuildableTexture() {
        return mBuildableTexture;
    }

    public TextureRegion getBgTextureRegion() {
        return mBgTextureRegion;
    }

    public TextureRegion getExplodeParticleTexture() {
        return mExplodeParticleTexture;
    }

    public TextureRegion getBallTexture() {
        return mBallTexture;
    }

    public TextureRegion getBoxTextureRegion(ElementType pType) {
        // Null for any type that loadMenuResources does not load.
        return mBoxTextureRegions[pType.ordinal()];
    }

    public TextureRegion getPartTexture(int pIndex) {
        // Takes a zero-based index, unlike GameInfo's part ids, which start at 1.
        return mPartTextures[pIndex];
    }

    public TextureRegion getLeftArrowTextures() {
        return mLeftArrowTextures;
    }

    public TextureRegion getRightArrowTextures() {
        return mRightArrowTextures;
    }

    public TextureRegion getMenuNewGameTexture() {
        return mMenuNewGameTexture;
    }

    public TextureRegion getMenuContinueTexture() {
        return mMenuContinueTexture;
    }

    public TextureRegion getMenuBackTexture() {
        return mMenuBackTexture;
    }
}
