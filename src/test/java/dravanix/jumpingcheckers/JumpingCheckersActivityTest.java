/*
 * Checks the home screen: the package's launch intent opens JumpingCheckersActivity with its title
 * and five labelled buttons, choices picked in its menu dialogs set Game's statics and are
 * restored after a restart, and the About button starts About, which shows the about_text string.
 */
package dravanix.jumpingcheckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JumpingCheckersActivityTest {

    @Test
    public void launcherShowsTitleWithVersionAndFiveButtons() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is found through the package manager, so the test checks what the manifest
        // launches rather than naming the class itself.
        Intent launch = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(JumpingCheckersActivity.class, home.getClass());
        assertEquals("Jumping Checkers 1.0",
                ((TextView) home.findViewById(R.id.mainTitle)).getText().toString());
        // ids and labels are paired by index and must stay in the same order.
        int[] ids = {R.id.continue_button, R.id.player1_button, R.id.player2_button,
                R.id.about_button, R.id.exit_button};
        String[] labels = {"Continue", "1 Player", "2 Players", "About", "Exit"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((Button) home.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void homeMenuChoicesAreKeptAcrossRestarts() {
        // These statics are shared by every test in the process, so known values are set before
        // the menus change them.
        Game.player1Color = Game.BLACK;
        Game.whoStart1 = 0;
        Game.whoStart2 = 0;
        ActivityController<JumpingCheckersActivity> controller =
                Robolectric.buildActivity(JumpingCheckersActivity.class).setup();
        JumpingCheckersActivity home = controller.get();
        // Index 1 of each dialog; the asserts below read it as red for player 1 and as 1 for both
        // start choices.
        GameTestBase.choose(home, R.id.player1_color_name, 1);
        GameTestBase.choose(home, R.id.who_start_1_name, 1);
        GameTestBase.choose(home, R.id.who_start_2_name, 1);
        assertEquals(Game.WHITE, Game.player1Color);
        // Choosing red for player 1 leaves black as the computer's colour.
        assertEquals(Game.BLACK, Game.compColor);
        assertEquals(1, Game.whoStart1);
        assertEquals(1, Game.whoStart2);
        controller.pause();

        // After the pause the statics are set back, so the values a fresh activity shows can only
        // be restored from what the pause saved.
        Game.player1Color = Game.BLACK;
        Game.whoStart1 = 0;
        Game.whoStart2 = 0;
        Robolectric.setupActivity(JumpingCheckersActivity.class);
        assertEquals(Game.WHITE, Game.player1Color);
        assertEquals(1, Game.whoStart1);
        assertEquals(1, Game.whoStart2);
    }

    @Test
    public void aboutButtonShowsTheAboutText() {
        JumpingCheckersActivity home = Robolectric.setupActivity(JumpingCheckersActivity.class);
        home.findViewById(R.id.about_button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(About.class.getName(), started.getComponent().getClassName());

        About about = Robolectric.buildActivity(About.class, started).setup().get();
        TextView text = (TextView) about.findViewById(R.id.about_content);
        assertNotNull(text);
        // Compared with the string resource, so the check does not depend on the wording.
        assertEquals(about.getString(R.string.about_text), text.getText().toString());
    }
}
