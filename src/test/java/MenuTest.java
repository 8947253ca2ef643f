/*
 * Tests the part selection menu that the engine draws on its scene. store writes progress through
 * GameInfo, and start builds the menu and runs 0.1 s so its layer exists. The helpers find a menu
 * sprite by its exact top-left corner and read the first Text child as the score. tap presses 5
 * units inside a corner, and fling sends a three-event horizontal swipe. The tests cover the
 * layout, switching parts with arrows and flings, new game with its confirmation, continue, back,
 * reloading progress on resume, and the screenshot saved on the menu key.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.minoza.games.clumpsball2.activity.GameActivity;
import ru.minoza.games.clumpsball2.activity.PartSelectActivity;
import ru.minoza.games.clumpsball2.rating.GameInfo;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Kept so a test can pause and resume the same menu, which makes it read the stored progress
     * again.
     */
    private ActivityController<PartSelectActivity> controller;
    private PartSelectActivity menu;

    /** Stores the active part and, for parts 1.., their scores and current levels. */
    private static void store(int pActivePart, int[] pScores, int[] pLevels) {
        // pScores and pLevels are read in step, so pLevels must be at least as long as pScores. An
        // empty pair of arrays only sets the active part. save persists the values for a menu that
        // is built or resumed later.
        GameInfo gameInfo = new GameInfo(RuntimeEnvironment.getApplication());
        gameInfo.setActivePart(pActivePart);
        for (int i = 0; i < pScores.length; i++) {
            gameInfo.getPartEntity(i + 1).setScore(pScores[i]);
            gameInfo.getPartEntity(i + 1).setCurrentLevelId(pLevels[i]);
        }
        gameInfo.save();
    }

    private void start() {
        controller = Robolectric.buildActivity(PartSelectActivity.class).setup();
        menu = controller.get();
        Screen.run(0.1);
    }

    /** The menu sprite whose top-left corner is at (pX, pY), or null. */
    private Sprite sprite(float pX, float pY) {
        IEntity layer = menu.getMenuLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            // Positions are compared exactly, so a lookup must use the layout's exact float
            // corner.
            if (layer.getChild(i) instanceof Sprite && layer.getChild(i).getX() == pX && layer.getChild(i).getY() == pY) {
                return (Sprite) layer.getChild(i);
            }
        }
        return null;
    }

    private String score() {
        IEntity layer = menu.getMenuLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            // Returns the first Text child; the assertions treat it as the score label.
            if (layer.getChild(i) instanceof Text) {
                return ((Text) layer.getChild(i)).getText();
            }
        }
        return null;
    }

    private void tap(float pX, float pY) {
        // Adds 5 to each coordinate so the touch lands just inside the sprite whose corner is
        // given, on a 480×640 camera.
        Screen.tap(menu, pX + 5, pY + 5, 640);
        Screen.run(0.05);
    }

    private Intent started() {
        // Each call takes the next started intent off the queue, so a later call returns null
        // unless another activity has been started.
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Sends down, move and up events 10 ms apart at x = from, midpoint and to, so fling(400, 100)
     * touches x 400, 250 and 100. Camera points of a 480×640 camera are scaled to view pixels, and
     * y stays at 620.
     */
    private void fling(float pFromX, float pToX) {
        long down = SystemClock.uptimeMillis();
        View view = menu.findViewById(android.R.id.content);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 10 * i, actions[i],
                    (pFromX + (pToX - pFromX) * i / 2) * view.getWidth() / 480, 620f * view.getHeight() / 640, 0);
            menu.dispatchTouchEvent(event);
        }
        Screen.run(0.05);
    }

    @Test
    public void showsStoredPartOverDemoLevel() {
        // Part 3 is active with 1234 points, and parts 1 and 2 have none.
        store(3, new int[]{0, 0, 1234}, new int[]{1, 1, 1});
        start();
        assertEquals(480, ((SpriteBackground) Screen.scene(menu).getBackground()).getSprite().getWidth(), 0);
        // The score text is the fourth child from the end of the menu layer.
        Text score = (Text) menu.getMenuLayer().getChild(menu.getMenuLayer().getChildCount() - 4);
        assertEquals("(1234/3000)", score.getText());
        // The score is centred and then moved 20 left, so a 100-wide text sits at x (480 − 100) /
        // 2 − 20 = 170.
        assertEquals((480 - score.getWidth()) / 2 - 20, score.getX(), 0);
        // Part 3 gets both arrows, at (20, 175) and (396, 175); with level 1 stored, the button
        // column ends at y 464.
        assertNotNull(sprite(140, 70));
        assertNotNull(sprite(20, 175));
        assertNotNull(sprite(396, 175));
        assertNotNull(sprite(120, 394));
        assertNotNull(sprite(120, 464));
        assertEquals(6, menu.getMenuLayer().getChildCount());
    }

    @Test
    public void arrowsAndFlingsSwitchParts() {
        store(1, new int[]{100, 200, 300}, new int[]{1, 5, 1});
        start();
        // Part 1 is the first part, so it has no left arrow.
        assertEquals("(100/3000)", score());
        assertNull(sprite(20, 175));
        tap(396, 175);
        assertEquals("(200/3000)", score());
        assertNotNull(sprite(20, 175));
        // Part 2 stores level 5, which adds a third button row at y 534.
        assertNotNull(sprite(120, 464 + 70));
        // A right-to-left swipe moves forward to part 3, and the reverse swipe moves back.
        fling(400, 100);
        assertEquals("(300/3000)", score());
        fling(100, 400);
        assertEquals("(200/3000)", score());
        tap(20, 175);
        assertEquals("(100/3000)", score());
        // Making part 13 active and resuming shows no right arrow, since 13 is the last part.
        store(13, new int[0], new int[0]);
        controller.pause().resume();
        Screen.run(0.05);
        assertNull(sprite(396, 175));
    }

    @Test
    public void newGameStartsLevelOneAndAsksFirstWhenThereIsProgress() {
        // With no progress stored in this test, New game starts part 1, level 1 at once.
        start();
        tap(120, 394);
        Intent intent = started();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("partId", 0));
        assertEquals(1, intent.getIntExtra("levelId", 0));

        store(1, new int[]{50}, new int[]{3});
        controller.pause().resume();
        Screen.run(0.05);
        tap(120, 394);
        // Once progress exists, New game starts nothing and asks in a dialog titled "New game"
        // that has an icon.
        assertNull(started());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New game", shadowOf(dialog).getTitle().toString());
        assertNotNull(shadowOf(dialog).getIconId());
        // The negative button cancels without starting anything, and the positive button then
        // starts level 1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screen.run(0.05);
        assertNull(started());
        tap(120, 394);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.run(0.05);
        assertEquals(1, started().getIntExtra("levelId", 0));
    }

    @Test
    public void continueStartsStoredLevelAndBackCloses() {
        store(2, new int[]{0, 0}, new int[]{1, 7});
        start();
        // Continue starts the stored part and level, here part 2, level 7.
        tap(120, 464);
        Intent intent = started();
        assertEquals(2, intent.getIntExtra("partId", 0));
        assertEquals(7, intent.getIntExtra("levelId", 0));
        // The third row, at y 534, closes the menu.
        tap(120, 534);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void returningReloadsStoredProgress() {
        start();
        // A menu with no progress stored has no row at y 534; progress stored while it is paused
        // must show after it resumes.
        assertNull(sprite(120, 534));
        controller.pause();
        store(1, new int[]{700}, new int[]{8});
        controller.resume();
        Screen.run(0.05);
        assertEquals("(700/3000)", score());
        assertNotNull(sprite(120, 534));
    }

    @Test
    public void menuKeySavesScreenshot() throws Exception {
        start();
        File folder = menu.getExternalFilesDir(null);
        // The external files folder is replaced with a symbolic link to /proc, where the
        // screenshot cannot be written, so the toast reports the failure with the path it tried.
        folder.delete();
        Files.createSymbolicLink(folder.toPath(), Paths.get("/proc"));
        menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(ShadowToast.getTextOfLatestToast().matches("FAILED capturing Screenshot: " + folder + "/Screen_\\d+\\.png !"));

        // Once the link is deleted, the capture succeeds and the toast names the written file.
        folder.delete();
        menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast.matches("Screenshot: " + folder + "/Screen_\\d+\\.png taken!"));
        byte[] header = new byte[4];
        // Cuts the file path out of the toast: "Screenshot: " is 12 characters long and " taken!"
        // is 7.
        try (FileInputStream in = new FileInputStream(toast.substring(12, toast.length() - 7))) {
            in.read(header);
        }
        // A PNG file starts with byte 0x89 followed by "PNG", so bytes 1 to 3 are checked.
        assertEquals("PNG", new String(header, 1, 3));
    }
}
