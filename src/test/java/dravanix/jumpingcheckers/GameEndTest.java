/*
 * Plays a two-player game from a position one black jump away from the end, then checks what the
 * finished game shows and offers: the win text, the replay bar, the play-again box, stepping back
 * and forward, viewing the last move, and Continue. playToTheEnd gives each test the same finished
 * game and returns the board from before the final jump, and nearTheEnd is also the position that
 * RulesTest searches.
 */
package dravanix.jumpingcheckers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a two-player game, and what follows it: play again, replay, Continue. */
@RunWith(RobolectricTestRunner.class)
public class GameEndTest extends GameTestBase {

    /**
     * Black fills its far two rows but (1,0); its man on (3,2) can jump there over its own (2,1).
     * Black's man on (6,5) and red's on (0,5) can walk.
     */
    static int[][] nearTheEnd() {
        // Black men go on every playable square of rows 0 and 1, the rows black walks toward,
        // since black men move to lower j.
        int[][] pieces = new int[8][8];
        for (int i = 0; i < 8; i++)
            for (int j = 0; j < 2; j++)
                if (Game.possible_square(i, j)) pieces[i][j] = Game.BLACK;
        // The gap at (1,0) is the one square that the winning jump from (3,2) fills.
        pieces[1][0] = Game.EMPTY;
        pieces[3][2] = Game.BLACK;
        pieces[6][5] = Game.BLACK;
        pieces[0][5] = Game.WHITE;
        return pieces;
    }

    /** Plays a walk for each side, then black's winning jump; returns the board before it. */
    int[][] playToTheEnd() {
        startGame(2);
        showSurface();
        setPosition(nearTheEnd());
        // A black walk and a red walk leave black to move again, with the jump still open.
        move(6, 5, 5, 4);
        move(0, 5, 1, 6);
        // Copied here because the jump changes game.position in place.
        int[][] beforeLast = Engine.copy_board(game.position);
        move(3, 2, 1, 0);
        return beforeLast;
    }

    @Test
    public void fillingTheFarRowsWins() {
        playToTheEnd();
        assertFalse(Game.running);
        assertEquals(Game.WHITE, game.loser);
        assertEquals("Black wins!", game.toMoveLabel);
        assertTrue(drawnTexts().contains("Black wins!"));
        assertEquals(View.VISIBLE, game.playbackLayout.getVisibility());
    }

    @Test
    public void playAgainBoxStartsANewGame() {
        playToTheEnd();
        // These tests press the play-again box half a square below pRectBy, in column 0.
        float boxY = board.pRectBy + CheckerBoard.height / 2;
        press(x(0), boxY);
        assertTrue(Game.running);
        assertArrayEquals(RulesTest.startBoard(), game.position);
        assertEquals(0, Game.actMsgList.size());
        // with two players the loser opens
        assertEquals(Game.WHITE, Game.toMove);
        assertEquals(View.INVISIBLE, game.playbackLayout.getVisibility());
    }

    @Test
    public void replayStepsBackAndForward() {
        int[][] beforeLast = playToTheEnd();
        int[][] end = Engine.copy_board(game.position);
        game.findViewById(R.id.stepback_button).performClick();
        assertArrayEquals(beforeLast, game.position);
        game.findViewById(R.id.stepforward_button).performClick();
        assertArrayEquals(end, game.position);
    }

    @Test
    public void lastMoveAfterAStepBackIsUndoneNewestHopFirst() throws InterruptedException {
        // After a step back the replay is left part way, and the new game must still show its own
        // last move, a double jump, from its newest hop back.
        playToTheEnd();
        game.findViewById(R.id.stepback_button).performClick();
        float boxY = board.pRectBy + CheckerBoard.height / 2;
        press(x(0), boxY);
        int[][] pieces = nearTheEnd();
        // Black now needs two hops: over red at (4,3) from (5,4) to (3,2), then over its own (2,1)
        // to (1,0).
        pieces[3][2] = Game.EMPTY;
        pieces[5][4] = Game.BLACK;
        pieces[4][3] = Game.WHITE;
        setPosition(pieces);
        // After play again red opens, so red walks first; black's taps then go piece, first
        // landing, second landing.
        move(0, 5, 1, 6);
        tap(5, 4);
        move(3, 2, 1, 0);
        assertFalse(Game.running);
        // The press just under the board that shows the last move, as in GamePlayTest.
        press(x(7), y(8) + board.headerHeight);
        // Waits until the animation thread reports notReady again, that is, until the replayed
        // move has finished.
        while (!CheckerBoardS.drawPMT.notReady) {
            Thread.sleep(10);
        }
        // the double jump is played backwards and ends where it began
        assertEquals(x(5), CheckerBoard.pmp[0], 1f);
        assertEquals(y(4), CheckerBoard.pmp[1], 1f);
    }

    @Test
    public void finishedGameContinuesFinished() {
        playToTheEnd();
        int[][] end = Engine.copy_board(game.position);
        // Pausing keeps the game for Continue, which continueRestoresTheLeftGame also relies on.
        controller.pause();
        // Set to true so that the false read after Continue can only come from the restored
        // finished game.
        Game.running = true;
        startGame(Game.NPLAYER_CONTINUE);
        assertFalse(Game.running);
        assertArrayEquals(end, game.position);
        assertEquals("Black wins!", game.toMoveLabel);
        assertEquals(View.VISIBLE, game.playbackLayout.getVisibility());
    }
}
