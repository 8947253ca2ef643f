/*
 * Prints a launched activity's screen as an indented tree, two spaces per level, visiting children
 * depth-first. For an engine activity it prints the background sprite and then the scene's
 * entities, with position, scaled size, rotation, text, particle count and hidden state. For any
 * other activity it prints the view hierarchy, with resource entry names and TextView texts.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts -Dactivity=<launcher class> under Robolectric, lets -Dseconds (3) of game time run and
 * prints what its screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Falls back to the part menu when no activity property is given.
        String name = System.getProperty("activity", "ru.minoza.games.clumpsball2.activity.PartSelectActivity");
        // asSubclass makes a class name that is not an Activity fail with ClassCastException
        // before anything is built.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        // The seconds property is parsed as a double, so "0.5" runs 500 ms.
        Screen.run(Double.parseDouble(System.getProperty("seconds", "3")));
        System.out.println("Screen of " + name + ":");
        // An engine activity draws its content through the scene, so its views would not show the
        // game's entities.
        if (activity instanceof BaseGameActivity) {
            Scene scene = Screen.scene(activity);
            if (scene.getBackground() instanceof SpriteBackground) {
                // The background sprite is not a child of the scene, so it is printed on its own
                // line first.
                print("background ", ((SpriteBackground) scene.getBackground()).getSprite(), "");
            }
            print("", scene, "");
        } else {
            print(activity.getWindow().getDecorView(), "");
        }
    }

    private static void print(String pPrefix, IEntity pEntity, String pIndent) {
        StringBuilder line = new StringBuilder(pIndent + pPrefix + pEntity.getClass().getSimpleName());
        // %.0f rounds each coordinate to a whole unit.
        line.append(String.format(" at (%.0f, %.0f)", pEntity.getX(), pEntity.getY()));
        if (pEntity instanceof Shape) {
            Shape shape = (Shape) pEntity;
            // Uses the scaled size, the size after the shape's scale is applied.
            line.append(String.format(" size %.0fx%.0f", shape.getWidthScaled(), shape.getHeightScaled()));
            // Adds the rotation only when it is not zero.
            line.append(shape.getRotation() != 0 ? String.format(" turned %.0f°", shape.getRotation()) : "");
        }
        if (pEntity instanceof Text) {
            line.append(" text \"").append(((Text) pEntity).getText()).append('"');
        }
        if (pEntity instanceof ParticleSystem) {
            line.append(" with ").append(((ParticleSystem) pEntity).getParticles().size()).append(" particles");
        }
        // Only Entity instances are checked for visibility; another IEntity implementation is
        // never marked hidden.
        if (pEntity instanceof Entity && !((Entity) pEntity).isVisible()) {
            line.append(" (hidden)");
        }
        System.out.println(line);
        for (int i = 0; i < pEntity.getChildCount(); i++) {
            print("", pEntity.getChild(i), pIndent + "  ");
        }
    }

    private static void print(View pView, String pIndent) {
        // A view without an id (View.NO_ID is -1) gets no "#name" part.
        String id = pView.getId() > 0 ? " #" + pView.getResources().getResourceEntryName(pView.getId()) : "";
        String text = pView instanceof TextView ? " text \"" + ((TextView) pView).getText() + "\"" : "";
        System.out.println(pIndent + pView.getClass().getSimpleName() + id + text);
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                print(((ViewGroup) pView).getChildAt(i), pIndent + "  ");
            }
        }
    }
}
