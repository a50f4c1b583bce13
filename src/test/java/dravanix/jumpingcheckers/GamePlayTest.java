package dravanix.jumpingcheckers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest extends GameTestBase {

    @Test
    public void tappedMoveLandsAndTheComputerReplies() {
        startGame(1);
        showSurface();
        int[][] before = Engine.copy_board(game.position);
        move(1, 6, 2, 5);
        assertEquals(Game.EMPTY, game.position[1][6]);
        assertEquals(Game.BLACK, game.position[2][5]);
        assertEquals(2, Game.actMsgList.size());
        ActionMsg reply = Game.actMsgList.get(1);
        assertEquals(Game.WHITE, reply.who);
        assertEquals(Game.WHITE, before[reply.fromX][reply.fromY]);
        assertEquals(Game.WHITE, game.position[reply.toX][reply.toY]);
        assertEquals(Game.BLACK, Game.toMove);
        assertEquals(CheckerBoardS.black_move_label, game.toMoveLabel);
    }

    @Test
    public void computerOpensAFreshGameWithoutAnimationThread() {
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
        assertEquals(Game.BLACK, Game.toMove);
        move(1, 6, 2, 5);
        assertEquals(1, Game.actMsgList.size());
        assertEquals(Game.WHITE, Game.toMove);
        assertEquals(CheckerBoardS.red_move_label, game.toMoveLabel);
    }
}
