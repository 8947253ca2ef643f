import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import ru.minoza.games.clumpsball2.activity.GameActivity;
import ru.minoza.games.clumpsball2.activity.PartSelectActivity;
import ru.minoza.games.clumpsball2.levelbuilder.service.LevelBuildServiceImpl;
import ru.minoza.games.clumpsball2.model.PartEntity;
import ru.minoza.games.clumpsball2.rating.GameInfo;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private GameActivity game;

    private IEntity start(int pPartId, int pLevelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("partId", pPartId).putExtra("levelId", pLevelId);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        Screen.run(0.05);
        return Screen.scene(game).getTopLayer();
    }

    /** Kicks the level-1 ball so that it falls into the basket. */
    private void win() {
        Screen.tap(game, 170, 200, 640);
        Screen.run(3);
        assertTrue(game.isFinishing());
    }

    private static PartEntity part(int pPartId) {
        return new GameInfo(RuntimeEnvironment.getApplication()).getPartEntity(pPartId);
    }

    @Test
    public void kicksCountTriesAndABallInTheBasketWinsTheLevel() {
        IEntity layer = start(1, 1);
        assertEquals(6, Screen.count(layer, Sprite.class));
        Sprite ball = (Sprite) layer.getChild(layer.getChildCount() - 1);
        float x = ball.getX();
        Screen.tap(game, 0, 200, 640);
        Screen.run(0.2);
        assertTrue(ball.getX() < x - 20);
        assertFalse(game.isFinishing());
        game.finish();

        start(1, 1);
        win();
        PartEntity part = part(1);
        assertEquals(2, part.getCurrentLevelId());
        assertEquals(100, part.getCurrentScore());
        assertEquals(0, part.getTry());
    }

    @Test
    public void winningTheLastLevelFinishesThePartAndAsksForARatingOnce() {
        start(1, 1);
        ReflectionHelpers.setField(game, "mLevelId", 30);
        win();
        assertEquals(31, part(1).getCurrentLevelId());
        assertEquals(2, new GameInfo(RuntimeEnvironment.getApplication()).getActivePart());

        PartSelectActivity menu = Robolectric.buildActivity(PartSelectActivity.class).setup().get();
        Screen.run(0.1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.run(0.05);
        Intent rate = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ru.minoza.games.clumpsball2", rate.getDataString());
        Robolectric.buildActivity(PartSelectActivity.class).setup();
        Screen.run(0.1);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void missingLevelAssetOpensAnEmptyLevel() {
        IEntity layer = start(1, 29);
        assertEquals(0, layer.getChildCount());
        Screen.tap(game, 100, 100, 640);
        Screen.run(1);
        assertFalse(game.isFinishing());
    }

    @Test
    public void levelServiceSavesAndLoads() throws Exception {
        LevelBuildServiceImpl service = LevelBuildServiceImpl.getInstance();
        File file = new File(LevelBuildServiceImpl.LEVEL_PATH, "robolectric-test.level");
        try {
            assertTrue(service.save("robolectric-test", "B 1 2;"));
            assertEquals("B 1 2;", Files.readAllLines(file.toPath()).get(0));
        } finally {
            file.delete();
        }
        assertFalse(service.save("missing/folder", "B 1 2;"));
        String first = service.load(RuntimeEnvironment.getApplication(), 1, 1);
        assertTrue(first.startsWith("B ") && first.contains("K "));
        assertNotEquals(first, service.load(RuntimeEnvironment.getApplication(), 1, 2));
        assertEquals("", service.load(RuntimeEnvironment.getApplication(), 14, 1));
    }
}
