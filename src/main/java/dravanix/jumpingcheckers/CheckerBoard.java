/*
 * Draws a checkers board with a status panel below it on a SurfaceView and turns taps and drags
 * into moves on the shared game position. A press goes to do_ACTION_DOWN, which handles the
 * play-again and view-last-move buttons and selects a piece or completes a tap move; finger
 * movement and release go through doDropAction for drag moves. Both paths check a step with
 * Move.IsMoveLegal, record an ActionMsg in the Game lists, then apply it with Move.ApplyMove: 1
 * ends the turn, 3 keeps a capture chain open, and 2 rejects the step. doDraw paints from the same
 * fields and the static animation thread, whose cell sizes come from surfaceChanged.
 */
package dravanix.jumpingcheckers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

/**
 * The view keeps the drawing and animation threads and the cell size in static fields, so a new
 * instance built for the same activity finds and reuses them instead of starting more threads.
 */
public class CheckerBoard extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Pixel width of one cell, set in surfaceChanged as the surface width divided by 8; static so
	 * the piece drawing code can read it as CheckerBoard.width.
	 */
	static float width;
	/**
	 * Pixel height of one row, set as the surface height divided by 9.65, leaving 1.65 rows below
	 * the eight board rows for the status panel.
	 */
	static float height;
	/**
	 * Screen position of the piece being dragged; -100 on both axes parks it off-screen when
	 * nothing is dragged.
	 */
	public float nx;
	public float ny;
	/**
	 * True while a capture chain is open after ApplyMove returned 3, so the same piece must keep
	 * jumping and no new piece can be selected.
	 */
	public boolean incomplete = false;
	public boolean highlight = false;
	/**
	 * Set when the selected piece cannot capture although another piece of the side to move can;
	 * while set, drops and tap moves are refused and the selection is shaded blue.
	 */
	boolean resMove = false;
	protected final Rect selRect = new Rect();
	/**
	 * Selected square in board coordinates, clamped by select.
	 */
	protected int selX;
	protected int selY;
	/**
	 * Board square the current step starts from; it moves to the landing square after each jump of
	 * a chain.
	 */
	protected int start_i;
	protected int start_j;
	protected int end_i;
	protected int end_j;
	/**
	 * Piece code carried under the finger, 0 when no drag is active; drawPieces skips that piece's
	 * start square while it is non-zero.
	 */
	int dragDropPiece = 0;
	public static SurfaceThread sThread;
	public static DrawPieceMoveThread drawPMT;
	Paint background = new Paint();
	Paint background2 = new Paint();
	Paint restrictMove = new Paint();
	Paint hilightMove = new Paint();
	Paint whiteSide;
	Paint whiteSide2;
	Paint blackSide;
	Paint blackSide2;
	Paint playAgain;
	Paint playAgainBG;
	Paint msgBlack;
	Paint msgWhite;
	Paint diffMsg;
	Paint lastMoveMsg;
	Paint headerMsg;
	Paint rowMsg;
	Paint statusPaint;
	float pRectBx;
	float pRectBy;
	float pRectEx;
	float pRectEy;
	float pRectLmoveBx;
	float pRectLmoveBy;
	float pRectLmoveEx;
	float pRectLmoveEy;
	// motion var
	long time;
	boolean lastHighlight;
	boolean uFirstHighlight;
	/**
	 * Last square the finger was recorded in during a drag, in screen cells.
	 */
	int ox;
	int oy;
	/**
	 * Inner box of the selected cell, from 26% to 86% of its width and height; a drag only begins
	 * once the finger leaves this box, so small jitter on a tap does not start one.
	 */
	float selXl;
	float selXr;
	float selYu;
	float selYd;
	long difftime;
	int pMoveBy;
	/**
	 * True after a completed turn, letting the next press select any square directly without a
	 * legality test from the old selection.
	 */
	public boolean uFirstMov;
	/**
	 * Set when a new piece is selected; the first recorded step after it clears cActMovList, so
	 * that list holds only the steps of the current turn's chain.
	 */
	boolean uFirstCap;
	/**
	 * Screen position of the animated piece, drawn by doDraw while drawPMT is busy.
	 */
	static float[] pmp = new float[2];
	int totalMsgLine;
	/**
	 * Message lines that fit beside the buttons in replay mode, worked out in surfaceChanged from
	 * the play button's height.
	 */
	int totMsgLinePanel;
	int headerHeight;
	ActionMsg actMsg;
	SurfaceHolder holder;
	boolean dragMove;
	public boolean dragFromMovablePiece;
	Context context;
	Game game;
	/**
	 * Values of pMoveBy telling whether the last step was made by dragging or by tapping.
	 */
	static final int DRAG = 2;
	static final int TOUCH = 1;
	private static final String TAG = "CheckerBoard";

	/**
	 * The context is cast to Game, so this view can only be created by that activity; the paints
	 * are made here but their text sizes wait for surfaceChanged, when the cell width is known.
	 */
	public CheckerBoard(Context context) {
		super(context);
		this.context = context;
		this.holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setWillNotDraw(false);
		this.whiteSide = new Paint();
		this.whiteSide.setColor(Color.RED);
		this.whiteSide2 = new Paint();
		this.whiteSide2.setColor(Color.WHITE);
		this.blackSide = new Paint();
		this.blackSide.setColor(Color.BLACK);
		this.blackSide2 = new Paint();
		this.blackSide2.setColor(Color.YELLOW);
		this.playAgain = new Paint();
		this.playAgain.setColor(getResources().getColor(R.color.background));
		this.playAgainBG = new Paint();
		this.playAgainBG.setColor(Color.rgb(204, 243, 206));
		this.diffMsg = new Paint();
		this.diffMsg.setColor(Color.rgb(187, 214, 250));
		this.lastMoveMsg = new Paint();
		this.lastMoveMsg.setColor(getResources().getColor(R.color.background));
		this.headerMsg = new Paint();
		this.headerMsg.setColor(Color.WHITE);
		this.rowMsg = new Paint();
		this.rowMsg.setColor(getResources().getColor(R.color.background));
		this.game = (Game) context;
		this.background.setColor(getResources().getColor(R.color.puzzle_hilite));
		this.background2.setColor(Color.GREEN);
		this.restrictMove.setColor(Color.BLUE);
		this.hilightMove.setColor(Color.rgb(255, 140, 85));
		this.msgBlack = new Paint();
		this.msgWhite = new Paint();
		this.msgBlack.setColor(Color.BLACK);
		this.msgWhite.setColor(Color.RED);
		this.statusPaint = new Paint();
		this.statusPaint.setColor(Color.WHITE);
		totalMsgLine = 6;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The thread survives in a static field when only the surface went away; the resumed
		// thread gets the new holder, context and view so it draws into this surface.
		if (sThread == null) {
			createSurfaceThread();
		} else {
			sThread.surfaceHolder = holder;
			sThread.context = this.context;
			sThread.board = this;
			sThread.onResume();
		}
	}

	void createSurfaceThread() {
		sThread = new SurfaceThread(holder, context, this);
		// Thread.MAX_PRIORITY is 10, so the priority becomes 2.
		sThread.setPriority(Thread.MAX_PRIORITY / 4);
		sThread.setRunning(true);
		sThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread is paused rather than ended so that surfaceCreated can resume the same
		// thread. When the activity finishes, it and the animation thread are ended and dropped,
		// so they let go of this view and its context; the next game's surface creates new ones.
		sThread.onPause();
		if (game.isFinishing()) {
			sThread.setRunning(false);
			sThread.onResume();
			sThread = null;
			drawPMT.finished = true;
			drawPMT = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Example: a 480 by 800 surface gives cells 60 pixels wide and about 82.9 pixels tall.
		width = w / 8f;
		height = h / 9.65f;
		getRect(selX, selY, selRect);
		if (CheckerBoard.drawPMT == null) {
			// The animation thread needs the cell size, so it is created here and not in the
			// constructor.
			createDrawPieceMoveThread();
		}
		//scale paint for font
		statusPaint.setTextSize((float) (width * .29));
		diffMsg.setTextSize((float) (width * .25));
		lastMoveMsg.setTextSize((float) (width * .30));
		msgBlack.setTextSize((float) (width * .30));
		msgWhite.setTextSize((float) (width * .30));
		headerMsg.setTextSize((float) (width * .25));
		rowMsg.setTextSize((float) (width * .25));

		if (Game.header_name == 1) {
			// With a header the board shifts down by a fifth of a row to leave room for the column
			// letters.
			headerHeight = (int) (height) / 5;
		} else {
			headerHeight = 0;
		}
		// play again rectangle
		pRectBx = 0;
		pRectBy = (float) (height * 8.4 + headerHeight);
		pRectEx = width * 2;
		pRectEx -= 1;
		pRectEy = (float) (height * 9.2 - 1 + headerHeight);
		// view last move
		pRectLmoveBx = width * 7;
		pRectLmoveBy = height * 8 + headerHeight;
		pRectLmoveEx = width * 9;
		pRectLmoveEx -= 1;
		pRectLmoveEy = (float) (height * 9.5 - 1 + headerHeight);
		// bannerHeight times 50 over the row height, then times 6 over 100, works out to
		// bannerHeight times 3 over height. Example: 100 pixels with an 80 pixel row gives 62.5,
		// then 3.75; the fraction .75 is not above .8, so 6 minus 3.75 truncates to 2 panel lines.
		// A value of 3.85 would be raised to 4.85, leaving 1 line.
		int bannerHeight = game.playButton.getHeight() + game.playButton.getTotalPaddingBottom();
		float btnPercentOfScreen = bannerHeight * 50 / height;
		btnPercentOfScreen = 6f * btnPercentOfScreen / 100f;
		float factionBanner;
		if ((btnPercentOfScreen - (Math.floor(btnPercentOfScreen)) > 0.8f)) {
			factionBanner = btnPercentOfScreen + 1;
		} else {
			factionBanner = btnPercentOfScreen;
		}
		totMsgLinePanel = (int) (totalMsgLine - factionBanner);
	}

	void createDrawPieceMoveThread() {
		// The thread is paused right after starting, so it sits idle until animateMove or
		// animateDrag resumes it.
		drawPMT = new DrawPieceMoveThread(width, height, this);
		drawPMT.setPriority(Thread.MAX_PRIORITY / 4);
		drawPMT.start();
		drawPMT.onPause();
	}

	// compute the screen rectangle of square x,y
	protected void getRect(int x, int y, Rect rect) {
		rect.set((int) (x * width), (int) (y * height), (int) (x * width + width), 
				(int) (y * height + height));
	}

	// make sure selected square is within the limits of board
	// and its X,Y point
	protected void select(int x, int y) {
		// Columns are clamped to 0..8 and rows to 0..10, then selRect is refreshed for the new
		// square.
		selX = Math.min(Math.max(x, 0), 8);
		selY = Math.min(Math.max(y, 0), 10);
		getRect(selX, selY, selRect);
	}

	/**
	 * Returns true once the touch is outside the inner box set on the press, i.e. the finger has
	 * moved far enough to count as a drag.
	 */
	boolean shouldMovePiece(MotionEvent event) {
		if ((event.getX() >= selXr || 			
				event.getX() <= selXl) || 
				(event.getY() >= selYd || 		
				event.getY() <= selYu))
			return true;
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While a replay is showing, touches are not delivered to this view at all.
		if (game.playView) {
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean rt = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			uFirstHighlight = true;
			// do_ACTION_DOWN runs first because it may change selX and selY, and the drag box
			// below is built around the square it leaves selected.
			do_ACTION_DOWN(event);
			// handle move
			time = 0;
			// The pressed square becomes the reference for the hold timer; time is reset to 0 so
			// the first square change in a drag restarts it.
			ox = (int) (event.getX() / width);
			oy = (int) (event.getY() / height);
			selXr = width * selX + (width * (float).86);
			selXl = width * selX + (width * (float).26); 
			selYd = height * selY + (height * (float).86); 
			selYu = height * selY + (height * (float).26);
			dragMove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragMove) {
				if (Game.running) {
					if (dragFromMovablePiece) {
						nx = event.getX();
						ny = event.getY();
						// On first leaving the selected square the highlight is hidden and its
						// value saved, to be restored on release.
						if (!chkSameStartMovPlace((int) (nx / width), (int) (ny / height))) {
							if (uFirstHighlight) {
								lastHighlight = highlight;
								highlight = false;
								uFirstHighlight = false;
							}
						}
						// Moving into a new square restarts the hold timer; staying put lets it
						// run.
						if (!chkSameMovPlace((int) (nx / width), (int) (ny / height))) {
							time = System.nanoTime();
							ox = (int) (event.getX() / width);
							oy = (int) (event.getY() / height);
						} else {// in same place check how long
							// Nanoseconds are divided down to milliseconds; 333 ms of hold commits
							// the step as if the finger had lifted.
							difftime = (System.nanoTime() - time) / 1000000;
							if (difftime >= 333) {
								int result = doDropAction(event);
								float[] xy;
								switch (result) {
								// The turn is over, so the dragged piece is dropped and parked
								// off-screen.
								case 1:
									ny = -100f;
									nx = -100f;
									dragDropPiece = 0;
									incomplete = false;
									dragFromMovablePiece = false; 
									break;
								// A capture chain continues: the dragged piece snaps to the centre
								// of its landing square and stays under the finger for the next
								// jump.
								case 3:
									xy = new float[2];
									getNewXY(xy);
									nx = xy[0];
									ny = xy[1];
									incomplete = true; 
									dragFromMovablePiece = true;
									break;
								}
							}
						}
						pMoveBy = DRAG;
					}
				}
			} else
				dragMove = shouldMovePiece(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release restores the highlight hidden when the drag left the start square.
			highlight = lastHighlight;
			float[] xy = new float[2];
			// A drop is only tried when the game is running and the start square holds a piece of
			// the side to move; otherwise the drag is cancelled.
			if (Game.running && 
					(Move.color(game.position[start_i][start_j])
							== Game.toMove)) {
				int result = doDropAction(event);
				
				switch (result) {
				case 1:
					ny = -100f;
					nx = -100f;
					dragDropPiece = 0;
					incomplete = false;
					dragFromMovablePiece = false; 
					break;
				// A rejected drop: outside a chain the piece vanishes from under the finger and is
				// drawn again on its square; inside a chain it snaps back to the square where the
				// chain stopped.
				case 2:
					if (!incomplete) {
						ny = -100f;
						nx = -100f;
						dragDropPiece = 0;
					} else {
						xy = new float[2];
						getNewXY(xy);
						nx = xy[0];
						ny = xy[1];
					}
					break;
				case 3:
					getNewXY(xy);
					nx = xy[0];
					ny = xy[1];
					incomplete = true; 
					dragFromMovablePiece = true;
					break;
				}
				  
			} else {
				dragDropPiece = 0;
				nx = -100f;
				ny = -100f;
			}
			break;
		default:
			rt = super.onTouchEvent(event);
		}
		return rt;
	}
	
	/**
	 * Calculates the screen x,y of the drag piece at the end square,
	 * converting the position when the board is shown reversed.
	 *
	 * @param xy array receiving the x and y value
	 */
	void getNewXY(float[] xy) {
		// Board coordinates are drawn unflipped in standard play, in one-player games where player
		// one is black, and in two-player games with black to move; otherwise both axes are
		// mirrored. Example with 60 by 80 cells and end square 2,5: unflipped gives 150,440,
		// flipped uses 5,2 and gives 330,200.
		if (Game.reverseWhite == 0 || 			// standard play
				(Game.numPlayer == 1 && 
				Game.reverseWhite == 1 && 
				Game.player1Color == Game.BLACK)) {	
			xy[0] = end_i * width + width / 2;	
			xy[1] = (float) Math.floor(end_j * height + height / 2);
		} else if (Game.numPlayer == 2 &&  
				Game.toMove == Game.BLACK) {												
			xy[0] = end_i * width + width / 2;	
			xy[1] = (float) Math.floor(end_j * height + height / 2);
		} else {								
			xy[0] = convertPos(end_i) * width + width / 2;	
			xy[1] = (float) Math.floor(convertPos(end_j) * height + height / 2);
		}
	}
	
	/**
	 * Drops the dragged piece on the board. Ignores points off the board
	 * and restricted moves; for a legal move records the action messages
	 * and applies the move.
	 *
	 * @param event touch event
	 * @return move status
	 */
	int doDropAction(MotionEvent event) {
		// The row is tested before any flipping, so only drops on the eight board rows are tried
		// and the panel below is ignored.
		int x = (int) (event.getX() / width);
		int y = (int) (event.getY() / height);
		// 2 stays the result when the drop is off the board or the move is restricted, which
		// callers treat as a rejected step.
		int result = 2;
		if (y < 8 && !resMove) {
			int[] ij = new int[2];
			checkXYreverse(x,y,ij);
			x = ij[0];
			y = ij[1];
			if (Game.toMove == Game.BLACK) {
				result = Move.IsMoveLegal(game.position, start_i,
						start_j, x, y, Game.BLACK);
			} else {
				result = Move.IsMoveLegal(game.position, start_i,
						start_j, x, y, Game.WHITE);
			}
			if (result != 2) {								
				// select clamps the square and updates selRect; the landing square then becomes
				// end_i,end_j.
				select(x, y);
				end_i = selX;
				end_j = selY;
				int pStatus[] = { start_i, start_j, end_i, end_j };
				if (uFirstCap) {
					Game.cActMovList.clear();
					uFirstCap = false;
				}
				// The message is built before ApplyMove so it describes the position before the
				// step.
				ActionMsg actMsg = ActionMsg.createInfo(game.position, pStatus);
				// A hold during a drag may only commit a step whose message reports a prey; other
				// steps wait until the finger lifts.
				if (actMsg.prey == 0 && event.getAction() == MotionEvent.ACTION_MOVE) {
					result = 2;
				} else {
					// actMsgList keeps the whole history, actMovList only this step for the
					// view-last-move replay, and cActMovList the steps of the current turn.
					Game.actMsgList.addElement(actMsg);
					Game.actMovList.clear();
					Game.actMovList.addElement(actMsg);
					Game.cActMovList.addElement(actMsg);
					// From here the returned value is ApplyMove's result, not the legality result.
					result = Move.ApplyMove(game.position, start_i, 
							start_j, end_i, end_j);
					switch(result){
					case 1:
						incomplete = false;
						uFirstMov = true;
						lastHighlight = false;
						highlight = false;
						ny = -100f;
						nx = -100f;
						// The turn passes to the other side only after the board state for this
						// step has been reset.
						game.switch_toMove();
						dragFromMovablePiece = false; 
						pMoveBy = DRAG;
						break;
					case 3:
						incomplete = true;
						uFirstMov = false;
						highlight = true;
						// The chain continues from the landing square, so it becomes the new
						// start.
						start_i = selX;
						start_j = selY;
						pMoveBy = DRAG;
						break;
					default:
				}
					game.firstLoadFlag = false;
				}
				
			}
		}
		return result;
	}

	void do_ACTION_DOWN(MotionEvent event) {
		// Buttons are tested in raw pixels before any conversion to squares.
		int x = (int) event.getX();
		int y = (int) event.getY();
		int result;
		// process view last move
		if (!game.playView) {
			if ((pRectLmoveBx <= x) && 
					(pRectLmoveBy <= y) &&
					(pRectLmoveEx >= x) && 
					(pRectLmoveEy >= y)) {

				// Polls every 50 ms until the animation thread reports notReady again, so a replay
				// never starts while another animation runs.
				while (!drawPMT.notReady) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException ex) {

					}
				}
				// The full capture chain, not just the last step, is replayed in three cases: in
				// two-player games, after a finished one-player game when the computer moved last,
				// and mid-capture. A copy is taken, so the two lists stay apart afterwards.
				if (!game.firstLoadFlag && !game.replayViewClick) {
					if (Game.numPlayer > 1) {
						Game.actMovList = new Vector<ActionMsg>(Game.cActMovList);
					} else if (!Game.running && Game.numPlayer == 1 &&
							Game.toMove != Game.player1Color)
						Game.actMovList = new Vector<ActionMsg>(Game.cActMovList);
					else if (incomplete) {
						Game.actMovList = new Vector<ActionMsg>(Game.cActMovList);
					}
				}
				// During a replay the animation direction comes from the replay object; otherwise
				// the last move always plays forward.
				if (!game.playViewable) {
					animateMove(true);
				} else {
					animateMove(game.replayObj.playForward);
				}

			}
			// process play again button
			if (!Game.running) {
				x = (int) event.getX();
				y = (int) event.getY();
				if ((pRectBx <= x) && (pRectBy <= y) && (pRectEx >= x) && (pRectEy >= y)) {
					// Waits for any running animation to finish before the position is reset for a
					// new game.
					while (!drawPMT.notReady) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException ex) {
						}
					}
					game.playAgain();
					game.replayObj.finished = true;
				} else {
					return;
				}
			}

			x = (int) (event.getX() / width);
			y = (int) (event.getY() / height);
			int[] ij = new int[2];
			// Screen cells are converted to board coordinates, since the board may be drawn from
			// white's side turned around.
			checkXYreverse(x,y,ij);
			int i = ij[0];
			int j = ij[1];
			// y is still the screen row, so presses on the panel fall to the else branch.
			if (y < 8) {
				// Right after a finished turn any pressed square is selected directly.
				if (uFirstMov) {
					select(i, j);
				} else {
					// Otherwise a press is first tried as a step from the current selection; if
					// legal the landing square becomes selected and the empty-square branch below
					// applies it as a tap move.
					if (Game.toMove == Game.BLACK) {
						result = Move.IsMoveLegal(game.position, selX,
								selY, i, j, Game.BLACK);
					} else {
						result = Move.IsMoveLegal(game.position, selX,
								selY, i, j, Game.WHITE);
					}
					if ((Game.toMove == Game.BLACK) 
							&& result != 2 ||
							(Game.toMove == Game.WHITE) &&
							result != 2) {
						select(i, j);	
						dragFromMovablePiece = true;
					} else if (i == selX && j == selY) {
						dragFromMovablePiece = true;
					} else {
						dragFromMovablePiece = false;
					}
				}

				// The selected square holds a piece of the side to move: a new selection starts,
				// unless a chain is open, in which case the pressed piece is ignored.
				if ((Game.toMove == Game.WHITE 
						&& Move.color(game.position[selX][selY]) 
						== Game.WHITE || (Game.toMove == Game.BLACK && 
						Move.color(game.position[selX][selY]) == Game.BLACK))) {
					if (!incomplete) {
						highlight = true;
						lastHighlight = highlight;
						uFirstCap = true;
						start_i = selX;
						start_j = selY;
						// Captures are forced: when the side to move has a capture but this piece
						// has none, the piece is marked restricted.
						if ((!Move.canCapture(game.position, selX, 
								selY) && 
								Move.canCapture(game.position, 
										Game.toMove))) {
							resMove = true;
						} else {
							resMove = false;
						}
						int[] xy = new int[2];
						// checkXYreverse flips board coordinates back to screen ones, because
						// convertPos is its own inverse (7 minus 7 minus x is x).
						checkXYreverse(selX, selY, xy);
						nx = xy[0] * width + width / 2;
						ny = xy[1] * height + height / 2;
						dragDropPiece = game.position[selX][selY];
						dragFromMovablePiece = true;
					}
				} else {
					// Only squares with an odd coordinate sum are tried; e.g. 2,5 gives 3.5
					// against 3 and proceeds, while 2,4 gives 3.0 against 3 and is skipped.
					if (!resMove && ((selX + selY) / 2.0) != ((selX + selY) / 2)) {
						end_i = selX;
						end_j = selY;
						int pStatus[] = { start_i, start_j, end_i, end_j };
						result = Move.IsMoveLegal(game.position, start_i, 
								start_j, end_i, end_j, Game.toMove);
						if (result != 2) {
							// As in doDropAction, the first step after a new selection starts a
							// fresh capture chain list.
							if (uFirstCap) {
								Game.cActMovList.clear();
								uFirstCap = false;
							}
							ActionMsg actMsg = ActionMsg.createInfo(game.position, pStatus);
							Game.actMsgList.addElement(actMsg);
							Game.actMovList.clear();
							Game.actMovList.addElement(actMsg);
							Game.cActMovList.addElement(actMsg);

							result = Move.ApplyMove(game.position, start_i,
									start_j, end_i, end_j);
							switch(result){
							case 1:
								dragDropPiece = 0;
								uFirstMov = true;
								incomplete = false;									
								lastHighlight = false;
								highlight = false;
								start_i = 0;
								start_j = 0;
								pMoveBy = TOUCH;
								// With animation on, the turn is only switched after the thread
								// has moved the piece to its final point, polling every 10 ms.
								if (Game.playAnimate > 0) {
									animateMove(true);
									while (!drawPMT.notReady) {
										try {
											Thread.sleep(10); // sleep until draw to final point
										} catch (InterruptedException ex) {
										}
									}
								}
								game.switch_toMove();
								break;
							// The chain continues: the landing square becomes the start and the
							// piece stays selected for the next jump.
							case 3:
								incomplete = true;
								uFirstMov = false;
								highlight = true;
								start_i = selX;
								start_j = selY;
								dragFromMovablePiece = true;
								dragDropPiece = game.position[selX][selY];
								pMoveBy = TOUCH;
								if (Game.playAnimate > 0) {
									animateMove(true);
								}
								break;
							default:
							}
							game.firstLoadFlag = false; 
						} 
					}
				}
			} else {
				// Presses below the board never start a drag.
				dragFromMovablePiece = false;
			}
		}
	}

	// check if still in the same square as the last recorded move point
	boolean chkSameMovPlace(float nSelX, float nSelY) {
		// Float parameters are compared with the integer square; callers pass truncated cell
		// indexes so the comparison is exact.
		if (ox == nSelX && oy == nSelY) {
			return true;
		}
		return false;
	}

	boolean chkSameStartMovPlace(float nSelX, float nSelY) {
		// Compares a screen cell with the selected square as stored in selX and selY.
		if (selX == nSelX && selY == nSelY) {
			return true;

		}
		return false;
	}

	void animateMove(boolean forward) {
		// A forward play clears the captured-piece animations before the thread builds new ones.
		if (forward)
			Game.cpAniList.clear();
		drawPMT.moving = true;
		drawPMT.moveForward = forward;
		// Marking notReady false tells the waiting loops and doDraw that an animation is running
		// until the thread sets it back.
		drawPMT.notReady = false;
		drawPMT.onResume();

	}

	void animateDrag() {
		// Same hand-off as animateMove but with moving false, and the captured-piece list is left
		// alone.
		drawPMT.moving = false;
		drawPMT.moveForward = true;
		drawPMT.notReady = false;
		drawPMT.onResume();
	}

	void doDraw(Canvas canvas) {
		// Layers are drawn in order: background, squares, panel, messages, highlight, captured
		// pieces, pieces, then the moving piece on top.
		canvas.drawColor(getResources().getColor(R.color.background));
		drawTable(canvas);
		if (!Game.running) {
			canvas.drawRect(0, pRectBy, pRectEx, pRectEy, playAgainBG);
			playAgain.setTextSize((float) (width * .29));
			canvas.drawText("Touch here to", (float) (width * 2 * .03), 
					(float) (height * 8.7) + headerHeight, playAgain);
			canvas.drawText("play again!", (float) (width * 2 * .13), 
					height * 9 + headerHeight, playAgain);
		}
		// The status text is offset by half the unused width of 13 characters at 6 pixels each;
		// e.g. a 9 character label starts at 12 pixels.
		int n = 13 - game.toMoveLabel.length();
		n /= 2;
		canvas.drawText(game.toMoveLabel, n*6, (float) (height * 8.3) + headerHeight, statusPaint);

		/*** View last move ****/
		if (Game.actMovList.size() > 0) {
			canvas.drawRect(width * 2, height * 8 + headerHeight, width * 7 - 1, 
					(float) (height * 9.5) - 1 + headerHeight, background);
		} else {
			canvas.drawRect(width * 2, height * 8 + headerHeight, width * 8 - 1, 
					(float) (height * 9.5) - 1 + headerHeight, background);
		}
		/***** If one player game then display AI difficulty */
		if (Game.numPlayer <= 1) {
			String canvasMsg = "";
			if (0 == Game.gameDiff) {
				canvasMsg = "AI plays offense.";
			} else if (1 == Game.gameDiff) {
				canvasMsg = "Between OF & DF";
			} else {
				canvasMsg = "AI plays defense.";
			}
			canvas.drawText(canvasMsg, 1, (float) (height * 9.41) - 1 + headerHeight, diffMsg);
		}
		// draw last messages
		float rPer = 0.0f;
		Paint msg = blackSide;
		// set to 6 limit or count
		if (!game.playViewable) {
			n = (Game.actMsgList.size() > 6) ? 
					totalMsgLine : Game.actMsgList.size();
		} else {
			n = (game.replayObj.playIndex >= totMsgLinePanel) ? 
					totMsgLinePanel : (game.replayObj.playIndex + 1);
		}
		// Lines go oldest first, each 0.24 rows below the last from 8.225 rows down; e.g. with 10
		// messages indexes 4 to 9 are drawn.
		for (int i = n; i > 0; i--) {
			try {
			if (!game.playViewable) {
				actMsg = Game.getActMsg(Game.actMsgList.size() - i);
				String str = actMsg.getActMsg();
				if (Move.color(actMsg.who) == Game.BLACK) {
					msg = msgBlack;
				} else {
					msg = msgWhite;
				}
				canvas.drawText(str, width * 2, (float) (height * (8.225+ rPer)) + headerHeight, msg);
				rPer += .24;
			} else {
				// In replay mode indexes before the first message are skipped, so early steps show
				// fewer lines.
				if ((game.replayObj.displayIndex + 1 - i) > -1) {
					actMsg = Game.getActMsg(game.replayObj.displayIndex + 1 - i);
					String str = actMsg.getActMsg();
					if (Move.color(actMsg.who) == Game.BLACK) {
						msg = msgBlack;
					} else {
						msg = msgWhite;
					}
					canvas.drawText(str, width * 2, (float) (height * (8.225+ rPer)) + headerHeight, msg);
					rPer += .24;
				}
			}
			} catch (Exception ex) {
				Log.e(TAG,"Error:" + ex.getMessage());
			}
		}

		if (Game.actMovList.size() > 0) {
			canvas.drawRect(pRectLmoveBx, pRectLmoveBy, pRectLmoveEx, pRectLmoveEy, playAgainBG);
			canvas.drawText("View", (float) (width * 7.15), (float) (height * 8.4) + headerHeight, lastMoveMsg);
			canvas.drawText("last", (float) (width * 7.23), (float) (height * 8.75) + headerHeight, lastMoveMsg);
			canvas.drawText("move", (float) (width * 7.15), (float) (height * 9.1) + headerHeight, lastMoveMsg);

		}

		/**** highlight selected square ******/
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// Board coordinates of each screen square are compared with the start square;
				// setting i and j to 9 and breaking leaves both loops once the match is painted.
				if (highlight) {
					int x = 0, y = 0;
					if (Game.numPlayer > 0) {
						if (Game.toMove == Game.WHITE && 
								Game.reverseWhite == 1) {
							x = convertPos(i);
							y = convertPos(j);
						} else {
							x = i;
							y = j;
						}
					} else {
						x = i;
						y = j;
					}
					if ((x == start_i) && (y == start_j)) {
						Paint backChoice;
						// A restricted piece is shaded blue, an ordinary selection orange.
						if (resMove) {
							backChoice = restrictMove;
						} else {
							backChoice = hilightMove;
						}
						canvas.drawRect(i * width, headerHeight + j * height, 
								(i + 1) * width - 1, headerHeight + (j + 1) * height - 1, backChoice);
						i = j = 9;
						break;
					}
				}
			}
		}
		drawCaptured(canvas);
		drawPieces(canvas);
		
		// The animated piece takes priority over a dragged one while the thread is busy.
		if (drawPMT != null && !drawPMT.notReady) {
			drawMovingPiece(pmp[0], pmp[1], drawPMT.who, canvas);
		} else if (dragDropPiece != 0) {
			drawMovingPiece(nx, ny, dragDropPiece, canvas);
		}

	}

	/**
	 * Draw's one the following piece:
	 * W-white
	 * B-black
	 * WK-white king
	 * BK-black king
	 * 
	 * @param x x point of the piece
	 * @param y y point of the piece
	 * @param piece piece to draw
	 * @param canvas canvas
	 */
	void drawMovingPiece(float x, float y, int piece, Canvas canvas) {
		// The outer disc is 45% of the cell width, e.g. 27 pixels for 60 pixel cells; kings get an
		// inner disc of 25%, 15 pixels. The header offset is added because nx, ny and pmp are
		// measured without it.
		switch (piece) {
		case 1:
			canvas.drawCircle(x, headerHeight + y, (float) Math.floor( 
					CheckerBoard.width / 2 * .90), whiteSide);
			break;
		case 2:
			canvas.drawCircle(x, headerHeight + y, (float) Math.floor(
					CheckerBoard.width / 2 * .90), blackSide);
			break;
		case 3:
			canvas.drawCircle(x, headerHeight + y, (float) Math.floor( 
					CheckerBoard.width / 2 * .90), whiteSide);
			canvas.drawCircle(x, headerHeight + y, (float) Math.floor(
					CheckerBoard.width / 2 * .50), whiteSide2);
			break;
		case 4:
			canvas.drawCircle(x, headerHeight + y, (float) Math.floor( 
					CheckerBoard.width / 2 * .90), blackSide);
			canvas.drawCircle(x, headerHeight + y, (float) Math.floor(
					CheckerBoard.width / 2 * .50), blackSide2);
			break;
		}
	}
	/**
	 * Draw's the column letters (A to H) and row numbers (1 to 8),
	 * reversed when the board is shown from the other side.
	 * 	
	 * @param i column
	 * @param j row
	 * @param canvas canvas
	 */
	void drawHeader(int i, int j, Canvas canvas) {
		// The letter is from character codes: 72 minus i gives H down to A for a flipped board, 65
		// plus i gives A up to H. Letters go only on row 0 and numbers only in column 0, so each
		// label is drawn once across the 64 calls.
		if (Game.numPlayer > 0) {
			if (Game.numPlayer == 1 && Game.reverseWhite == 1 
					&& Game.player1Color == Game.WHITE) {
				char letters = (char)(72 - i);
				if (j == 0) {
					canvas.drawText(Character.toString(letters), (float) 
							(i * width + width / 2.05), (float) (height * .18), headerMsg);
				}
				if (i == 0) {
					int rowNum = (8 - j);
					canvas.drawText(String.valueOf(rowNum), 1, (float) 
							(j * height + (height * .18) + headerHeight), rowMsg);
				}
			} else if (Game.player1Color == Game.BLACK && 
					Game.reverseWhite == 1 
					&& Game.numPlayer == 1) {
				char letters = (char)(i + 65);
				if (j == 0) {
					canvas.drawText(Character.toString(letters), (float) 
							(i * width + width / 2.05), (float) (height * .18), headerMsg);
				}
				if (i == 0) {
					canvas.drawText(String.valueOf(j + 1), 1, (float) 
							(j * height + (height * .18) + headerHeight), rowMsg);
				}
			} else if(Game.toMove == Game.WHITE && 
					Game.reverseWhite == 1){
				char letters = (char)(72 - i);
				if (j == 0) {
					canvas.drawText(Character.toString(letters), (float) 
							(i * width + width / 2.05), (float) (height * .18), headerMsg);
				}
				if (i == 0) {
					int rowNum = (8 - j);
					canvas.drawText(String.valueOf(rowNum), 1, (float) 
							(j * height + (height * .18) + headerHeight), rowMsg);
				}
			} else  {
				char letters = (char)(i + 65);
				if (j == 0) {
					canvas.drawText(Character.toString(letters), (float) 
							(i * width + width / 2.05), (float) (height * .18), headerMsg);
				}
				if (i == 0) {
					canvas.drawText(String.valueOf(j + 1), 1, (float) 
							(j * height + (height * .18) + headerHeight), rowMsg);
				}
			}
		} else {
			char letters = (char)(i + 65);
			if (j == 0) {
				canvas.drawText(Character.toString(letters), (float) 
						(i * width + width / 2.05), (float) (height * .18), headerMsg);
			}
			if (i == 0) {
				canvas.drawText(String.valueOf(j + 1), 1, (float) 
						(j * height + (height * .18) + headerHeight), rowMsg);
			}
		}
	}
	
	void drawPieces(Canvas canvas) {
		// Pieces are looked up by board index and drawn at display coordinates, which are mirrored
		// when the board is shown from the other side.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				if (Game.header_name == 1) {
					drawHeader(i, j, canvas);
				} 
				// While an animation runs, the piece at its final square is left to the animation
				// thread so it is not drawn twice.
				if (drawPMT.notReady || 
						(i != drawPMT.finalX || j != drawPMT.finalY)) {
					int x = 0, y = 0;
					if (notDragDropPiece(i, j)) {
						if((Game.numPlayer == 1 && 
								Game.reverseWhite == 1 
								&& Game.player1Color == Game.WHITE)){
							x = convertPos(i);
							y = convertPos(j);
						} else {
							int[] xy = chkConvertPos(i,j);
							x = xy[0];
							y = xy[1];
						}
						drawPiece(canvas, i, j, x, y);
					}
				}
			}
		}
	}
	
	// following don't draw drop piece at the same spot as drag piece
	boolean notDragDropPiece(int i, int j) {
		// True unless a drag is active and i,j is the square it started from.
		if (dragDropPiece == 0 || start_i != i || 
				start_j != j) {
			return true;
		}
		return false;
	}
	
	/**
	 * Draw's one the following piece:
	 * W-white
	 * B-black
	 * WK-white king
	 * BK-black king
	 * 
	 * @param canvas canvas
	 * @param i column
	 * @param j row
	 * @param x column on display
	 * @param y row on display
	 */
	void drawPiece(Canvas canvas, int i, int j, int x, int y) {
		Paint piece;
		// Centres sit in the middle of the display cell; e.g. display square 3,2 with 60 by 80
		// cells and no header is drawn at 210,200.
		switch (game.position[i][j]) {
		case 1:
			piece = whiteSide;
			canvas.drawCircle((float) (x * width + width / 2), (float) Math	.floor(y * height + height / 2 + headerHeight), 
					(float) Math.floor(CheckerBoard.width / 2 * .90), piece);
			break;
		case 2:
			piece = blackSide;
			canvas.drawCircle((float) (x * width + width / 2), (float) Math.floor(y * height + height / 2 + headerHeight),
					(float) Math.floor(CheckerBoard.width / 2 * .90), piece);
			break;
		case 3:
			piece = whiteSide;
			canvas.drawCircle((float) (x * width + width / 2), (float) Math.floor(y * height + height / 2 + headerHeight),
					(float) Math.floor(CheckerBoard.width / 2 * .90), piece);
			piece = whiteSide2;
			canvas.drawCircle((float) (x * width + width / 2), (float) Math.floor(y * height + height / 2 + headerHeight),
					(float) Math.floor(CheckerBoard.width / 2 * .50), piece);
			break;
		case 4:
			piece = blackSide;
			canvas.drawCircle((float) (x * width + width / 2), (float) Math.floor(y * height + height / 2 + headerHeight),
					(float) Math.floor(CheckerBoard.width / 2 * .90), piece);
			piece = blackSide2;
			canvas.drawCircle((float) (x * width + width / 2), (float) Math.floor(y * height + height / 2 + headerHeight), 
					(float) Math.floor(CheckerBoard.width / 2 * .50), piece);
			break;
		}
	}
	
	void drawCaptured(Canvas canvas) {
		// Draws the captured-piece animations at their own positions and radii, offset by the
		// header.
		if (Game.cpAniList == null || Game.cpAniList.size() <= 0) {
			return;
		}
		for (int i = 0; i < Game.cpAniList.size(); i++) {
			CapturePieceAni cp = Game.cpAniList.elementAt(i);
			switch (cp.piece) {
			case 1:
				canvas.drawCircle(cp.x, cp.y + headerHeight, cp.rad, whiteSide);
				break;
			case 2:
				canvas.drawCircle(cp.x, cp.y + headerHeight, cp.rad, blackSide);
				break;
			case 3:
				// For kings the outer disc is only drawn while the radius is larger than the inner
				// disc, and the inner disc is capped at its normal size. Example with 60 pixel
				// cells, inner size 15: radius 20 draws both, radius 12 draws only an
				// inner-coloured disc of 12.
				if (cp.rad > (Math.floor((CheckerBoard.width / 2 * .50)))) {
					canvas.drawCircle(cp.x, cp.y + headerHeight, cp.rad, whiteSide);
				}
				if (cp.rad >= (Math.floor((CheckerBoard.width / 2 * .50)))) {
					canvas.drawCircle(cp.x, cp.y + headerHeight,(float)Math.floor((CheckerBoard.width / 2 * .50)), whiteSide2);
				} else {
					canvas.drawCircle(cp.x, cp.y + headerHeight, cp.rad,
							whiteSide2);
				}
				break;
			case 4:
				if (cp.rad > (Math.floor((CheckerBoard.width / 2 * .50)))) {
					canvas.drawCircle(cp.x, cp.y + headerHeight, cp.rad,
							blackSide);
				}
				if (cp.rad >= (Math.floor((CheckerBoard.width / 2 * .50)))) {
					canvas.drawCircle(cp.x, cp.y + headerHeight,
							(float) Math.floor((CheckerBoard.width / 2 * .50)), blackSide2);
				} else {
					canvas.drawCircle(cp.x, cp.y + headerHeight, cp.rad,
							blackSide2);
				}
				break;
			}
		}
	}
	
	int convertPos(int xory)  {
		// Mirrors a row or column on the 8 by 8 board: 0 and 7 swap, 2 and 5 swap; applying it
		// twice gives the input back.
		return (Math.abs(7 - xory));
	}
	
	/**
	 * Converts screen cells to board coordinates: mirrored when white is to move with the reverse
	 * option on, or in one-player games where player one is white and black is to move; otherwise
	 * unchanged.
	 */
	void checkXYreverse(int x, int y, int[] ij) {
		if (Game.numPlayer > 0) {
			if (Game.toMove == Game.WHITE && Game.reverseWhite == 1) {
				ij[0] = convertPos(x);
				ij[1] = convertPos(y);
			} else if ((Game.player1Color == Game.WHITE) && Game.toMove == Game.BLACK 
					&& Game.numPlayer == 1 && Game.reverseWhite == 1) {
				ij[0] =  convertPos(x);
				ij[1] = convertPos(y);
			} else {
				ij[0] = x;
				ij[1] = y;
			}
		} else {
			ij[0] = x;
			ij[1] = y;
		}
	}
	
	/**
	 * Converts board coordinates to display positions for the pieces: one-player games with the
	 * reverse option follow player one's colour, other games with it mirror only while white is to
	 * move.
	 */
	int[] chkConvertPos(int i,int j) {
		int[] xy = new int[2];
		if (Game.numPlayer > 0) {
			if ((Game.player1Color == Game.BLACK) && 
					(Game.reverseWhite == 1) 
					&& Game.numPlayer == 1){
				xy[0] = i;
				xy[1] = j;
			} else if ((Game.player1Color == Game.WHITE)
					&& Game.numPlayer == 1 && 
					(Game.reverseWhite == 1)){
				xy[0] = convertPos(i);
				xy[1] = convertPos(j);
			} else if(Game.toMove == Game.WHITE && 
					Game.reverseWhite == 1){
				xy[0] = convertPos(i);
				xy[1] =convertPos(j);
			} else  {
				xy[0] = i;
				xy[1] = j;
			}
		} else {
			xy[0] = i;
			xy[1] = j;
		}
		return xy;
	}

	void drawTable(Canvas canvas) {
		// Squares alternate colours: an even coordinate sum uses background and an odd one
		// background2. Mirroring keeps the parity of the sum (14 minus it), so the odd squares
		// accepted for moves are always the background2 ones. Each square is drawn one pixel short
		// on the right and bottom, leaving a grid line.
		canvas.drawRect(0, headerHeight + 0, width - 1, headerHeight + height - 1, background);
		canvas.drawRect(width, headerHeight + 0, (width * 2) - 1, headerHeight + height - 1, background2);
		canvas.drawRect(width * 2, headerHeight + 0, (width * 3) - 1, headerHeight + height - 1, background);
		canvas.drawRect(width * 3, headerHeight + 0, (width * 4) - 1, headerHeight + height - 1, background2);
		canvas.drawRect(width * 4, headerHeight + 0, (width * 5) - 1, headerHeight + height - 1, background);
		canvas.drawRect(width * 5, headerHeight + 0, (width * 6) - 1, headerHeight + height - 1, background2);
		canvas.drawRect(width * 6, headerHeight + 0, (width * 7) - 1, headerHeight + height - 1, background);
		canvas.drawRect(width * 7, headerHeight + 0, (width * 8) - 1, headerHeight + height - 1, background2);
		canvas.drawRect(0, headerHeight + height, width - 1, headerHeight + (height * 2) - 1, background2);
		canvas.drawRect(width, headerHeight + height, (width * 2) - 1, headerHeight + (height * 2) - 1, background);
		canvas.drawRect(width * 2, headerHeight + height, (width * 3) - 1, headerHeight + (height * 2) - 1, background2);
		canvas.drawRect(width * 3, headerHeight + height, (width * 4) - 1, headerHeight + (height * 2) - 1, background);
		canvas.drawRect(width * 4, headerHeight + height, (width * 5) - 1, headerHeight + (height * 2) - 1, background2);
		canvas.drawRect(width * 5, headerHeight + height, (width * 6) - 1, headerHeight + (height * 2) - 1, background);
		canvas.drawRect(width * 6, headerHeight + height, (width * 7) - 1, headerHeight + (height * 2) - 1, background2);
		canvas.drawRect(width * 7, headerHeight + height, (width * 8) - 1, headerHeight + (height * 2) - 1, background);
		canvas.drawRect(0, headerHeight + (height * 2), width - 1, headerHeight + (height * 3) - 1, background);
		canvas.drawRect(width, headerHeight + (height * 2), (width * 2) - 1, headerHeight + (height * 3) - 1, background2);
		canvas.drawRect(width * 2, headerHeight + (height * 2), (width * 3) - 1, headerHeight + (height * 3) - 1, background);
		canvas.drawRect(width * 3, headerHeight + (height * 2), (width * 4) - 1, headerHeight + (height * 3) - 1, background2);
		canvas.drawRect(width * 4, headerHeight + (height * 2), (width * 5) - 1, headerHeight + (height * 3) - 1, background);
		canvas.drawRect(width * 5, headerHeight + (height * 2), (width * 6) - 1, headerHeight + (height * 3) - 1, background2);
		canvas.drawRect(width * 6, headerHeight + (height * 2), (width * 7) - 1, headerHeight + (height * 3) - 1, background);
		canvas.drawRect(width * 7, headerHeight + (height * 2), (width * 8) - 1, headerHeight + (height * 3) - 1, background2);
		canvas.drawRect(0, headerHeight + (height * 3), width - 1, headerHeight + (height * 4) - 1, background2);
		canvas.drawRect(width, headerHeight + (height * 3), (width * 2) - 1, headerHeight + (height * 4) - 1, background);
		canvas.drawRect(width * 2, headerHeight + (height * 3), (width * 3) - 1, headerHeight + (height * 4) - 1, background2);
		canvas.drawRect(width * 3, headerHeight + (height * 3), (width * 4) - 1, headerHeight + (height * 4) - 1, background);
		canvas.drawRect(width * 4, headerHeight + (height * 3), (width * 5) - 1, headerHeight + (height * 4) - 1, background2);
		canvas.drawRect(width * 5, headerHeight + (height * 3), (width * 6) - 1, headerHeight + (height * 4) - 1, background);
		canvas.drawRect(width * 6, headerHeight + (height * 3), (width * 7) - 1, headerHeight + (height * 4) - 1, background2);
		canvas.drawRect(width * 7, headerHeight + (height * 3), (width * 8) - 1, headerHeight + (height * 4) - 1, background);
		canvas.drawRect(0, headerHeight + (height * 4), width - 1, headerHeight + (height * 5) - 1, background);
		canvas.drawRect(width, headerHeight + (height * 4), (width * 2) - 1, headerHeight + (height * 5) - 1, background2);
		canvas.drawRect(width * 2, headerHeight + (height * 4), (width * 3) - 1, headerHeight + (height * 5) - 1, background);
		canvas.drawRect(width * 3, headerHeight + (height * 4), (width * 4) - 1, headerHeight + (height * 5) - 1, background2);
		canvas.drawRect(width * 4, headerHeight + (height * 4), (width * 5) - 1, headerHeight + (height * 5) - 1, background);
		canvas.drawRect(width * 5, headerHeight + (height * 4), (width * 6) - 1, headerHeight + (height * 5) - 1, background2);
		canvas.drawRect(width * 6, headerHeight + (height * 4), (width * 7) - 1, headerHeight + (height * 5) - 1, background);
		canvas.drawRect(width * 7, headerHeight + (height * 4), (width * 8) - 1, headerHeight + (height * 5) - 1, background2);
		canvas.drawRect(0, headerHeight + (height * 5), width - 1, headerHeight + (height * 6) - 1, background2);
		canvas.drawRect(width, headerHeight + (height * 5), (width * 2) - 1, headerHeight + (height * 6) - 1, background);
		canvas.drawRect(width * 2, headerHeight + (height * 5), (width * 3) - 1, headerHeight + (height * 6) - 1, background2);
		canvas.drawRect(width * 3, headerHeight + (height * 5), (width * 4) - 1, headerHeight + (height * 6) - 1, background);
		canvas.drawRect(width * 4, headerHeight + (height * 5), (width * 5) - 1, headerHeight + (height * 6) - 1, background2);
		canvas.drawRect(width * 5, headerHeight + (height * 5), (width * 6) - 1, headerHeight + (height * 6) - 1, background);
		canvas.drawRect(width * 6, headerHeight + (height * 5), (width * 7) - 1, headerHeight + (height * 6) - 1, background2);
		canvas.drawRect(width * 7, headerHeight + (height * 5), (width * 8) - 1, headerHeight + (height * 6) - 1, background);
		canvas.drawRect(0, headerHeight + (height * 6), width - 1, headerHeight + (height * 7) - 1, background);
		canvas.drawRect(width, headerHeight + (height * 6), (width * 2) - 1, headerHeight + (height * 7) - 1, background2);
		canvas.drawRect(width * 2, headerHeight + (height * 6), (width * 3) - 1, headerHeight + (height * 7) - 1, background);
		canvas.drawRect(width * 3, headerHeight + (height * 6), (width * 4) - 1, headerHeight + (height * 7) - 1, background2);
		canvas.drawRect(width * 4, headerHeight + (height * 6), (width * 5) - 1, headerHeight + (height * 7) - 1, background);
		canvas.drawRect(width * 5, headerHeight + (height * 6), (width * 6) - 1, headerHeight + (height * 7) - 1, background2);
		canvas.drawRect(width * 6, headerHeight + (height * 6), (width * 7) - 1, headerHeight + (height * 7) - 1, background);
		canvas.drawRect(width * 7, headerHeight + (height * 6), (width * 8) - 1, headerHeight + (height * 7) - 1, background2);
		canvas.drawRect(0, headerHeight + (height * 7), width - 1, headerHeight + (height * 8) - 1, background2);
		canvas.drawRect(width, headerHeight + (height * 7), (width * 2) - 1, headerHeight + (height * 8) - 1, background);
		canvas.drawRect(width * 2, headerHeight + (height * 7), (width * 3) - 1, headerHeight + (height * 8) - 1, background2);
		canvas.drawRect(width * 3, headerHeight + (height * 7), (width * 4) - 1, headerHeight + (height * 8) - 1, background);
		canvas.drawRect(width * 4, headerHeight + (height * 7), (width * 5) - 1, headerHeight + (height * 8) - 1, background2);
		canvas.drawRect(width * 5, headerHeight + (height * 7), (width * 6) - 1, headerHeight + (height * 8) - 1, background);
		canvas.drawRect(width * 6, headerHeight + (height * 7), (width * 7) - 1, headerHeight + (height * 8) - 1, background2);
		canvas.drawRect(width * 7, headerHeight + (height * 7), (width * 8) - 1, headerHeight + (height * 8) - 1, background);
	}

}
