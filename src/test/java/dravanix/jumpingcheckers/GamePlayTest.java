/*
 * Drives Game through Robolectric as a player would: it taps and drags pieces, lets the computer
 * reply in one-player mode, animates the last move, recreates and continues the activity, and
 * picks options from its menus. Each test starts from the statics that GameTestBase resets and
 * checks Game's static lists, flags and labels, or the texts that one drawn frame shows.
 */
package dravanix.jumpingcheckers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends GameTestBase {

    @Test
    public void tappedMoveLandsAndTheComputerReplies() {
        // Mode 1, with player1Color black and whoStart1 0 from the reset, so the human plays black
        // and moves first.
        startGame(1);
        showSurface();
        int[][] before = Engine.copy_board(game.position);
        move(1, 6, 2, 5);
        assertEquals(Game.EMPTY, game.position[1][6]);
        assertEquals(Game.BLACK, game.position[2][5]);
        // One entry is the human's walk and one is the computer's reply, in that order.
        assertEquals(2, Game.actMsgList.size());
        ActionMsg reply = Game.actMsgList.get(1);
        assertEquals(Game.WHITE, reply.who);
        // The reply starts where a red man stood before the human moved, so it is a move of a red
        // piece.
        assertEquals(Game.WHITE, before[reply.fromX][reply.fromY]);
        assertEquals(Game.WHITE, game.position[reply.toX][reply.toY]);
        assertEquals(Game.BLACK, Game.toMove);
        assertEquals(CheckerBoardS.black_move_label, game.toMoveLabel);
    }

    @Test
    public void computerOpensAFreshGameWithoutAnimationThread() {
        // With whoStart1 set to 1 the computer opens; showSurface is not called, so its move is
        // made and recorded with no drawing thread started.
        Game.whoStart1 = 1;
        startGame(1);
        assertEquals(1, Game.actMsgList.size());
        assertEquals(Game.WHITE, Game.actMsgList.get(0).who);
        assertEquals(Game.BLACK, Game.toMove);
        assertTrue(Game.running);
    }

    @Test
    public void twoPlayersWithoutSavedGameTakeTurns() {
        startGame(2);
        showSurface();
        assertEquals(2, Game.numPlayer);
        // whoStart2 is 0 after the reset, and black opens.
        assertEquals(Game.BLACK, Game.toMove);
        move(1, 6, 2, 5);
        assertEquals(1, Game.actMsgList.size());
        assertEquals(Game.WHITE, Game.toMove);
        assertEquals(CheckerBoardS.red_move_label, game.toMoveLabel);
    }

    @Test
    public void draggedPieceMovesToItsTarget() {
        startGame(2);
        showSurface();
        // A drag: down on the piece, a small step of 0.4 square, then across to the target and up
        // there.
        touch(MotionEvent.ACTION_DOWN, x(1), y(6));
        touch(MotionEvent.ACTION_MOVE, x(1.4f), y(6));
        touch(MotionEvent.ACTION_MOVE, x(2), y(5));
        touch(MotionEvent.ACTION_UP, x(2), y(5));
        assertEquals(Game.EMPTY, game.position[1][6]);
        assertEquals(Game.BLACK, game.position[2][5]);
        assertEquals(Game.WHITE, Game.toMove);
    }

    @Test
    public void restingADraggedPieceCommitsAJump() throws InterruptedException {
        startGame(2);
        showSurface();
        int[][] pieces = new int[8][8];
        // The black man at (3,4) can jump its own man at (2,3) to (1,2); the red man only gives
        // red a piece.
        pieces[3][4] = Game.BLACK;
        pieces[2][3] = Game.BLACK;
        pieces[0][1] = Game.WHITE;
        setPosition(pieces);
        touch(MotionEvent.ACTION_DOWN, x(3), y(4));
        touch(MotionEvent.ACTION_MOVE, x(3.4f), y(4));
        touch(MotionEvent.ACTION_MOVE, x(1), y(2));
        // The finger rests 200 ms on the target; the repeated move at the same point then commits
        // the jump with no ACTION_UP.
        Thread.sleep(200);
        touch(MotionEvent.ACTION_MOVE, x(1), y(2));
        assertEquals(Game.BLACK, game.position[1][2]);
        assertEquals(Game.BLACK, game.position[2][3]);
        assertEquals(Game.EMPTY, game.position[3][4]);
    }

    @Test
    public void viewLastMoveAnimatesItAndLeavesTheBoard() throws InterruptedException {
        startGame(2);
        showSurface();
        move(1, 6, 2, 5);
        int[][] after = Engine.copy_board(game.position);
        press(x(7), y(8) + board.headerHeight);
        // Right after the press the animation thread is busy, so notReady reads false.
        assertFalse(CheckerBoardS.drawPMT.notReady);
        while (!CheckerBoardS.drawPMT.notReady) {
            Thread.sleep(10);
        }
        // finalX and finalY hold the landing square of the last move, black's walk to (2,5), and
        // pmp ends at the centre of that square.
        assertEquals(2, CheckerBoardS.drawPMT.finalX);
        assertEquals(5, CheckerBoardS.drawPMT.finalY);
        assertEquals(x(2), CheckerBoard.pmp[0], 1f);
        assertEquals(y(5), CheckerBoard.pmp[1], 1f);
        // The animation only draws; the position stays the one after the walk.
        assertArrayEquals(after, game.position);
        // the next turn is recorded on its own, once
        move(0, 1, 1, 2);
        assertEquals(1, Game.cActMovList.size());
    }

    @Test
    public void recreatedGameAnimatesOnItsNewBoard() {
        startGame(2);
        showSurface();
        // recreate builds a new activity, so board is read again from its layout; the static
        // drawPMT must then draw on the new board, not the old one.
        controller.recreate();
        game = controller.get();
        board = (CheckerBoardS) ((FrameLayout) game.findViewById(R.id.subLayout)).getChildAt(0);
        showSurface();
        assertSame(board, CheckerBoardS.drawPMT.board);
    }

    @Test
    public void continueRestoresTheLeftGame() {
        startGame(2);
        showSurface();
        move(1, 6, 2, 5);
        // These settings are changed after the move and before the pause, then overwritten before
        // Continue, so the values read back must come from what the pause kept.
        Game.gameDiff = 0;
        Game.reverseWhite = 1;
        Game.header_name = 0;
        Game.playAnimate = 0;
        int[][] left = Engine.copy_board(game.position);
        controller.pause();

        Game.actMsgList.clear();
        Game.numPlayer = 1;
        Game.toMove = Game.BLACK;
        Game.gameDiff = 1;
        Game.reverseWhite = 0;
        Game.header_name = 1;
        Game.playAnimate = 1;
        startGame(Game.NPLAYER_CONTINUE);
        assertArrayEquals(left, game.position);
        assertEquals(Game.WHITE, Game.toMove);
        assertEquals(2, Game.numPlayer);
        assertEquals(0, Game.gameDiff);
        assertEquals(1, Game.reverseWhite);
        assertEquals(0, Game.header_name);
        assertEquals(0, Game.playAnimate);
        assertEquals(1, Game.actMsgList.size());
        ActionMsg walk = Game.actMsgList.get(0);
        // Compares who, from and to at once as a single array.
        assertArrayEquals(new int[] {Game.BLACK, 1, 6, 2, 5},
                new int[] {walk.who, walk.fromX, walk.fromY, walk.toX, walk.toY});
    }

    @Test
    public void gameMenuDialogsSetTheirValues() {
        startGame(1);
        showSurface();
        // Index 2 of the difficulty dialog is drawn on the board as "AI plays defense."
        choose(game, R.id.set_difficulty, 2);
        assertEquals(2, Game.gameDiff);
        assertTrue(drawnTexts().contains("AI plays defense."));
        choose(game, R.id.reverse_white, 1);
        assertEquals(1, Game.reverseWhite);
        // For row_col_name and play_animate_menu, index 1 stores 0.
        choose(game, R.id.row_col_name, 1);
        assertEquals(0, Game.header_name);
        choose(game, R.id.play_animate_menu, 1);
        assertEquals(0, Game.playAnimate);
    }

    @Test
    public void moveListShowsWalksAndJumpsFromTheStrings() {
        startGame(2);
        showSurface();
        int[][] pieces = new int[8][8];
        // Red's man at (2,3) can jump black's (3,4) to (4,5), and the jumped piece stays.
        pieces[6][5] = Game.BLACK;
        pieces[3][4] = Game.BLACK;
        pieces[2][3] = Game.WHITE;
        setPosition(pieces);
        move(6, 5, 5, 4);
        move(2, 3, 4, 5);
        assertEquals(Game.BLACK, game.position[3][4]);
        List<String> texts = drawnTexts();
        // Squares are named by a column letter from i, A for 0, and a row number j + 1: (6,5) is
        // G6 and (2,3) is C4. texts.toString() lists every drawn text if the check fails.
        assertTrue(texts.toString(), texts.contains("BLK walks from G6 to F5"));
        assertTrue(texts.toString(), texts.contains("RED jumps over BLK from C4 to E6"));
    }
}
