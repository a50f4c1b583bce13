/*
 * Runs MoveS, EngineS and Move straight on plain arrays, with no activity. Walks must be one
 * diagonal square, and forward jumps may go over either side's piece and leave it on the board. A
 * chain of jumps is offered only as one packed move, and a man walks backward only when no forward
 * move exists. A side wins by filling the other side's two start rows. The search is checked for a
 * legal result that leaves the board as found and for taking a winning jump, and an ActionMsg is
 * used to step a replayed jump back.
 */
package dravanix.jumpingcheckers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

/** The jumping game's rules in MoveS, the search in EngineS, and the replay's step back. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Moves are int arrays held in a raw Vector; each is compared element by element with the ints
     * given.
     */
    static boolean contains(Vector moves, int... move) {
        for (Object m : moves) {
            if (java.util.Arrays.equals((int[]) m, move)) return true;
        }
        return false;
    }

    /**
     * Red men go on the playable squares of rows 0 and 1 and black men on rows 6 and 7, with rows
     * 2 to 5 empty; GameEndTest also compares a new game with this board.
     */
    static int[][] startBoard() {
        int[][] board = new int[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                if (Game.possible_square(i, j) && j < 2) board[i][j] = Game.WHITE;
                if (Game.possible_square(i, j) && j > 5) board[i][j] = Game.BLACK;
            }
        }
        return board;
    }

    @Test
    public void walksGoOneSquareDiagonally() {
        int[][] board = startBoard();
        assertEquals(1, MoveS.ApplyMove(board, 1, 6, 2, 5));
        assertEquals(Game.BLACK, board[2][5]);
        assertEquals(Game.EMPTY, board[1][6]);
        // (3,6) to (4,3) is not diagonal, so the result is 2 and the man stays.
        assertEquals(2, MoveS.ApplyMove(board, 3, 6, 4, 3));
        assertEquals(Game.BLACK, board[3][6]);
    }

    @Test
    public void forwardJumpsOverAnyPieceWhichStays() {
        int[][] board = new int[8][8];
        board[3][4] = Game.BLACK;
        board[2][3] = Game.BLACK;
        board[4][3] = Game.WHITE;
        board[4][5] = Game.WHITE;
        // A jump over black's own man returns 1, not 3, and (2,3) keeps its piece.
        assertEquals(1, MoveS.ApplyMove(board, 3, 4, 1, 2));
        assertEquals(Game.BLACK, board[1][2]);
        assertEquals(Game.BLACK, board[2][3]);

        board[3][4] = Game.BLACK;
        // The jump over red at (4,3) also leaves the red man in place.
        assertEquals(1, MoveS.ApplyMove(board, 3, 4, 5, 2));
        assertEquals(Game.WHITE, board[4][3]);
        // backward over (4,5) is not a jump
        board[3][4] = Game.BLACK;
        assertEquals(2, MoveS.IsMoveLegal(board, 3, 4, 5, 6, 2));
        // From (1,2) to (3,4) is also toward higher j, which is backward for black.
        assertEquals(2, MoveS.IsMoveLegal(board, 1, 2, 3, 4, 2));
    }

    @Test
    public void jumpChainIsOnePackedMove() {
        int[][] board = new int[8][8];
        board[5][6] = Game.BLACK;
        board[4][5] = Game.WHITE;
        board[2][3] = Game.BLACK;
        // Black at (5,6) can jump red at (4,5) to (3,4) and then its own (2,3) to (1,2); only the
        // packed chain is offered, not the first hop alone.
        Vector moves = MoveS.generate_moves(board, 2);
        assertTrue(contains(moves, 5, 6, 13, 24));
        assertTrue(!contains(moves, 5, 6, 3, 4));

        // Playing the packed move lands on (1,2) and leaves both jumped pieces.
        MoveS.move_board(board, new int[] {5, 6, 13, 24});
        assertEquals(Game.BLACK, board[1][2]);
        assertEquals(Game.EMPTY, board[5][6]);
        assertEquals(Game.EMPTY, board[3][4]);
        assertEquals(Game.WHITE, board[4][5]);
        assertEquals(Game.BLACK, board[2][3]);
    }

    @Test
    public void backwardWalksOnlyWithoutForwardMove() {
        int[][] board = new int[8][8];
        board[1][0] = Game.BLACK;
        // A lone black man on row 0 has no forward square, so its two backward walks are offered.
        Vector moves = MoveS.generate_moves(board, 2);
        assertEquals(2, moves.size());
        assertTrue(contains(moves, 1, 0, 0, 1));
        assertTrue(contains(moves, 1, 0, 2, 1));

        // Once another black man can walk forward, only its two walks remain and the backward ones
        // drop out.
        board[4][5] = Game.BLACK;
        moves = MoveS.generate_moves(board, 2);
        assertEquals(2, moves.size());
        assertTrue(contains(moves, 4, 5, 3, 4));
        assertTrue(contains(moves, 4, 5, 5, 4));
    }

    @Test
    public void gameEndsWhenASideFillsTheFarTwoRows() {
        int[][] board = startBoard();
        assertEquals(0, MoveS.chkGameEnd(board));
        int[][] blackHome = new int[8][8];
        int[][] whiteHome = new int[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // blackHome puts black on red's start squares and whiteHome puts red on black's;
                // chkGameEnd gives 1 and 2 for them, and a single red piece among the black ones
                // gives 0 again.
                blackHome[i][j] = board[i][j] == Game.WHITE ? Game.BLACK : 0;
                whiteHome[i][j] = board[i][j] == Game.BLACK ? Game.WHITE : 0;
            }
        }
        assertEquals(1, MoveS.chkGameEnd(blackHome));
        assertEquals(2, MoveS.chkGameEnd(whiteHome));
        blackHome[0][1] = Game.WHITE;
        assertEquals(0, MoveS.chkGameEnd(blackHome));
    }

    @Test
    public void miniMaxReturnsALegalMoveAndLeavesTheBoard() {
        int[][] board = startBoard();
        int[] move = new int[4];
        // MiniMax writes its choice into move, which is checked against generate_moves for side 1.
        EngineS.MiniMax(board, 0, 3, move, 1);
        assertTrue(contains(MoveS.generate_moves(board, 1), move));
        // The search must undo every trial move, so the board still equals a fresh start.
        assertArrayEquals(startBoard(), board);
    }

    @Test
    public void miniMaxTakesTheWinningMove() {
        int[][] board = GameEndTest.nearTheEnd();
        // gameDiff is set to 2 before the search; the expected choice is black's jump from (3,2)
        // to (1,0), which chkGameEnd then reports as black's win.
        Game.gameDiff = 2;
        int[] move = new int[4];
        EngineS.MiniMax(board, 0, 1, move, 2);
        assertArrayEquals(new int[] {3, 2, 1, 0}, move);
        MoveS.move_board(board, move);
        assertEquals(1, MoveS.chkGameEnd(board));
    }

    @Test
    public void stepBackOverAReplayedJumpKeepsTheJumpedPieceAndTheMan() {
        int[][] board = new int[8][8];
        board[3][2] = Game.BLACK;
        board[2][1] = Game.WHITE;
        int[][] before = Engine.copy_board(board);
        // createInfo records the move before it is played; bKing is set since the black man lands
        // on row 0, yet ApplyMove leaves it a plain man.
        ActionMsg msg = ActionMsg.createInfo(board, new int[] {3, 2, 1, 0});
        assertTrue(msg.bKing);
        MoveS.ApplyMove(board, 3, 2, 1, 0);
        assertEquals(Game.BLACK, board[1][0]);

        // With bKing set, applyMoveBackward turns the piece into color(piece); comparing with
        // before checks that the man and the red piece at (2,1) come out as they were.
        Move.applyMoveBackward(board, msg.toX, msg.toY, msg.fromX, msg.fromY, msg.prey,
                msg.preyX, msg.preyY, msg.bKing);
        assertArrayEquals(before, board);
    }
}
