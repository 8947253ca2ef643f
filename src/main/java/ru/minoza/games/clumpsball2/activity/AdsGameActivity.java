package ru.minoza.games.clumpsball2.activity;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base of the game's screens.
 */
public abstract class AdsGameActivity extends BaseGameActivity {
    public abstract boolean isLandscape();
}
