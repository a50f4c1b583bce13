package dravanix.jumpingcheckers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Starts Game as the home screen does, plays the host's part for the board's surface, and
 * touches the board. Resets the app's static state before each test and stops its threads after.
 */
public abstract class GameTestBase {
    ActivityController<Game> controller;
    Game game;
    CheckerBoardS board;

    @Before
    public void resetStatics() {
        Game.actMsgList.clear();
        Game.actMovList = new Vector<ActionMsg>();
        Game.cActMovList = new Vector<ActionMsg>();
        Game.cpAniList.clear();
        Game.running = false;
        Game.player1Color = Game.BLACK;
        Game.whoStart1 = 0;
        Game.whoStart2 = 0;
        Game.reverseWhite = 0;
        Game.header_name = 1;
        Game.playAnimate = 1;
        Game.gameDiff = 1;
        CheckerBoard.sThread = null;
        CheckerBoard.drawPMT = null;
        CheckerBoardS.drawPMT = null;
    }

    @After
    public void stopThreads() {
        if (CheckerBoard.sThread != null) {
            CheckerBoard.sThread.setRunning(false);
            CheckerBoard.sThread.onResume();
        }
        if (CheckerBoardS.drawPMT != null) {
            CheckerBoardS.drawPMT.finished = true;
        }
        if (game != null && game.replayObj != null) {
            game.replayObj.finished = true;
            game.replayObj.onResume();
        }
    }

    /** Starts Game with the extra that the home screen's buttons give: -1, 1 or 2. */
    Game startGame(int mode) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(Game.KEY_DIFFICULTY, mode);
        controller = Robolectric.buildActivity(Game.class, intent).setup();
        game = controller.get();
        board = (CheckerBoardS) ((FrameLayout) game.findViewById(R.id.subLayout)).getChildAt(0);
        return game;
    }

    /** The host's part: the surface is created and sized, which starts the drawing threads. */
    void showSurface() {
        board.surfaceCreated(board.getHolder());
        board.surfaceChanged(board.getHolder(), PixelFormat.RGBA_8888, board.getWidth(),
                board.getHeight());
    }

    static float x(float column) {
        return (column + 0.5f) * CheckerBoard.width;
    }

    static float y(float row) {
        return (row + 0.5f) * CheckerBoard.height;
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        board.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Puts a finger down on the board at x, y and lifts it there. */
    void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the square in column i, row j as the screen shows it. */
    void tap(int i, int j) {
        press(x(i), y(j));
    }

    /** Taps a piece, then its target. */
    void move(int fromI, int fromJ, int toI, int toJ) {
        tap(fromI, fromJ);
        tap(toI, toJ);
    }

    /** Picks an item of the activity's options menu, then item index of the dialog it opens. */
    static void choose(Activity activity, int itemId, int index) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(itemId));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** Puts the pieces on the game's own board, as a position met in play. */
    void setPosition(int[][] pieces) {
        for (int i = 0; i < 8; i++) {
            System.arraycopy(pieces[i], 0, game.position[i], 0, 8);
        }
    }

    /** The texts that one frame of the board shows, drawn as the draw thread draws it. */
    List<String> drawnTexts() {
        final List<String> texts = new ArrayList<String>();
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(),
                Bitmap.Config.ARGB_8888);
        board.doDraw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }
}
