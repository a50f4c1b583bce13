package dravanix.jumpingcheckers;

/**
 * Rules of ordinary checkers: men walk and capture forward only, side 1 toward higher j and side 2
 * toward lower j, kings both ways; a captured piece is removed and a man reaching the far row is
 * crowned.
 */
public class Move {

   /**
    * The side of a piece: 1 for WHITE and WKING, 2 for BLACK and BKING, 0 for an empty square.
    */
   static int color (int piece) {
      switch (piece) {
      case Game.WHITE:
      case Game.WKING:
         return 1;
      case Game.BLACK:
      case Game.BKING:
         return 2;
      }
      return 0;
   }

   static boolean inRange (int i, int j) {
      return (i >= 0 && i < 8 && j >= 0 && j < 8);
   }

   static boolean isEmpty (int [][] position, int i, int j) {
      return inRange(i, j) && position[i][j] == 0;
   }

   /**
    * Returns 1 for a walk, 3 for a capture of an opponent's piece onto the empty square behind it,
    * and 2 when the move is not legal for turn.
    */
   static int IsMoveLegal (int [][] position, int start_i, int start_j, int end_i, int end_j, int turn) {
      if (!inRange(start_i, start_j) || !isEmpty(position, end_i, end_j)
            || color(position[start_i][start_j]) != turn) {
         return 2;
      }
      int piece = position[start_i][start_j];
      int di = end_i - start_i, dj = end_j - start_j;
      if (Math.abs(di) != Math.abs(dj) || (piece == Game.WHITE && dj < 0)
            || (piece == Game.BLACK && dj > 0)) {
         return 2;
      }
      if (Math.abs(di) == 1) {
         return 1;
      }
      if (Math.abs(di) == 2
            && color(position[start_i + di/2][start_j + dj/2]) == Engine.opponent(turn)) {
         return 3;
      }
      return 2;
   }

   /**
    * Applies a legal move, removing a captured piece and crowning a man on the far row. Returns 3
    * when the same piece can capture again from its landing, 1 otherwise, and 2 for an illegal
    * move, which changes nothing.
    */
   public static int ApplyMove (int [][] position, int start_i, int start_j, int end_i, int end_j) {
      int result = IsMoveLegal(position, start_i, start_j, end_i, end_j,
            color(position[start_i][start_j]));
      if (result == 2) {
         return 2;
      }
      int piece = position[start_i][start_j];
      position[start_i][start_j] = 0;
      if (result == 3) {
         position[(start_i + end_i)/2][(start_j + end_j)/2] = 0;
      }
      if ((piece == Game.WHITE && end_j == 7) || (piece == Game.BLACK && end_j == 0)) {
         piece += 2;
      }
      position[end_i][end_j] = piece;
      if (result == 3 && canCapture(position, end_i, end_j)) {
         return 3;
      }
      return 1;
   }

   // returns true if the piece at (i,j) can capture
   static boolean canCapture (int [][] position, int i, int j) {
      for (int k = -2; k <= 2; k += 4)
         for (int l = -2; l <= 2; l += 4)
            if (IsMoveLegal(position, i, j, i + k, j + l, color(position[i][j])) == 3)
               return true;
      return false;
   }

   // returns true if any piece of turn can capture
   static boolean canCapture (int [][] position, int turn) {
      for (int i = 0; i < 8; i++)
         for (int j = 0; j < 8; j++)
            if (color(position[i][j]) == turn && canCapture(position, i, j))
               return true;
      return false;
   }

   /**
    * Takes a move back: the piece returns from (toX,toY) to (fromX,fromY), a nonzero prey is put
    * back on (preyX,preyY), and bKing, set for a man that reached the far row, makes a crowned
    * piece a man again; a piece that was never crowned stays as it is.
    */
   static void applyMoveBackward (int [][] position, int toX, int toY, int fromX, int fromY,
         int prey, int preyX, int preyY, boolean bKing) {
      int piece = position[toX][toY];
      if (bKing) {
         piece = color(piece);
      }
      position[toX][toY] = 0;
      position[fromX][fromY] = piece;
      if (prey != 0) {
         position[preyX][preyY] = prey;
      }
   }
}
