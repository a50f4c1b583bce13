/*
 * Generates and applies moves on a board held as int[8][8], where 0 is an empty square and 1 and 2
 * are the two players' pieces; piece 1 advances toward higher j and piece 2 toward lower j. A move
 * is an int[4] of start i, start j, end i and end j. In a jump chain, each later landing square is
 * packed into the next decimal digit of both end values. generate_moves builds the move list,
 * trying jumps with ApplyMove on board copies and extending chains with forceJump, and move_board
 * later replays a chosen move step by step. Jumped-over pieces are never removed.
 */
package dravanix.jumpingcheckers;

import java.util.Vector;

public class MoveS extends Move {
   	/**
   	 * Scans each piece of the side to move, with rows running from i=7 down. For each piece it
   	 * lists the forward jumps, each extended to the end of its chain, and then its two forward
   	 * walks. Jumps do not exclude walks.
   	 */
   	static Vector generate_moves (int [][] board, int turn) {
		Vector moves_list =new Vector();
		for(int i = 7; i >= 0; i --) 
			for (int j = 0; j < 8; j++) 
				if (turn == color(board[i][j]) ) {
					if(canJump(board, i , j) ) {
						for (int k = -2; k<=2; k += 4)
							for (int l = -2; l<=2; l += 4)
								if (IsMoveLegal ( board ,i ,j ,i + k,j + l ,turn) == 3) {
									int [] int_array = {i ,j ,i + k,j + l};
									int temp_board [][] = Engine.copy_board (board);
									// On the copy, ApplyMove returns 3 only when the piece can
									// jump again from the landing square, so the chain is
									// extended; a result of 1 means the jump ends there and is
									// listed as it is.
									if (ApplyMove (temp_board, i , j ,i +k ,j + l) == 3)  {
										forceJump(temp_board, turn, int_array, moves_list, 10);
									}
									else {
										moves_list.addElement(int_array);
									}
								}
					}
					if (turn == 1) {
						if (inRange(i-1, j+1) && IsWalkLegal (board, i, j, i-1, j+1,turn) ==1) {
							int [] int_array = {i ,j ,i-1, j+1};
							moves_list.addElement(int_array);
						}
						if (inRange(i+1, j+1) && IsWalkLegal (board, i, j, i+1, j+1,turn) ==1) {
							int [] int_array = {i ,j ,i+1, j+1};
							moves_list.addElement(int_array);
						}
					}
					else {
						if (inRange(i-1, j-1) && IsWalkLegal (board, i, j, i-1, j-1,turn) ==1) {
							int [] int_array = {i ,j ,i-1,j-1};
							moves_list.addElement(int_array);
						}
						if (inRange(i+1, j-1) && IsWalkLegal (board, i, j, i+1, j-1,turn) ==1) {
							int [] int_array = {i ,j ,i+1,j-1};
							moves_list.addElement(int_array);
						}
					}
				}
      
		// When the side has no forward move at all, walks in the opposite direction are offered
		// instead: toward higher j for turn 2 and toward lower j for turn 1.
		if (moves_list.size() == 0) {
			for(int i = 7; i >= 0; i --) {
				for (int j = 0; j < 8; j++) {
					if (turn == color(board[i][j]) ) {
						if (turn == 2) {
							if (inRange(i-1, j+1) && IsWalkLegal (board, i, j, i-1, j+1,turn) ==1) {
								int [] int_array = {i ,j ,i-1, j+1};
								moves_list.addElement(int_array);
							}
							if (inRange(i+1, j+1) && IsWalkLegal (board, i, j, i+1, j+1,turn) ==1) {
								int [] int_array = {i ,j ,i+1, j+1};
								moves_list.addElement(int_array);
							}
						}
						else {
							if (inRange(i-1, j-1) && IsWalkLegal (board, i, j, i-1, j-1,turn) ==1) {
								int [] int_array = {i ,j ,i-1,j-1};
								moves_list.addElement(int_array);
							}
							if (inRange(i+1, j-1) && IsWalkLegal (board, i, j, i+1, j-1,turn) ==1) {
								int [] int_array = {i ,j ,i+1,j-1};
								moves_list.addElement(int_array);
							}
						}
					}
				}
			}
			return moves_list;
		}
		return moves_list;
	}

   /**
    * Takes the lowest digit of each end value as the next landing square, moves there from the
    * previous square, and stops once both end values reach 0. For example, {2,1,64,53} moves (2,1)
    * to (4,3) and then (4,3) to (6,5).
    */
   public static void move_board ( int [][] board, int [] move) {
      int  startx = move[0], starty = move[1];
      int   endx = move[2], endy = move[3];
      while (endx > 0 || endy > 0) {
         ApplyMove (board, startx, starty, endx%10, endy%10);
         startx = endx%10;
         starty = endy%10;
         endx /= 10;
         endy /= 10;
      }
                        
   } // end of move_board

 //returns true if the checker at (i,j) can walk diagonally
   static boolean canWalk(int [][] position, int i, int j) {
      return (isEmpty(position, i+1, j+1) || isEmpty(position, i-1, j+1) ||
            isEmpty(position, i+1, j-1) || isEmpty(position, i-1, j-1));
   }

   /**
    * Returns 1 for a one-step diagonal onto an empty square in any direction and 3 for a forward
    * two-step jump over an occupied square of either color. Every other case returns 2, including
    * off-board squares.
    */
   static int IsMoveLegal (int [][] position, int start_i, int start_j, int end_i, int end_j, int turn) { 
      if ( !inRange(start_i, start_j) ||  !inRange(end_i, end_j) ) {
         return 2 ;
      }
      if ( position[end_i][end_j] != 0) {   // check if the board position is empty
         return 2 ;
      }  

      int piece = position [start_i][start_j];
      int x = end_j - start_j,  y = end_i - start_i ;       
   
      if (Math.abs(x) != Math.abs(y)) {    // check if the move is diagonal
         return 2 ;
      }
      else {
         int dis = Math.abs(start_i-end_i);
         if (dis == 1) {
            return 1;
         }
         else if (dis == 2) {
            // a jump needs a checker of either color on the jumped-over square
            int cap_i = (start_i+end_i)/2, cap_j = (start_j+end_j)/2 , cap_piece = position[cap_i][cap_j] ;
            if (cap_piece == 0) {   // there is no checker to jump over
               return 2 ;
            } 
            switch (position[start_i][start_j]) {
            case 1:
               if (end_j - start_j == 2) {
                  return 3 ;
               }
               break;

            case 2:
               if (end_j - start_j == -2) {
                  return 3 ;
               }
               break;

            } // end of switch 
            return 2; // not a jumping direction
         } 
         else {
            return 2 ;
         }
      } // end of else in abs(x) == abs(y)
   
   } // end of IsMoveLegal


   /**
    * Applies the same forward-jump rule as IsMoveLegal's result 3 to both diagonals ahead of the
    * piece; an empty square returns false.
    */
   public static boolean canJump(int [][] position, int i, int j) {

      switch (position [i][j]) {
      case 1:    // moves toward higher j
         if ((i+2 < 8 && j+2 < 8 && position[i+1][j+1] != 0 && position[i+2][j+2] == 0) ||
               (i-2 > -1 && j+2 < 8 && position[i-1][j+1] != 0 && position[i-2][j+2] == 0)) {
            return true;
         }
         break;
   	
      case 2:    // moves toward lower j
         if ((i+2 < 8 && j-2 > -1 && i+2 < 8 && j-2 > -1 && position[i+1][j-1] != 0 && position[i+2][j-2] == 0) || 
               (i-2 > -1 && j-2 > -1  && position[i-1][j-1] !=0 && position[i-2][j-2] == 0)) {
            return true;
         }
         break;
	  
      }  // end of switch
      return false ;
   }

   /**
    * Divides the packed end values down to their highest digit, which is the latest landing
    * square, then tries all four two-step diagonals from there on the board copy. A result of 1
    * ends the chain and lists it, while 3 recurses with the next decimal place. Every jump moves j
    * by 2 in the forward direction, so a chain has at most three jumps. For example, {2,1,4,3}
    * followed by a jump to (6,5) becomes {2,1,64,53}.
    */
   private static void forceJump (int [][] board, int turn, int [] move, Vector moves_list, int inc) {
      int newx = move[2];
      int newy = move[3];
      while (newx>7 || newy>7) {
         newx /= 10;
         newy /= 10;
      }
      for (int i = -2; i<=2; i += 4) 
         for (int j = -2; j<=2; j += 4) 
            if (inRange(newx+i, newy+j)) {
               int tempPosition[][] = Engine.copy_board(board);
               int moveResult = ApplyMove (tempPosition, newx, newy,newx +i, newy + j);
               if (moveResult == 1) {
                  int new_move[] = {move[0], move[1], move[2]+(newx+i)*inc, move[3]+ (newy+j)*inc };
                  moves_list.addElement(new_move);
               }
               else if (moveResult == 3) {
                  int new_move[] = {move[0], move[1], move[2]+(newx+i)*inc , move[3]+ (newy+j)*inc};
                  forceJump(tempPosition, turn, new_move, moves_list, inc*10);
               }
            }
   
   } // end of forceJump

   /**
    * Moves the piece in place when IsMoveLegal allows it; on result 2 the board is left untouched.
    * A jump reports 3 only if another jump is open from the landing square and 1 otherwise, which
    * is how callers decide whether to continue a chain.
    */
   public static int ApplyMove (int [][] position, int start_i, int start_j, int end_i, int end_j) {
      int result ;
      result = IsMoveLegal (position, start_i, start_j, end_i, end_j, color(position[start_i][start_j]) ); 
      if (result != 2) {
         position[end_i][end_j] = position[start_i][start_j];      // move the piece
         position[start_i][start_j] = 0;
         if(result == 3 && !canJump(position, end_i, end_j)) {
             result = 1;
         }
      }
      return result;
   }  // end of ApplyMove

   /**
    * Returns 1 when every square in columns j 0–1 that Game.possible_square accepts holds piece 2,
    * and 2 when every accepted square in columns 6–7 holds piece 1. Otherwise it returns 0, and if
    * both conditions hold, 1 wins.
    */
   public static int chkGameEnd (int [][] position) {
      boolean topFull = true, bottomFull = true;
      for (int row = 0; row < 8; row++)   {
         for (int j = 0; j < 2; j++)   {         
// check top rows
            if (( Game.possible_square(row, j)) && (position[row][j] != 2)) 
               topFull = false;
         }
         for (int j = 6; j < 8; j++)	{
// check bottom rows
            if (( Game.possible_square(row, j)) && (position[row][j] != 1)) 
               bottomFull = false;
         }
      }

      if (topFull) return 1; 
      else if (bottomFull) return 2; 
      else return 0 ; 
   }	

	//check the legality of walking move of the piece on (start_i, start_j) to (end_i, end_j)
	//return 1 for a legal walk, 2 otherwise
   static int IsWalkLegal (int [][] position, int start_i, int start_j, int end_i, int end_j, int turn) {
      int piece;
  	  int dis;

      if (!inRange(start_i, start_j) || !inRange(end_i, end_j)
    		  || position[end_i][end_j] != 0  ) {
    	  return 2 ;
      }
		
      piece = position [start_i][start_j];
      dis = Math.abs(start_i - end_i);
		
      // Direction is not checked here; generate_moves decides which diagonals to ask about.
      if ((dis == 1) && (Math.abs(end_j - start_j) == 1)) {
    	  return 1;
      }
		
      return 2;
	}
}
