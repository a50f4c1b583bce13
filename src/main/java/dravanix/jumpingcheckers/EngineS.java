package dravanix.jumpingcheckers;

import java.util.Vector;

public class EngineS extends Engine {
   private static final String TAG = "EngineS";

   /**
    * Scores a board from player 2's side: positive favours 2, negative favours 1. Only dark
    * squares, where i+j is odd, are read. Piece 1 advances toward higher j and piece 2 toward
    * lower j, so each earns more the further it has gone.
    */
   public static int Evaluation(int [][] position, int turn) {
      int score = 0, tmpscr;
      
      for (int i=0; i<8; i++)            // for each position on the board, lets evaluate
         for (int j=0; j<8; j++) {
            if ((i+j)%2 == 1) {
               if (position[i][j] == 1) {
                  // Advance weight for a 1-piece by difficulty. At j=5 it is 11 on level 0, 10 on
                  // level 1 and 25 on higher levels, where squaring grows the reward near the far
                  // side.
                  if (Game.gameDiff == 0) tmpscr = j*2+1;
                  else if (Game.gameDiff == 1) tmpscr = j*2;
                  else tmpscr = j*1*j;
// last two rows
                  if (j >= 6)  score -= CHECKER;
// main evaluation
                  if (Game.compColor == position[i][j]) score -= tmpscr*2;
                  else   score -= tmpscr;
// side columns
                  if (i == 0 || i == 7)  score += 10;
// first row
                  if (j == 0) score += 10;
               }
               else if (position[i][j] == 2) {
                  // Mirror of the 1-piece case using distance 7-j, so a 2-piece at j=2 weighs the
                  // same as a 1-piece at j=5.
                  if (Game.gameDiff == 0) tmpscr = (7-j)*2+1;
                  else if (Game.gameDiff == 1) tmpscr = (7-j)*2;
                  else tmpscr = (7-j)*1*(7-j);
// last two rows
                  if (j <= 1)  score += CHECKER;
// main evaluation
                  if (Game.compColor == position[i][j]) score += tmpscr*2;
                  else  score += tmpscr;
// side columns
                  if (i == 0 || i == 7)  score -= 10;
// first row
                  if (j == 7) score -= 10;
               }
            }
         }
   
      // on the lower difficulties, add a random factor so that some weaker moves get picked
      if (Game.gameDiff<2){
         // The noise always leans toward the side to move, by 0 up to RANDOM_WEIGHT-1. Level 2 and
         // above stay deterministic.
         if (turn == 1) score -= (int)(Math.random()*RANDOM_WEIGHT);
         else score += (int)(Math.random()*RANDOM_WEIGHT);
      }
   
      return score;
   }  // end of the Evaluation function

  // Figures out the best move for given turn at given position using min-max search.
  // Determines moves by calling the move generating function,
  // then calls move_board to apply them to a copy of the board, then recursively calls
  // itself to determine the value of the new position.
  // Finally returns the best move and score.
   
   public static int MiniMax (int [][] board, int depth, int max_depth, int [] the_move, int turn) {
      // Starts with the widest window. white_best is the upper bound player 1 can already force,
      // and black_best is the lower bound player 2 can force.
      return MiniMax (board, depth, max_depth, the_move, turn, Integer.MAX_VALUE, -Integer.MAX_VALUE);
   }
   
   /**
    * Alpha-beta search where player 2 maximises and player 1 minimises. the_move must hold at
    * least four ints and receives the chosen move. depth must start at or below max_depth. With no
    * legal move, the_move gets all zeros and the score is which_turn(turn).
    */
   static int MiniMax (int [][] board, int depth, int max_depth, int [] the_move, int turn, 
                      int white_best, int black_best) {
      Vector moves_list;
      int the_score;
      int [] best_move = new int[4];
                        
      int[][] scrachboard = new int[8][8];
            
      moves_list = new Vector<Integer>();
      // Lets other threads run between nodes of a long search.
      Thread.yield();
/* If we are too deep in the game tree, return the evaluation of the position.
   (Based on the type of piece and its distance from our side, etc.)
 */
      if ( depth == max_depth) {
         the_score = Evaluation(board, turn);
      }
      else {
         moves_list = MoveS.generate_moves ( board, turn);
         // A coin flip picks the scan direction. Only a strictly better score replaces best_move,
         // so among equal moves the first one scanned wins; scanning either way varies that pick.
         if ((int)(Math.random()*2) == 1) {
            the_score = which_turn (turn);       
            for (int i = 0; i < moves_list.size(); i++ ) {
               // Each child works on its own copy, so the caller's board is never changed.
               scrachboard = copy_board (board);
               MoveS.move_board ( scrachboard, (int []) moves_list.elementAt(i)) ;
               int tmp[] = new int[4];
               int he_san = MiniMax (scrachboard, depth +1, max_depth, tmp, opponent(turn), 
                                     white_best, black_best) ;
      
               if (turn == 2 && (he_san > the_score)) {

/* We found a new best move
*/
                  the_score = he_san;
                  best_move = (int []) moves_list.elementAt (i);
                  // Player 1 already has a line held to white_best, so a higher score here will
                  // not be allowed and the rest is skipped. Otherwise the lower bound rises.
                  if (the_score> black_best)
                     if (the_score > white_best)   break;
                     else  black_best = the_score;
               }
               else if (turn == 1 && (he_san < the_score)) {
               
/* We found a new best move
*/
                  the_score = he_san;
                  best_move = (int []) moves_list.elementAt (i);
                  // Mirror cutoff for player 1 against black_best.
                  if (the_score< white_best)
                     if (the_score< black_best)   break;
                     else  white_best = the_score;
               }
            }
         }
         else {
            the_score = which_turn (turn);
            for (int i = moves_list.size()-1; i >= 0; i-- ) {
               scrachboard = copy_board (board);
            
               MoveS.move_board (scrachboard, (int []) moves_list.elementAt(i)) ;
               int tmp[] = new int[4];
               int he_san = MiniMax (scrachboard, depth +1, max_depth, tmp, opponent(turn), 
                                     white_best, black_best) ;
               if (turn == 2 && (he_san > the_score)) {
               
 /* We found a new best move
 */
                  the_score = he_san;
                  best_move = (int []) moves_list.elementAt (i);
                  if (the_score> black_best)
                     if (the_score> white_best)   break;
                     else  black_best = the_score;
               }
               else if (turn == 1 && (he_san < the_score)) {
 /* We found a new best move
 */
                  the_score = he_san;
                  best_move = (int []) moves_list.elementAt (i);
                  if (the_score< white_best)
                     if (the_score < black_best)   break;
                     else  white_best = the_score;
               }
            }
         }
      }
/* Place the best move into the_move.
 */
      for (int k = 0; k < 4; k++) 
         the_move[k] = best_move[k];
   
      return the_score;
   
   } // end of MiniMax

}
