/*
 * Holds static helpers that the other tests call. run moves the main looper's clock forward,
 * running the work that falls due in that span, so engine updates happen only inside run. touch
 * turns camera points into view pixels and dispatches the event through the activity. count
 * tallies the direct children of a given kind.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** Test helpers: game time, touches in camera points and the scene of an engine screen. */
public class Screen {
    public static void run(double pSeconds) {
        // Seconds are truncated to whole milliseconds, so 0.0125 becomes 12 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
    }

    public static Scene scene(Activity pActivity) {
        // The cast fails for an activity that is not a BaseGameActivity.
        return ((BaseGameActivity) pActivity).getEngine().getScene();
    }

    /** Touches at camera point (pX, pY) of a 480-wide camera of the given height. */
    public static void touch(Activity pActivity, int pAction, float pX, float pY, float pCameraHeight) {
        View view = pActivity.findViewById(android.R.id.content);
        long now = SystemClock.uptimeMillis();
        // Scales camera points to the content view: on a 960-wide view, camera x 110 becomes pixel
        // 220. The event is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, pAction, pX * view.getWidth() / 480, pY * view.getHeight() / pCameraHeight, 0);
        pActivity.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(Activity pActivity, float pX, float pY, float pCameraHeight) {
        // Down and up land at the same point with no move between them.
        touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY, pCameraHeight);
        touch(pActivity, MotionEvent.ACTION_UP, pX, pY, pCameraHeight);
    }

    public static int count(IEntity pLayer, Class<?> pKind) {
        // Only direct children are counted, and subclasses of pKind count too.
        int count = 0;
        for (int i = 0; i < pLayer.getChildCount(); i++) {
            count += pKind.isInstance(pLayer.getChild(i)) ? 1 : 0;
        }
        return count;
    }
}
