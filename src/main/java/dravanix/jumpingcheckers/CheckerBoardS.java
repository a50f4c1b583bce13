package dravanix.jumpingcheckers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Vector;

/* CheckerBoard
 *
 * CheckerBoard is a View that shows a checkerboard and deals with user input.
 *
*/
public class CheckerBoardS extends CheckerBoard {

	private static final String TAG = "CheckerBoardS";
	/**
	 * Both values are in tile heights; doDraw multiplies them by height.
	 */
	float lineSpc;      //Display move list row y line space
	float msgY;        //Display move list first row y position
	int locale;
	boolean haveJump;
	Paint bgMsg;

	ActionMsgS actMsgS;
	String playAgainTxt1,playAgainTxt2,vlm1,vlm2,vlm3,diff_easy_label,diff_med_label,diff_hard_label;
	static String red_move_label,black_move_label,red_win_label,black_win_label,jumpover_label,from_label,to_label;
	static String BLK_label,REDCap_label,walkfrom_label;
	static final int ENG = 0, THAI = 1;
	public static DrawPieceMoveThreadS drawPMT;


	public CheckerBoardS (Context context) {
		// Call superclass constructor
		super(context);
		
		// Any locale whose display name contains the Thai name selects THAI, which later switches
		// to bold text and five list lines.
		if (context.getResources().getConfiguration().locale.getDisplayName().contains("ไทย"))
			locale = THAI;
		else
			locale = ENG;

		background.setColor(Color.rgb(226,226,231)); // frame of the checker board

		background2.setColor(Color.rgb(121,191,119)); //normal color of the checker board

		bgMsg = new Paint();
		bgMsg.setColor(Color.WHITE);

		actMsgS = new ActionMsgS();

		playAgainTxt1 = getResources().getString(R.string.play_again1);
		playAgainTxt2 = getResources().getString(R.string.play_again2);

		vlm1 = getResources().getString(R.string.view_label);
		vlm2 = getResources().getString(R.string.last_label);
		vlm3 = getResources().getString(R.string.vlm_move);       
		BLK_label = getResources().getString(R.string.BLK_label);
		REDCap_label = getResources().getString(R.string.REDCap_label);
		walkfrom_label = getResources().getString(R.string.walkfrom_label);
		to_label = getResources().getString(R.string.to_label);
		jumpover_label = getResources().getString(R.string.jumpover_label);
		from_label = getResources().getString(R.string.from_label);
		diff_easy_label = getResources().getString(R.string.diff_easy_label);
		diff_med_label = getResources().getString(R.string.diff_med_label);
		diff_hard_label = getResources().getString(R.string.diff_hard_label);
		red_move_label = getResources().getString(R.string.red_move_label);
		black_move_label = getResources().getString(R.string.black_move_label);
		red_win_label = getResources().getString(R.string.red_win_label);
		black_win_label = getResources().getString(R.string.black_win_label);

	}

	// Called when the View size changes
	@Override
	public void surfaceChanged (SurfaceHolder holder, int format,
			int hwidth, int hheight) {

		// Eight columns across. The height holds eight board rows plus 1.65 rows for status, move
		// list and buttons, so an 800x965 surface gives 100x100 tiles.
		width = hwidth / 8.0f;
		height = hheight / 9.65f;
		getRect(selX, selY, selRect);

		// drawPMT is static and outlives the surface; on later size changes its tile size is
		// updated and it is pointed at this view, which may be a recreated activity's.
		if(drawPMT == null){
			createDrawPieceMoveThread();
		}else{
			drawPMT.height = height;
			drawPMT.width = width;
			drawPMT.board = this;
		}


		//All text sizes are scaled to the tile width
		statusPaint.setTextSize((float) (0.29*width));
		//difficulty label
		diffMsg.setTextSize((float) (0.25*width));
		//"view last move" box

		lastMoveMsg.setTextSize((float)(0.30*width));

		//move list lines
		msgBlack.setTextSize((float)(0.30*width));
		msgWhite.setTextSize((float)(0.30*width));
		//board header
		headerMsg.setTextSize((float)(0.25*width));
		//row labels
		rowMsg.setTextSize((float)(0.25*width));

		if(Game.header_name == 1){
			// The header strip is a fifth of a tile high and shifts every row and panel below it
			// down.
			headerHeight =(int) height/5;
		}else{
			headerHeight = 0;
		}

		//play again txt,Background coordinate and dimension (begin x,begin y,end x,end y)
		pRectBx = 0;
		pRectBy = (float) (8.4 * height + headerHeight);
		pRectEx = width * 2.0f - 1;
		pRectEy = (float) (9.2 * height - 1 + headerHeight);

		//last moves txt,Background coordinate and dimension (begin x,begin y,end x,end y)
		pRectLmoveBx = width * 7.0f;
		pRectLmoveBy = height * 8.0f + headerHeight;
		pRectLmoveEx = width * 9f - 1;
		pRectLmoveEy = (float) (9.5 * height - 1 + headerHeight);

		//for Move column txt case
		int totHeight = game.playButton.getHeight()+game.playButton.getTotalPaddingBottom();

		if(locale == THAI){
			playAgain.setTypeface(Typeface.DEFAULT_BOLD);
			lastMoveMsg.setTypeface(Typeface.DEFAULT_BOLD);
			lineSpc = 0.28f;
			msgY = 8.265f;
			totalMsgLine = 5;
		}else{
			lineSpc = 0.24f;
			msgY = 8.225f;
			totalMsgLine = 6;
		}

		//Lines hidden by the play button: a=((totHeight*50)/height)*totalMsgLine/100, rounded up if its fraction is >0.8; totMsgLinePanel=totalMsgLine-a
		float x = ((float) (totHeight*50) / height);
		// Worked example with six lines, a 62-pixel button and 100-pixel tiles: x = 31, and
		// 31*6/100 = 1.86. Its fraction 0.86 is over 0.8, so x becomes 2.86 and totMsgLinePanel =
		// (int)(6 - 2.86) = 3. Without the round-up it would be 4.
		if(((float) (x*totalMsgLine)/100) - Math.floor((float) (x*totalMsgLine)/100) > 0.8f){
			x = (float) (x*totalMsgLine)/100 + 1;
		}else{
			x = (float) (x*totalMsgLine)/100;
		}

		totMsgLinePanel = (int) (totalMsgLine - x);	

		playAgain.setTextSize((float) (0.29*width));

	}

	// Draws board and pieces
	@Override
	void doDraw (Canvas canvas) {
		
		int n, i, j;
		float startOffsetY;

		float tileWidth = width;
		float tileHeight = height;
		
		if(Game.header_name == 1){
			headerHeight =(int) tileHeight/5;
		}else{
			headerHeight = 0;
		}

		canvas.drawColor(getResources().getColor(R.color.background));
		drawTable(canvas);

		// If game is stopped show the "play again" button
		if (!Game.running) {
			canvas.drawRect(0, pRectBy, pRectEx, pRectEy, playAgainBG);
			canvas.drawText(playAgainTxt1, (float)(0.03*2*tileWidth) ,(float) (8.7 * tileHeight + headerHeight),playAgain);
			canvas.drawText(playAgainTxt2, (float)(0.13*2*tileWidth) ,9.0f * tileHeight + headerHeight,playAgain);
		}

		// Text align horizontally under the board
		n = 13 - game.toMoveLabel.length();
		// The label is centred in 6-pixel steps against a 13-character line, not scaled with tile
		// width. A 9-character label gives n = 2 and x = 12; a 15-character label gives x = -6.
		n /=2;
		canvas.drawText(game.toMoveLabel, n * 6, (float) (8.3 * tileHeight + headerHeight), statusPaint);	

		// Background of the move list, narrower when the "last moves" box is shown
		if (Game.actMovList.size() > 0 ) {
			// The list stops at column 7 when the "last move" box takes columns 7 to 9.
			canvas.drawRect(2f*tileWidth,8f*tileHeight + headerHeight, 7f*tileWidth - 1, (float) (9.5*tileHeight - 1 + headerHeight), background);
		}else{
			canvas.drawRect(2f*tileWidth,8f*tileHeight + headerHeight, 8f*tileWidth - 1, (float) (9.5*tileHeight - 1 + headerHeight), background);
		}

		//displays the difficulty level for single player
		String txtMsg;

		if(Game.numPlayer<=1){
			if(Game.gameDiff == 0){
				txtMsg = diff_easy_label;
			}else if(1 == Game.gameDiff){
				txtMsg = diff_med_label;
			}else{
				txtMsg = diff_hard_label;
			}
			canvas.drawText(txtMsg, 1f, (float) (9.41*tileHeight - 1 + headerHeight), diffMsg);
		}

		// Live play shows at most the newest totalMsgLine messages. Replay shows at most
		// totMsgLinePanel lines, ending at the displayed step.
		if (!game.playViewable) {
			if (Game.actMsgList.size() > totalMsgLine) {
				n = totalMsgLine;
			} else {
				n = Game.actMsgList.size();
			}
		} else {
			if (game.replayObj.playIndex >= totMsgLinePanel) {
				n = totMsgLinePanel;
			} else {
				n = game.replayObj.playIndex + 1;
			}
		}

		startOffsetY = 0;
		// Counting i down draws the oldest shown message first, at the top; each line moves
		// lineSpc tile heights lower.
		for (i = n; i > 0; i--) {
			try {
				if (!game.playViewable) {
					actMsg = Game.getActMsg(Game.actMsgList.size() - i);

					txtMsg = actMsgS.getActMsg(actMsg);
					Paint p;
					if (Move.color(actMsg.who) == Game.BLACK) {
						p = msgBlack;
					} else {
						p = msgWhite;
					}
					canvas.drawText(txtMsg, (float) (2.0 * tileWidth), (msgY + startOffsetY) * height + headerHeight , p);
					startOffsetY = startOffsetY + lineSpc;
				} else {
					// In replay, indexes before the first message are skipped and take no line
					// space.
					if (game.replayObj.displayIndex + 1 - i > -1) {
						actMsg = Game.getActMsg(game.replayObj.displayIndex + 1 - i);
						txtMsg = actMsgS.getActMsg(actMsg);
						Paint p;
						if (Move.color(actMsg.who) == Game.BLACK) {
							p = msgBlack;
						} else {
							p = msgWhite;
						}

						canvas.drawText(txtMsg, (float) (2.0 * tileWidth), (msgY + startOffsetY) * height + headerHeight , p);            

						startOffsetY = startOffsetY + lineSpc;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "Error:"+e.getMessage());
			}

		} //for

		//"view last move" box
		if ( Game.actMovList.size() > 0 ) {
			canvas.drawRect(pRectLmoveBx, pRectLmoveBy, pRectLmoveEx, pRectLmoveEy, playAgainBG);
			canvas.drawText(vlm1, (float)(7.15*tileWidth), (float) (8.4*tileHeight + headerHeight), lastMoveMsg);
			canvas.drawText(vlm2, (float)(7.23*tileWidth), (float) (8.75*tileHeight + headerHeight), lastMoveMsg);
			canvas.drawText(vlm3, (float)(7.15*tileWidth), (float) (9.1*tileHeight + headerHeight), lastMoveMsg);
		}

		// Highlight the square of the selected piece
		for(i=0;i<8;i++){
			for(j=0;j<8;j++){
				int x, y;
				//Board is reversed while red is to move and reverseWhite is set
				if(Game.numPlayer>0){ 
					if(Game.toMove == Game.WHITE && Game.reverseWhite == 1){
						x =convertPos(i);
						y =convertPos(j);
					}else{
						x =i;
						y =j;
					}
				}else{
					x =i;
					y =j;
				}
				// The flipped cell is matched against start_i/start_j, but the rectangle is drawn
				// at the screen cell.
				if (highlight && x == start_i && y == start_j) {
					Paint p;
					if (resMove) {
						p = restrictMove;
					} else {
						p = hilightMove;
					}

					canvas.drawRect(i * tileWidth, j * tileHeight + headerHeight, (i + 1) * tileWidth - 1, (j + 1) * tileHeight - 1 + headerHeight, p);
					// Setting both counters to 8 ends both loops after the one highlight.
					i = 8;
					j = 8;
				}
			}
		}


		drawPieces(canvas);

		// Draw the thread move piece
		if(drawPMT!=null && !drawPMT.notReady)
			drawMovingPiece(pmp[0], pmp[1], drawPMT.who, canvas);
		//Draw the drag drop piece
		else if (dragDropPiece!=0)
			drawMovingPiece(nx, ny, dragDropPiece, canvas);

	}
	
	void createDrawPieceMoveThread(){
		drawPMT = new DrawPieceMoveThreadS(width, height, this);
		// The thread is started and paused at once, and stays idle until animateMove resumes it.
		// Both static fields point to it, so the superclass uses the same instance.
		drawPMT.setPriority(Thread.MIN_PRIORITY + 1);
		drawPMT.start();
		drawPMT.onPause();
		CheckerBoard.drawPMT = drawPMT;
	}

	// The superclass ends the thread when the activity finishes; this field lets go of it too.
	@Override
	public void surfaceDestroyed (SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		if (game.isFinishing())
			drawPMT = null;
	}

	void animateMove(boolean moveForward){
		drawPMT.moving = true;
		drawPMT.moveForward = moveForward;
		// notReady is cleared before onResume, so doDraw starts drawing the moving piece and the
		// wait loops block until it is true again.
		drawPMT.notReady = false;
		drawPMT.onResume();
	}
	
	public boolean onTouchEvent (MotionEvent event) {
	    int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// uFirstHighlight lets the first move off the start square hide the highlight
				// once; the saved value comes back on ACTION_UP.
				uFirstHighlight = true;
				do_ACTION_DOWN(event);
				time = 0;
				ox = (int)(event.getX()/width);
				oy = (int)(event.getY()/height);
				selXr = width * selX + width * 0.86f;
				selXl = width * selX + width * 0.26f;
				selYd = height * selY + height * 0.86f;
				selYu = height * selY + height * 0.26f;
				dragMove = false;

				
				break;

			case MotionEvent.ACTION_MOVE:
				if (dragMove == true) {
					if (!Game.running)
						return true;
					//if tap is not a selected piece moving then return
					if (!dragFromMovablePiece){
						break;
					}
					nx = event.getX();
					ny = event.getY();
					
					if(!chkSameStartMovPlace((int)(nx/width), (int)(ny/height)) && uFirstHighlight){
						lastHighlight = highlight;
						highlight = false;
						uFirstHighlight=false;
					}
					
					
					//drop the piece once it rests on the same square for 150 ms
					if(!chkSameMovPlace((int)(nx/width), (int)(ny/height))) {
						
						// Moving to another square restarts the 150 ms timer from that square.
						time = System.nanoTime();
						ox = (int)(event.getX()/width);
						oy = (int)(event.getY()/height);
					} else {
						// Nanoseconds to milliseconds: a rest of 200,000,000 ns gives 200.
						difftime = (System.nanoTime() - time)/1000000;
						if (difftime >= 150) {
							float[] xy = new float[2];						
							int status = doDropAction(event);
							switch (status) {
								case 1: // move finished
									// -100 places the dragged piece off-screen.
									ny = -100;
									nx = -100;
									dragDropPiece = 0;
									incomplete = false;
									dragFromMovablePiece = false;
									haveJump = false;
									break;
								case 3: // jumped, more jumps may follow
									getNewXY(xy);
									nx = xy[0];
									ny = xy[1];
									incomplete = true;
									dragFromMovablePiece = true;
									break;
								default:
									break;
							}
						}
					}
					
					// pMoveBy is DRAG for drag moves and TOUCH for tap moves.
					pMoveBy = DRAG;
				}
				else {
					dragMove = shouldMovePiece(event);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				highlight = lastHighlight;

				float[] xy = new float[2];
				// A release while the game is stopped, or when the start square holds no piece of
				// the side to move, only clears the drag.
				if(!Game.running || Move.color(game.position[start_i][start_j]) != Game.toMove) {
					dragDropPiece = 0;
					ny = -100;
					nx = -100;
					return true;
				}
				int status = doDropAction(event);
				switch (status) {
					case 1: // move finished
						ny = -100;
						nx = -100;
						dragDropPiece = 0;
						incomplete = false;
						dragFromMovablePiece = false;
						haveJump = false;
						break;
					case 3: // jumped, more jumps may follow
						getNewXY(xy);
						nx = xy[0];
						ny = xy[1];
						incomplete = true;
						dragFromMovablePiece = true;
						break;
					case 2: // no move made
							// Mid-chain, a piece that has jumped snaps back to its current square
							// in screen coordinates; otherwise it goes to getNewXY.
							if (!incomplete) {
								ny = -100;
								nx = -100;
								dragDropPiece = 0;
							} else {
								if(haveJump){
									int[] ixy = new int[2];
									checkXYreverse(start_i, start_j, ixy);
									nx = ixy[0]*width+width/2;
									ny = ixy[1]*height+height/2;
									dragFromMovablePiece = true;
								}else{
									xy = new float[2];
									getNewXY(xy);
									nx = xy[0];
									ny = xy[1];
								}
							}
						break;
					default:
						break;
				}
				break;
				
			default:
				return super.onTouchEvent(event);
		}
		
		return true;
	}

	void do_ACTION_DOWN(MotionEvent event) {
		int i, j, x, y;
		int chkMove;
		
		x = (int) event.getX();
		y = (int) event.getY();

		if (!game.playView) {
			
			//Tapped the "view last move" box: wait for the drawing thread, then replay the move
			if (pRectLmoveBx<=x && pRectLmoveBy<=y && pRectLmoveEx>=x && pRectLmoveEy>=y ) {
				// This blocks the UI thread in 50 ms steps until notReady is true again, so a
				// replay never starts over a running animation.
				while(!drawPMT.notReady){
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) { }
				}
    			
	    		// Outside the first load and replay view, the "last move" list becomes the whole
	    		// turn's list in three cases: two-player games, a finished single-player game with
	    		// the opponent to move, or the middle of a jump chain. It becomes a copy, so the
	    		// two lists stay apart for the moves that follow.
	    		if(!game.firstLoadFlag && !game.replayViewClick){
	    			if(Game.numPlayer > 1){
	    				Game.actMovList = new Vector<ActionMsg>(Game.cActMovList);
	    			}else if(!Game.running && Game.numPlayer == 1 && Game.toMove != Game.player1Color){
	    				Game.actMovList = new Vector<ActionMsg>(Game.cActMovList);
	    			}else if(incomplete){
	    				Game.actMovList = new Vector<ActionMsg>(Game.cActMovList);
	    			}
	    		}
    		
	    		//If play is not viewable then move forward, else follow the replay direction
    			if(!game.playViewable){
					animateMove(true);
	    		}else{
	    			animateMove(game.replayObj.playForward);
	    		}
	    		
			}
			
			// With the game stopped, any tap outside the Play Again box is ignored. After play
			// again the tap falls through below; its row is 8 or more, so it only clears
			// dragFromMovablePiece.
			if (!Game.running) {
				x = (int) event.getX();
				y = (int) event.getY();
				//When press "PLAY AGAIN"
				if ((pRectBx<=x && pRectBy<=y && pRectEx>=x && pRectEy>=y) ){
					//Wait till the drawing thread is ready then play again
					while(!drawPMT.notReady){
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) { }
					}
					game.playAgain();
					
					game.replayObj.finished = true;
				} else {
					return;
				}
			}

			//Get co-ordinate which are press
			x = (int)(event.getX() / width);
			y = (int)(event.getY() / height);
			int[] ij = new int[2];
			// checkXYreverse turns the screen cell into board indexes; the y < 8 test below still
			// uses the screen row.
			checkXYreverse(x, y, ij);
			i = ij[0];
			j = ij[1];

			// Only taps on the board count
			if (y < 8) {
				if (uFirstMov) {
					select(i, j);
				} else {
					if(Game.toMove == Game.BLACK) 
						chkMove = MoveS.IsMoveLegal(game.position, selX, selY, i, j, Game.BLACK);
					else
						chkMove = MoveS.IsMoveLegal(game.position, selX, selY, i, j, Game.WHITE);
					// A tap on a legal destination from the selection reselects it and allows
					// dragging. Otherwise dragging is allowed only from the selected square
					// itself.
					if((Game.toMove == Game.BLACK && chkMove != 2) || (Game.toMove == Game.WHITE && chkMove != 2)){
						select(i, j);
						dragFromMovablePiece = true;
					}else{
						if(i==selX && j==selY)
							dragFromMovablePiece = true;
						else
							dragFromMovablePiece = false;
					}
				} 
				if((Game.toMove == Game.WHITE && Move.color(game.position[selX][selY]) == Game.WHITE) || (Game.toMove == Game.BLACK && Move.color(game.position[selX][selY]) == Game.BLACK) ){
					// Mid-chain the moving piece is fixed, so selecting another own piece does not
					// restart the move.
					if (!incomplete) {       //We are selecting a piece that will move first
						uFirstCap = true;
						haveJump = false;
						resMove = false;
						start_i = selX;
						start_j = selY;
						int[] xy = new int[2];
						checkXYreverse(selX, selY, xy);
						nx = xy[0]*width+width/2;
						ny = xy[1]*height+height/2;
						dragDropPiece = game.position[selX][selY];
						dragFromMovablePiece = true;
						highlight = true;
						lastHighlight = highlight;
					}
				} else
					// Only playable (odd) squares can be a destination
					if (!resMove && (float) (selX + selY) / 2 != (selX + selY) / 2) {
						end_i = selX;    //This is the sq. we are moving to
						end_j = selY;
						int[] result = {start_i, start_j, end_i, end_j};

						// if last move has jump over a piece, the piece must not tap for walking move
						if(haveJump && Math.abs(end_i-start_i) == 1)
							return;
						
						int move = MoveS.IsMoveLegal(game.position, start_i, start_j, end_i, end_j, Game.toMove);
						// If not a valid move
						if (move == 2) {
							return;
						}
						// cActMovList is cleared on the first step of a turn and then collects
						// every step of it; actMovList keeps only the latest.
						if(uFirstCap){
							Game.cActMovList.clear();
							uFirstCap = false;
						}

						// The message is built before ApplyMove, so it reads the position as it
						// was before this step.
						ActionMsg actMsg = ActionMsg.createInfo(game.position, result);
						Game.actMsgList.addElement(actMsg); // add the move to actMsgList
						Game.actMovList.clear(); // For last next move tap
						Game.actMovList.addElement(actMsg); // add the move to actMovList
						Game.cActMovList.addElement(actMsg); // add the move to cActMovList
						int status = MoveS.ApplyMove(game.position, start_i, start_j, end_i, end_j);
						switch (status) {
							case 1: // move finished
								uFirstMov = true;
								haveJump = false;
								incomplete = false;
								lastHighlight = false;
								highlight = false;
								dragDropPiece = 0;
								pMoveBy = TOUCH;
								if(Game.playAnimate > 0){
									// Pressed move animation
									animateMove(true);
									//Wait till finished drawing
									while (!drawPMT.notReady) {
										try {
											Thread.sleep(10);
										} catch (InterruptedException e) {
										}
									}
								}
								start_i = 0;
								start_j = 0;
								game.loser = MoveS.chkGameEnd(game.position);
								if (game.loser != 0) {
									game.stop();
									game.updateMoveLabel(); // This will update the colour of the last move msg
								} else {
									game.switch_toMove();
								}
								break;
							case 3: // jumped, more jumps may follow
								// The turn continues from the landing square; toMove is not
								// switched.
								haveJump = true;
								incomplete = true;
								uFirstMov = false;
								highlight = true;
								start_i = selX;    //Move to the next/new location
								start_j = selY;
								dragDropPiece = game.position[selX][selY];
								dragFromMovablePiece = true;
								pMoveBy = TOUCH;
								if(Game.playAnimate > 0){
									animateMove(true);
								}
								break;
						}

						//first loading of the each game's replay flag
						if (game.firstLoadFlag) {
							game.firstLoadFlag = false;
						}

					}//End if for start making a move
			} else {
				dragFromMovablePiece = false;
			}
		} 

	}
	
	//Drop the dragged piece on the square under the touch
	//return 1 = move finished
	//return 2 = no move made
	//return 3 = jumped, more jumps may follow
	int doDropAction(MotionEvent event) {
		int i, j;
		int chkMove;
		int status = 2;

		int x = (int) (event.getX() / width);
		int y = (int) (event.getY() / height);


		// Only drops on the board count
		if (y < 8 && !resMove) {
			int[] ij = new int[2];
			checkXYreverse(x, y, ij);
			i = ij[0];
			j = ij[1];
			
			// if last move has jump over a piece, the piece must not tap for walking move
			if(haveJump && Math.abs(i-start_i) == 1)
				return 2;
			
			if(Game.toMove == Game.BLACK) 
				chkMove = MoveS.IsMoveLegal(game.position, start_i, start_j, i, j, Game.BLACK);
			else
				chkMove = MoveS.IsMoveLegal(game.position, start_i, start_j, i, j, Game.WHITE);
			if(chkMove != 2){
				select(i, j);
				end_i = selX;    //This is the sq. we are moving to
				end_j = selY;
			} else {
				return 2;
			}
			
			int[] result = {start_i, start_j, end_i, end_j};

			// While dragging, only a jump is applied
			ActionMsg actMsg = ActionMsg.createInfo(game.position, result);
			// During ACTION_MOVE a step that captures nothing is dropped here, so resting on a
			// square mid-drag only commits jumps. A walking move is applied only on release, and
			// cActMovList is cleared only below, once a step is applied.
			if(actMsg.prey == 0 && event.getAction() == MotionEvent.ACTION_MOVE)
					return 2;
			if(uFirstCap){
				Game.cActMovList.clear();
				uFirstCap = false;
			}
			
			Game.actMsgList.addElement(actMsg); // add the move to actMsgList
			Game.actMovList.clear(); // For last next move tap
			Game.actMovList.addElement(actMsg); // add the move to actMovList
			Game.cActMovList.addElement(actMsg); // add the move to cActMovList
			status = MoveS.ApplyMove(game.position, start_i, start_j, end_i, end_j);
			switch (status) {
				case 1:
					uFirstMov = true;
					haveJump = false;
					incomplete = false;
					lastHighlight = false;
					highlight = false;
					animateDrag();

					game.loser = MoveS.chkGameEnd(game.position);
					if (game.loser != 0) {
						game.stop();
						game.updateMoveLabel(); // This will update the colour of the last move msg
					} else {
						game.switch_toMove();
					}
					dragFromMovablePiece = false;
					pMoveBy = DRAG;
					break;
				case 3: 
					incomplete = true;
					uFirstMov = false;
					haveJump = true;
					highlight = true;
					start_i = selX;    //Move to the next/new location
					start_j = selY;
					pMoveBy = DRAG;
					break;
			}

	//first loading of the each game's replay flag
			if (game.firstLoadFlag) {
				game.firstLoadFlag = false;
			}

		}//End if for start making a move
		
		return status;
	}
	
	
	void drawPieces(Canvas p) {
		int i, j, x, y;
		int[] xy; 

		for (i = 0; i < 8; i++) {
			for (j = 0; j < 8; j++) {
				if(Game.header_name == 1){
					drawHeader(i, j, p);
				}

				// skip the square the moving piece is heading to
				if(drawPMT.notReady || i != drawPMT.finalX || j != drawPMT.finalY){
					// if there is no dragdrop piece in this grid than draw the piece on board
					if(notDragDropPiece(i, j)){
						// Single-player games with reverseWhite set and player1Color 1 are always
						// drawn flipped; other cases go through chkConvertPos.
						if(Game.numPlayer == 1 && Game.reverseWhite == 1 && Game.player1Color == Game.WHITE){
							x =convertPos(i);
							y =convertPos(j);
						}else{
							xy = chkConvertPos(i,j);
							x = xy[0];
							y = xy[1];
						}
				drawPiece(p, i, j, x, y);
					}
				}
			}
		}
	}
}
