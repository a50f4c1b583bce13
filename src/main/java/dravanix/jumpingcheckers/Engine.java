package dravanix.jumpingcheckers;

/**
 * Search helpers shared with EngineS, and the evaluation weights that Game.changeDiff sets.
 */
public class Engine {
   // Bonus for a piece in the far two rows, and the size of the random noise on lower levels.
   public static int CHECKER = 4;
   public static int RANDOM_WEIGHT = 4;

   /**
    * Returns a new 8x8 copy of the board, so callers can change it and leave the original.
    */
   public static int[][] copy_board (int [][] board) {
      int [][] copy = new int[8][8];
      for (int i = 0; i < 8; i++)
         System.arraycopy(board[i], 0, copy[i], 0, 8);
      return copy;
   }

   /**
    * The worst score for turn, which any real score beats: player 2 maximises and player 1
    * minimises.
    */
   static int which_turn (int turn) {
      if (turn == 2) return -Integer.MAX_VALUE;
      return Integer.MAX_VALUE;
   }

   static int opponent (int turn) {
      if (turn == 1) return 2;
      return 1;
   }
}
