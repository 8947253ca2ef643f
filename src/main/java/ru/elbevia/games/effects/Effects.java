/*
 * Shows the effect_main layout and, when the towerPerfectDropEffect button is clicked, starts
 * TowerGameActivity through startActivityForResult with request code 0; this class does not
 * override onActivityResult, so any result is ignored here.
 */
package ru.elbevia.games.effects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import ru.elbevia.games.effects.tower.TowerGameActivity;

public class Effects extends Activity {
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_main);
        
        Button towerPerfectDropButton = findViewById(R.id.towerPerfectDropEffect);
        towerPerfectDropButton.setOnClickListener(
        		new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent startIntent = new Intent(Effects.this, TowerGameActivity.class);
						startActivityForResult(startIntent, 0);
					}
        		});
    }
}
