/*
 * Drives the ball game under Robolectric. start launches GameActivity with "partId" and "levelId"
 * extras and returns the scene's top layer. Screen taps kick the ball, a win ends the activity,
 * and part reads back the progress the game stored in GameInfo. Further tests cover the last level
 * of a part and the one-time rating prompt in the part menu, a level with no asset, and
 * LevelBuildServiceImpl saving files and loading every level. The game field always holds the
 * activity started last, and the helpers act on it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.badlogic.gdx.math.Vector2;

import java.io.File;
import java.nio.file.Files;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import ru.minoza.games.clumpsball2.activity.GameActivity;
import ru.minoza.games.clumpsball2.activity.PartSelectActivity;
import ru.minoza.games.clumpsball2.level.Level;
import ru.minoza.games.clumpsball2.levelbuilder.service.LevelBuildServiceImpl;
import ru.minoza.games.clumpsball2.model.PartEntity;
import ru.minoza.games.clumpsball2.rating.GameInfo;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GameActivity game;

    /**
     * Runs 0.05 s after setup so the level is built before the top layer is returned.
     */
    private IEntity start(int pPartId, int pLevelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("partId", pPartId).putExtra("levelId", pLevelId);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        Screen.run(0.05);
        return Screen.scene(game).getTopLayer();
    }

    /** Kicks the resting ball with a tap at (pX, pY) so that it falls into the basket. */
    private void win(float pX, float pY) {
        // Waits 1 s for the ball to settle before the tap, then 4 s for it to reach the basket;
        // the win must make the activity finish on its own.
        Screen.run(1);
        Screen.tap(game, pX, pY, 640);
        Screen.run(4);
        assertTrue(game.isFinishing());
    }

    private static PartEntity part(int pPartId) {
        // A new GameInfo on the application context is used, so the assertions see the progress
        // the game left behind.
        return new GameInfo(RuntimeEnvironment.getApplication()).getPartEntity(pPartId);
    }

    @Test
    public void kicksCountTriesAndABallInTheBasketWinsTheLevel() {
        IEntity layer = start(1, 1);
        // Level 1 of part 1 shows 10 sprites, and the ball is taken to be the last child of the
        // layer.
        assertEquals(10, Screen.count(layer, Sprite.class));
        Sprite ball = (Sprite) layer.getChild(layer.getChildCount() - 1);
        float x = ball.getX();
        // A tap at camera x 0, left of the ball, must push it more than 20 units left within 0.2 s
        // without ending the level.
        Screen.tap(game, 0, 200, 640);
        Screen.run(0.2);
        assertTrue(ball.getX() < x - 20);
        assertFalse(game.isFinishing());
        // Ends the first activity before a second one replaces the game field.
        game.finish();

        start(1, 3);
        win(302, 488);
        PartEntity part = part(1);
        // Winning level 3 moves the part to level 4, sets a score of 100 and resets the tries to
        // 0.
        assertEquals(4, part.getCurrentLevelId());
        assertEquals(100, part.getCurrentScore());
        assertEquals(0, part.getTry());
    }

    @Test
    public void winningTheLastLevelFinishesThePartAndAsksForARatingOnce() {
        start(1, 30);
        win(247, 392);
        // Level 30 is the last of part 1: winning it sets the level to 31 and makes part 2 the
        // active part.
        assertEquals(31, part(1).getCurrentLevelId());
        assertEquals(2, new GameInfo(RuntimeEnvironment.getApplication()).getActivePart());

        PartSelectActivity menu = Robolectric.buildActivity(PartSelectActivity.class).setup().get();
        Screen.run(0.1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Opening the part menu after finishing a part shows a dialog whose positive button opens
        // the game's store page with an ACTION_VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.run(0.05);
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ru.minoza.games.clumpsball2", rate.getDataString());
        // A second menu must show no new dialog, so the latest one is still the first and the
        // prompt appears once.
        Robolectric.buildActivity(PartSelectActivity.class).setup();
        Screen.run(0.1);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void missingLevelAssetOpensAnEmptyLevel() {
        // Level 31 has no asset, yet the level opens with 4 children, and a tap followed by a
        // second of play does not finish it.
        IEntity layer = start(1, 31);
        assertEquals(4, layer.getChildCount());
        Screen.tap(game, 100, 100, 640);
        Screen.run(1);
        assertFalse(game.isFinishing());
    }

    @Test
    public void levelServiceSavesAndLoadsAndEveryLevelHasABallAndABasket() throws Exception {
        LevelBuildServiceImpl service = LevelBuildServiceImpl.getInstance();
        File file = new File(LevelBuildServiceImpl.LEVEL_PATH, "robolectric-test.level");
        try {
            // save appends ".level" to the name under LEVEL_PATH and writes the text as the first
            // line; the finally block deletes the file even when an assertion fails.
            assertTrue(service.save("robolectric-test", "B 1 2;"));
            assertEquals("B 1 2;", Files.readAllLines(file.toPath()).get(0));
        } finally {
            file.delete();
        }
        // Saving into a folder that does not exist reports false.
        assertFalse(service.save("missing/folder", "B 1 2;"));
        // A started game supplies the mResources field that is read by reflection below.
        start(1, 1);
        // Walks 13 parts of 30 levels: id / 30 + 1 is the part and id % 30 + 1 the level, so id 31
        // loads part 2, level 2.
        for (int id = 0; id < 13 * 30; id++) {
            Level level = new Level();
            level.initialize(service.load(game, id / 30 + 1, id % 30 + 1), ReflectionHelpers.getField(game, "mResources"), new PhysicsWorld(new Vector2(), false), game, 480, 640);
            level.createBasket(null, new Entity());
            assertTrue(level.getActiveBall() != null && level.getBasket() != null);
        }
        // Part 14 has no levels, and loading from it gives an empty string.
        assertEquals("", service.load(RuntimeEnvironment.getApplication(), 14, 1));
    }
}
