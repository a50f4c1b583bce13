package dravanix.jumpingcheckers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Vector;

public class Game extends Activity implements View.OnClickListener {

	private static final String TAG = "Game";

	/**
	 * The difficulty settings for this game
	 */
	public static final String KEY_DIFFICULTY = "dravanix.jumpingchecker.difficulty";

	/**
	 * Piece types.
	 */
	public static final int EMPTY = 0;
	public static final int WHITE = 1;
	public static final int BLACK = 2;
	public static final int WKING = 3;
	public static final int BKING = 4;
	public static final int DRAW = 5;
	public static int player1Color = BLACK;

	/**
	 * Who moves first.
	 * 
	 * 0 : player1 move first.
	 * 
	 * 1 : computer move first.
	 */
	public static int whoStart1 = 0;
	public static int whoStart2 = 0;
	/**
	 * The current value selected by the reverse white option.
	 * 
	 * 0 : reverse white.
	 * 
	 * 1 : unreverse white.
	 */
	protected static int reverseWhite = 0;
	protected static int header_name = 1;
	static int playAnimate = 1;

	/**
	 * The current value selected by the play against option.
	 * 
	 * 0 : computer plays both sides.
	 * 
	 * 1 : vs Computer.
	 * 
	 * 2 : vs Person on the same device.
	 */
	static int numPlayer = 1;
	/**
	 * Level value used to continue the last match.
	 */
	public final static int NPLAYER_CONTINUE = -1;

	/**
	 * The turn of move.
	 * 
	 * WHITE : white's turn.
	 * 
	 * BLACK : black's turn.
	 */
	static int toMove;
	public String toMoveLabel;

	/**
	 * A list to save all informations of every move.
	 */
	public static Vector<ActionMsg> actMsgList = new Vector<ActionMsg>();
	public static Vector<ActionMsg> actMovList = new Vector<ActionMsg>();
	static Vector<ActionMsg> cActMovList = new Vector<ActionMsg>();
	static Vector<CapturePieceAni> cpAniList = new Vector<CapturePieceAni>();
	Button playButton;
	Button stepbackButton;
	Button stepforwardButton;
	FrameLayout fLayout;
	LinearLayout playbackLayout;

	private CheckerBoard checkerBoard;
	private AdView adView;
	String actMsgListStr;
	String puz;
	/**
	 * The current value selected by the difficulty option.
	 */
	static int gameDiff = 1;
	public static boolean running;
	boolean pausePressed;
	boolean moveByFormula, firstLoadFlag;
	int[][] position = new int[8][8];

	/**
	 * Set when game is over:
	 * 
	 * 0 : no complete(default)
	 * 
	 * 1 : white loses
	 * 
	 * 2 : black loses
	 */
	int loser = 0;
	int diff, lastGameStartWith = 0;
	int maxDepth = 3;
	boolean playViewable, playView, replayViewClick, lastBackClick;

	public static int width;
	public static int height;
	public static int compColor;

	static final protected String PREF_PUZZLE = "jumpingchecker";
	ReplayMatchS replayObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.checkerBoard = new CheckerBoardS(this);
		// The computer always takes the color the human does not.
		if (player1Color == BLACK) {
			compColor = WHITE;
		} else {
			compColor = BLACK;
		}

		setContentView(R.layout.checkerboard);
		playViewable = false;
		playView = false;
		firstLoadFlag = true;
		// A missing extra gives 0, which initGame treats as computer vs computer.
		diff = getIntent().getIntExtra(KEY_DIFFICULTY, 0);
		toMoveLabel = "";
		fLayout = (FrameLayout) findViewById(R.id.subLayout);
		fLayout.addView(checkerBoard);

		playbackLayout = (LinearLayout) findViewById(R.id.playbackLayout);
		playbackLayout.bringToFront();
		playbackLayout.setVisibility(View.INVISIBLE);
		// restore the saved game state
		try {
			// With no saved game the default is empty, so the first charAt throws and the catch
			// starts a fresh game in the mode asked for.
			SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
			puz = prefs.getString(PREF_PUZZLE, "");
			// read remember informations from puz string to app
			gameDiff = fromPuzzle(puz, "gameDiff");
			changeDiff(gameDiff);
			reverseWhite = fromPuzzle(puz, "reverseWhite");
			header_name = fromPuzzle(puz, "header_name");
			playAnimate = fromPuzzle(puz, "playAnimate");
			actMsgListStr = fromPuzzleActionMsgList(puz);
			int listLength = actMsgListStr.length() / 9; // 9 is the length of
															// every
			// actionMessage
			actMsgList.clear();
			// A trailing partial record is dropped by the division; e.g. 20 characters after the
			// header give 2 records.
			for (int i = 0; i < listLength; i++) {
				int temp;
				String tokenStr = actMsgListStr.substring(9 * i, 9 * (i + 1));
				ActionMsg actMsg = new ActionMsg();
				// Record layout, one digit each: who, king flag, fromX, fromY, toX, toY, prey,
				// preyX, preyY.
				actMsg.who = tokenStr.charAt(0) - '0';
				temp = tokenStr.charAt(1) - '0';
				if (temp == 1)
					actMsg.bKing = true;
				else
					actMsg.bKing = false;
				actMsg.fromX = tokenStr.charAt(2) - '0';
				actMsg.fromY = tokenStr.charAt(3) - '0';
				actMsg.toX = tokenStr.charAt(4) - '0';
				actMsg.toY = tokenStr.charAt(5) - '0';
				actMsg.prey = tokenStr.charAt(6) - '0';
				actMsg.preyX = tokenStr.charAt(7) - '0';
				actMsg.preyY = tokenStr.charAt(8) - '0';

				actMsgList.addElement(actMsg);
			}

			checkerBoard.uFirstMov = true;
			checkerBoard.dragFromMovablePiece = false;
			checkerBoard.nx = checkerBoard.ny = -100;

			initGame(diff);

		} catch (Exception e) {
			// no state.. start the mode asked for; Continue starts a game against the computer
			initGame(diff == NPLAYER_CONTINUE ? 1 : diff);
		}

		// Create an ad.
		String ad_id = "ca-app-pub-0000000000000000/0000000000";
		adView = new AdView(this, AdSize.SMART_BANNER, ad_id);

		// Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest());

		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		// add the adView to layout.
		layout.addView(adView);

		playButton = (Button) findViewById(R.id.play_button);
		playButton.setOnClickListener(this);
		stepbackButton = (Button) findViewById(R.id.stepback_button);
		stepbackButton.setOnClickListener(this);
		stepforwardButton = (Button) findViewById(R.id.stepforward_button);
		stepforwardButton.setOnClickListener(this);
	}

	/**
	 * level is the mode: 0 computer vs computer, 1 vs computer, 2 two players, -1
	 * (NPLAYER_CONTINUE) restore from puz. Exceptions are only logged, so a failed restore can
	 * leave the state partly loaded.
	 */
	void initGame(int level) {
		try {

			switch (level) {
			case 0:
				// computer plays both sides
				numPlayer = 0;
				firstLoadFlag = false;
				start();
				resetBoard();
				switch_toMove();
				break;
			case 1:
				// vs computer
				numPlayer = 1;
				firstLoadFlag = false;
				start();
				resetBoard();
				// To let the computer open, toMove is set to the human's color so switch_toMove
				// plays the computer's side; lastGameStartWith then records the computer's color.
				if (isComStartFirst()) {
					toMove = lastGameStartWith = player1Color;
					if (player1Color == WHITE) {
						lastGameStartWith = BLACK;
					} else {
						lastGameStartWith = WHITE;
					}
					switch_toMove();
				} else {
					toMove = lastGameStartWith = player1Color;
				}
				updateMoveLabel();
				break;
			case 2:
				// vs person
				numPlayer = 2;
				firstLoadFlag = false;
				if (whoStart2 == 0) {
					toMove = BLACK;
				} else {
					toMove = WHITE;
				}
				lastGameStartWith = toMove;
				resetBoard();
				start();
				updateMoveLabel();
				break;
			case NPLAYER_CONTINUE: // continue match
				position = fromPuzzleString(puz);
				toMove = fromPuzzle(puz, "toMove");
				loser = fromPuzzle(puz, "loser");
				numPlayer = fromPuzzle(puz, "numPlayer");
				lastGameStartWith = fromPuzzle(puz, "lastGameStartWith");

				updateMoveLabel();
				checkerBoard.highlight = false;
				checkerBoard.incomplete = false;
				replayViewClick = false;

				if (loser == 0)
					start();
				else
					stop();
				createContinueGameMoveList();
				// The saved toMove is replaced by the human's color so switch_toMove makes the
				// pending computer reply.
				if (running) {
					// if it isn't the player's turn in a running game, let the
					// computer move.
					if (toMove != player1Color) {
						toMove = player1Color;
						switch_toMove();
					}
				}
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "initGame:" + e.getMessage());
		}
	}

	/**
	 * Rebuilds actMovList from the newest run of consecutive records by the same side, i.e. the
	 * last turn including a jump chain, stored newest first. An empty history leaves it empty.
	 */
	void createContinueGameMoveList() {
		int who = 0;
		ActionMsg actMsg;
		actMovList.clear();
		for (int i = actMsgList.size() - 1; i >= 0; i--) {
			actMsg = actMsgList.elementAt(i);
			// the first element
			if (i == actMsgList.size() - 1) {
				who = actMsg.who;
				actMovList.addElement(actMsg);
			} else {
				if (who != actMsg.who)
					break;
				actMovList.addElement(actMsg);
			}
		}

	}

	/**
	 * Against the computer, the computer opens when the human did not lose, otherwise the human
	 * opens. With two players the loser opens, and after a game without a loser the previous
	 * opener starts again.
	 */
	void playAgain() {
		playbackLayout.setVisibility(View.INVISIBLE);
		if (numPlayer < 2) {
			if (player1Color != loser) {
				toMove = player1Color;
				if (player1Color == BLACK) {
					lastGameStartWith = WHITE;
				} else {
					lastGameStartWith = BLACK;
				}
				resetBoard();
				start();
				updateMoveLabel();
				switch_toMove();
			} else {
				toMove = lastGameStartWith = player1Color;
				resetBoard();
				start();
			}
		} else {
			switch (loser) {
			case WHITE:
				toMove = WHITE;
				break;
			case BLACK:
				toMove = BLACK;
				break;
			default:
				toMove = lastGameStartWith;
			}
			lastGameStartWith = toMove;
			resetBoard();
			start();
		}
		updateMoveLabel();
	}

	// ************************************************************
	// Reset the board to the default position (for the human to start);
	// ************************************************************

	private void resetBoard() {
		checkerBoard.highlight = false;
		checkerBoard.incomplete = false;
		checkerBoard.dragFromMovablePiece = false;
		loser = 0;
		checkerBoard.nx = checkerBoard.ny = -100;
		checkerBoard.uFirstMov = true;
		if (actMsgList != null)
			actMsgList.clear();
		if (actMovList != null)
			actMovList.clear();
		replayViewClick = false;

		// White fills the playable squares of rows 0-1 and black those of rows 6-7, 8 pieces each.
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++)
				position[i][j] = EMPTY;
			for (int j = 0; j < 2; j++)
				if (possible_square(i, j))
					position[i][j] = WHITE;
			for (int j = 6; j < 8; j++)
				if (possible_square(i, j))
					position[i][j] = BLACK;
		}
	}

	public void start() {
		moveByFormula = false;
		running = true;
		playViewable = false;
	}

	/**
	 * Ends play and prepares replay at the last move. backupBoard is a copy of the final board;
	 * replayObj.position is the same array as position.
	 */
	public void stop() {
		running = false;
		playView = false;
		pausePressed = false;
		playbackLayout.setVisibility(View.VISIBLE);
		if (replayObj == null)
			createReplayMatchThread();
		else {
			replayObj.stopStepForward = true;
			replayObj.stopStepBackward = false;
			replayObj.finished = false;
		}
		replayObj.displayIndex = replayObj.playIndex = actMsgList.size() - 1;
		replayObj.backupBoard = Engine.copy_board(position);
		replayObj.position = position;
		// for stepForward.onClick()
		playViewable = true;
		lastBackClick = false;
	}

	/**
	 * True when the computer fills 7 of the 8 playable squares in the two far rows and one of its
	 * pieces on the next row inward is more than two columns from the remaining gap.
	 */
	boolean chkMoveByFormula() {
		// check if my move is in a formula position

		int last2row = 0;
		int spcI = 0;
		if (compColor == BLACK) {

			for (int j = 0; j < 2; j++)
				for (int i = 0; i < 8; i++) {
					if (possible_square(i, j))
						if (position[i][j] == BLACK)
							last2row += 1;
						else if (position[i][j] == EMPTY)
							spcI = i;
				}

			// check if left pieces is two
			if (last2row == 7) {
				for (int i = 0; i < 8; i++) {
					if (!possible_square(i, 2))
						continue;
					if (position[i][2] == BLACK) {
						last2row += 1;
						// the formula applies when the black piece is more
						// than two columns away from the empty square
						if (Math.abs(spcI - i) > 2)
							return true;
					}
				}

			}
		} else {
			for (int j = 6; j < 8; j++)
				for (int i = 0; i < 8; i++) {
					if (!possible_square(i, j))
						continue;
					if (position[i][j] == WHITE)
						last2row += 1;
					else if (position[i][j] == EMPTY)
						spcI = i;
				}

			// check if left pieces is two
			if (last2row == 7) {
				for (int i = 0; i < 8; i++) {
					if (!possible_square(i, 5))
						continue;
					if (position[i][5] == WHITE) {
						last2row += 1;
						// the formula applies when the white piece is more
						// than two columns away from the empty square
						if (Math.abs(spcI - i) > 2)
							return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Move used while moveByFormula holds: the piece in the far two rows diagonally next to the
	 * gap, on the side facing the first own piece found on the third row, slides into the gap.
	 * Example for black: gap (4,1), piece (1,2) gives from (3,0) to (4,1). If the gap's column
	 * equals that piece's column, result[0] and result[1] are left unchanged.
	 */
	void forceMoveByFormula(int[] result) {
		int spcI = 0, spcJ = 0, thirdRowPc = 0;
		// move the only pieces for winning
		if (compColor == BLACK) {
			for (int i = 0; i < 8; i++) {
				if (possible_square(i, 2))
					if (position[i][2] == BLACK) {
						thirdRowPc = i;
						break;
					}
			}

			// get the empty space position
			for (int j = 0; j < 2; j++) {
				for (int i = 0; i < 8; i++) {
					if (!possible_square(i, j))
						continue;
					if (position[i][j] == EMPTY) {
						spcI = i;
						spcJ = j;
						break;
					}
				}
			}
			if (spcI > thirdRowPc) {
				result[0] = spcI - 1;
				if (spcJ == 0)
					result[1] = 1;
				else
					result[1] = 0;
			} else if (spcI < thirdRowPc) {
				result[0] = spcI + 1;
				if (spcJ == 0)
					result[1] = 1;
				else
					result[1] = 0;
			}
		} else {
			for (int i = 0; i < 8; i++) {
				if (possible_square(i, 5))
					if (position[i][5] == WHITE) {
						thirdRowPc = i;
						break;
					}
			}
			// get the empty space position
			for (int j = 6; j < 8; j++) {
				for (int i = 0; i < 8; i++) {
					if (!possible_square(i, j))
						continue;
					if (position[i][j] == EMPTY) {
						spcI = i;
						spcJ = j;
						break;
					}
				}
			}
			if (spcI > thirdRowPc) {
				result[0] = spcI - 1;
				if (spcJ == 7)
					result[1] = 6;
				else
					result[1] = 7;
			} else if (spcI < thirdRowPc) {
				result[0] = spcI + 1;
				if (spcJ == 7)
					result[1] = 6;
				else
					result[1] = 7;
			}
		}
		result[2] = spcI;
		result[3] = spcJ;
	}

	/**
	 * Detects the move that completes the far rows: three of the four squares in the last row and
	 * all four in the row before it hold the mover's pieces, and a piece on the third row sits
	 * diagonally next to the gap. On success result holds fromX, fromY, toX, toY. turn is the side
	 * about to move; any value other than BLACK is treated as white.
	 */
	boolean chkAlmostWin(int turn, int[] result) {
		int count = 0, spc = 0;
		boolean found = false;

		if (turn != BLACK) {
			// check if exactly 3 back row positions are occupied by white
			for (int i = 0; i <= 6; i += 2) {
				if (position[i][7] == WHITE)
					count += 1;
				else if (position[i][7] == EMPTY)
					spc = i;
			}

			if (count != 3) {
				return found;
			}
			count = 0;

			for (int i = 1; i <= 7; i += 2) {
				if (position[i][6] == WHITE) {
					count += 1;
				}
			}
			if (count != 4) {
				return found;
			}

			switch (spc) {
			case 0:
				if (position[2][5] == WHITE) {
					result[0] = 2;
				} else
					return found;
				break;
			case 2:
				if (position[0][5] == WHITE) {
					result[0] = 0;
				} else if (position[4][5] == WHITE) {
					result[0] = 4;
				} else
					return found;
				break;
			case 4:
				if (position[2][5] == WHITE) {
					result[0] = 2;
				} else if (position[6][5] == WHITE) {
					result[0] = 6;
				} else
					return found;
				break;
			case 6:
				if (position[4][5] == WHITE) {
					result[0] = 4;
				} else
					return found;
				break;
			}
			result[1] = 5;
			result[2] = spc;
			result[3] = 7;
		} else {
			// check if exactly 3 back row positions are occupied by black
			for (int i = 1; i <= 7; i += 2) {
				if (position[i][0] == BLACK) {
					count += 1;
				} else if (position[i][0] == EMPTY)
					spc = i;
			}

			if (count != 3) {
				return found;
			}
			count = 0;
			for (int i = 0; i < 7; i += 2) {
				if (position[i][1] == BLACK)
					count += 1;
			}
			if (count != 4) {
				return found;
			}
			switch (spc) {
			case 1:
				if (position[3][2] == BLACK) {
					result[0] = 3;
				} else
					return found;
				break;
			case 3:
				if (position[1][2] == BLACK) {
					result[0] = 1;
				} else if (position[5][2] == BLACK) {
					result[0] = 5;
				} else
					return found;
				break;
			case 5:
				if (position[3][2] == BLACK) {
					result[0] = 3;
				} else if (position[7][2] == BLACK) {
					result[0] = 7;
				} else
					return found;
				break;
			case 7:
				if (position[5][2] == BLACK) {
					result[0] = 5;
				} else
					return found;
				break;
			}
			result[1] = 2;
			result[2] = spc;
			result[3] = 0;
		}

		return true;
	}

	// ************************************************************
	// Figure out whose turn it is and handle the move accordingly
	// ************************************************************

	public void switch_toMove() {
		int[] result = new int[4];

		if (!moveByFormula && numPlayer <= 1) {
			// judge if the current move is in a formula of win
			moveByFormula = chkMoveByFormula();
		}
		if (toMove == BLACK
				&& ((numPlayer == 1 && player1Color == BLACK) || numPlayer == 0)) {
			toMove = WHITE;
			updateMoveLabel();
			// A completed fill ends the game: white moving makes black the loser.
			if (chkAlmostWin(toMove, result)) {
				if (playAnimate > 0)
					waitAnimate();
				// actMovList is cleared first so earlier turns are not mixed in; addInfo runs
				// before move_board, so it sees the position before the move.
				actMovList.clear();
				ActionMsg.addInfo(position, result);

				// The piece leaves its origin square only for the animation and is put back before
				// move_board, which moves it from there.
				if (playAnimate > 0) { // the function of moving piece animated
					int tmpPos = position[result[0]][result[1]];
					position[result[0]][result[1]] = Game.EMPTY;
					animateMove();
					waitAnimate();
					position[result[0]][result[1]] = tmpPos;
				}
				MoveS.move_board(position, result);
				loser = BLACK;
			} else {

				if (moveByFormula) {
					forceMoveByFormula(result);
				} else {
					EngineS.MiniMax(position, 0, maxDepth, result, toMove);
					loser = MoveS.chkGameEnd(position);
				}
			}
			if (loser != 0) {
				stop();
				updateMoveLabel();
			} else {
				if (playAnimate > 0)
					waitAnimate();
				actMovList.clear();
				ActionMsg.addInfo(position, result);

				if (playAnimate > 0) { // the function of moving piece animated
					int tmpPos = position[result[0]][result[1]];
					position[result[0]][result[1]] = Game.EMPTY;
					animateMove();
					waitAnimate();
					position[result[0]][result[1]] = tmpPos;
				}
				MoveS.move_board(position, result);
				if (running && loser == 0) {
					// In computer-vs-computer mode this recurses once per move until the game
					// ends, so a long game nests that many calls.
					if (numPlayer == 0)
						switch_toMove();// computer plays both sides
					else {
						checkerBoard.uFirstMov = true;
					}
				}
				toMove = BLACK;
				checkerBoard.uFirstMov = true;
			}
		} else if (toMove == WHITE
				&& ((numPlayer == 1 && player1Color == WHITE) || numPlayer == 0)) {
			toMove = BLACK;
			updateMoveLabel();
			if (chkAlmostWin(toMove, result)) {
				if (playAnimate > 0)
					waitAnimate();
				actMovList.clear();
				ActionMsg.addInfo(position, result);

				if (playAnimate > 0) { // the function of moving piece animated
					int tmpPos = position[result[0]][result[1]];
					position[result[0]][result[1]] = Game.EMPTY;
					animateMove();
					waitAnimate();
					position[result[0]][result[1]] = tmpPos;
				}
				MoveS.move_board(position, result);
				loser = WHITE;
			} else {

				if (moveByFormula) {
					forceMoveByFormula(result);

				} else {
					EngineS.MiniMax(position, 0, maxDepth, result, toMove);

					loser = MoveS.chkGameEnd(position);
				}
			}
			if (loser != 0) {
				stop();
				updateMoveLabel();
			} else {
				if (playAnimate > 0)
					waitAnimate();
				actMovList.clear();
				ActionMsg.addInfo(position, result);

				if (playAnimate > 0) { // the function of moving piece animated
					int tmpPos = position[result[0]][result[1]];
					position[result[0]][result[1]] = Game.EMPTY;
					animateMove();
					waitAnimate();
					position[result[0]][result[1]] = tmpPos;
				}
				MoveS.move_board(position, result);
				if (running && loser == 0) {
					if (numPlayer >= 0)
						switch_toMove();
					else {
						checkerBoard.uFirstMov = true;
					}
				}
				toMove = WHITE;
				checkerBoard.uFirstMov = true;
			}
		} else if (toMove == WHITE) {
			toMove = BLACK;
		} else {
			toMove = WHITE;
		}
		// Runs on every path, including two-player mode where no move is made here.
		if (loser == 0) {
			// check if it's win or not
			loser = MoveS.chkGameEnd(position);
			if (loser != 0) {

				stop();
			}
			updateMoveLabel();
		}
	}

	/**
	 * Blocks the calling thread, polling every 10 ms, until the drawing thread sets notReady;
	 * interrupts are ignored. Before the surface has made the drawing thread, it returns at once.
	 */
	void waitAnimate() {
		while (CheckerBoardS.drawPMT != null && CheckerBoardS.drawPMT.notReady != true)
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
	}

	/**
	 * notReady is cleared before the thread is resumed, so a following waitAnimate cannot return
	 * before this animation ends. Before the surface has made the drawing thread, the move is not
	 * animated.
	 */
	void animateMove() {
		if (CheckerBoardS.drawPMT == null)
			return;
		CheckerBoardS.drawPMT.moving = true;
		CheckerBoardS.drawPMT.moveForward = true;
		CheckerBoardS.drawPMT.notReady = false;
		CheckerBoardS.drawPMT.onResume();
	}

	/**
	 * White's turn and win use the red labels; loser holds the losing color, so a white loser
	 * shows the black win label.
	 */
	void updateMoveLabel() {
		if (toMove == WHITE)
			toMoveLabel = CheckerBoardS.red_move_label;
		else
			toMoveLabel = CheckerBoardS.black_move_label;
		if (loser == WHITE) {
			toMoveLabel = CheckerBoardS.black_win_label;
		} else if (loser == BLACK) {
			toMoveLabel = CheckerBoardS.red_win_label;
		}
	}

	// ************************************************************
	// Return flag if (i,j) is a possible square for checkers to move to
	// ************************************************************

	static boolean possible_square(int i, int j) {
		return ((i + j) % 2 == 1);
	}

	// puzzle input and output

	protected static int[][] fromPuzzleString(String text) {
		// Walks the squares in the same order as toPuzzleString, first index outer, so digit n
		// returns to the square it came from. The text needs at least 32 characters.
		int puz[][] = new int[8][8];
		int n = 0;
		for (int j = 0; j < 8; j++)
			for (int i = 0; i < 8; i++) {
				if (possible_square(j, i)) {
					puz[j][i] = text.charAt(n) - '0';
					n++;
				}
			}
		return puz;
	}

	private static String fromPuzzleActionMsgList(String text) {
		return text.substring(40);
	}

	/**
	 * Reads one single-digit field that follows the 32 board digits: offset 32 toMove, 33 loser,
	 * 34 numPlayer, 35 gameDiff, 36 reverseWhite, 37 header_name, 38 lastGameStartWith, 39
	 * playAnimate. Flags are matched by reference, so callers pass these literals; any other flag
	 * returns 0. Text shorter than the offset throws.
	 */
	private static int fromPuzzle(String text, String flag) {
		int i = 0;
		if (flag == "toMove") {
			i = text.charAt(32) - '0';
		} else if (flag == "loser") {
			i = text.charAt(33) - '0';
		} else if (flag == "numPlayer") {
			i = text.charAt(34) - '0';
		} else if (flag == "gameDiff") {
			i = text.charAt(35) - '0';
		} else if (flag == "reverseWhite") {
			i = text.charAt(36) - '0';
		} else if (flag == "header_name") {
			i = text.charAt(37) - '0';
		} else if (flag == "lastGameStartWith") {
			i = text.charAt(38) - '0';
		} else if (flag == "playAnimate") {
			i = text.charAt(39) - '0';
		}
		return i;
	}

	/**
	 * Builds the saved-game string: 32 digits for the playable squares (first index outer), then
	 * the eight one-digit header fields, then one 9-digit record per move. It reads the position
	 * field, not its argument. Every value must stay within 0..9 or the fixed offsets shift on
	 * reload.
	 */
	private String toPuzzleString(int[][] puz) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				if (possible_square(i, j))
					buf.append(position[i][j]);
		// add the game state and the moves of match
		buf.append(toMove);
		buf.append(loser);
		buf.append(numPlayer);
		buf.append(gameDiff);
		buf.append(reverseWhite);
		buf.append(header_name);
		buf.append(lastGameStartWith);
		buf.append(playAnimate);
		int i;
		for (i = 0; i < actMsgList.size(); i++) {
			ActionMsg actMsg = actMsgList.elementAt(i);
			buf.append(actMsg.who);
			if (actMsg.bKing)
				buf.append(1);
			else
				buf.append(0);
			buf.append(actMsg.fromX);
			buf.append(actMsg.fromY);
			buf.append(actMsg.toX);
			buf.append(actMsg.toY);
			buf.append(actMsg.prey);
			buf.append(actMsg.preyX);
			buf.append(actMsg.preyY);

		}

		return buf.toString();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (loser != 0 && !running && playViewable == true) {
			// position is shared with the replay, so after a finished game the board saved is a
			// copy of the one made in stop(); the replay then steps on that copy, not the backup.
			position = Engine.copy_board(replayObj.backupBoard);
		}
		// Save the current puzzle
		getPreferences(MODE_PRIVATE).edit()
				.putString(PREF_PUZZLE, toPuzzleString(position)).commit();
		if (CheckerBoardS.drawPMT != null)
			CheckerBoardS.drawPMT.onPause();
		if (CheckerBoard.sThread != null)
			CheckerBoard.sThread.onPause();
		if (replayObj != null)
			replayObj.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (CheckerBoard.sThread != null)
			CheckerBoard.sThread.onResume();
		if (running == false) {
			replayObj.displayIndex = replayObj.playIndex = actMsgList.size() - 1;
			replayObj.position = position;
		}
		playView = false; // for display button's symbol
		setPlaySymbol(playView);
	}

	@Override
	public void onDestroy() {
		System.gc();
		finish();
		super.onDestroy();
	}

	public static ActionMsg getActMsg(int i) {
		return actMsgList.elementAt(i);
	}

	// ************************************************************
	// Set reverseWhite option
	// ************************************************************

	private void openReverseWhiteDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.reverse_white_title)
				.setItems(R.array.reverse_white,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								changeReverseWhite(which);
							}
						}).show();
	}

	private void changeReverseWhite(int i) {
		switch (i) {
		// Reverse White
		case 0: // On
			reverseWhite = 0;
			break;
		case 1: // Off
			reverseWhite = 1;
			break;
		}
	}

	private void openDifficultyDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.difficulty_title)
				.setItems(R.array.difficulty,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								changeDiff(which);
							}
						}).show();
	}

	private void openplayAnimateDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.play_animate_title)
				.setItems(R.array.animate_array,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								changeplayAnimate(which);
							}
						}).show();
	}

	private void openHeaderNameDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.header_name_title)
				.setItems(R.array.header_name,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								changeDisplayHeaderName(which);
							}
						}).show();
	}

	/**
	 * Dialog index and stored value are inverted: index 0 stores 1.
	 */
	private void changeDisplayHeaderName(int i) {
		switch (i) {
		case 0: // show
			header_name = 1;
			break;
		case 1: // hide
			header_name = 0;
			break;
		}
	}

	/**
	 * gameDiff follows the dialog index; indexes outside 0..2 change nothing.
	 */
	private void changeDiff(int i) {
		switch (i) {
		case 0:
			gameDiff = 0;
			Engine.CHECKER = 4;
			Engine.RANDOM_WEIGHT = 4;
			break;
		case 1:
			gameDiff = 1;
			Engine.CHECKER = 4;
			Engine.RANDOM_WEIGHT = 4;
			break;
		case 2:
			gameDiff = 2;
			Engine.CHECKER = 4;
			Engine.RANDOM_WEIGHT = 4;
			break;

		}
	}

	private void changeplayAnimate(int i) {
		switch (i) {

		case 0: // On
			playAnimate = 1;
			break;
		case 1: // Off
			playAnimate = 0;
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.set_difficulty) {
			openDifficultyDialog();
		} else if (item.getItemId() == R.id.reverse_white) {
			openReverseWhiteDialog();
		} else if (item.getItemId() == R.id.row_col_name) {
			openHeaderNameDialog();
		} else if (item.getItemId() == R.id.play_animate_menu) {
			openplayAnimateDialog();
		}

		return super.onMenuItemSelected(featureId, item);
	}

	private boolean isComStartFirst() {
		if (whoStart1 == 1)
			return true;
		return false;
	}

	public void onClick(View v) {
		// handle the replay buttons

		replayViewClick = true;
		if (v.getId() == R.id.play_button) {
			if (!playView) {
				playView = true;
				replayObj.actMovList = actMovList; // synchronous current
				// actMovList.
				if (lastBackClick && !replayObj.stopStepBackward)
					replayObj.playIndex += 1;
				if (replayObj.playIndex == actMsgList.size() - 1
						&& !lastBackClick)
					replayObj.playIndex = 0;
				replayObj.rePlayTo = actMsgList.size();
				setPlaySymbol(playView);
				replayObj.playForward = true;
				replayObj.stopStepForward = false;
				replayObj.onResume();
				lastBackClick = false;
				replayObj.stopStepBackward = false;
			} else // when play_button is pressed and change to "||" (means for
					// pause)
			{
				pausePressed = true;
				playView = false;
				replayObj.onPause();
				setPlaySymbol(playView);
			}
		} else if (v.getId() == R.id.stepback_button) {
			// stopStepBackward is set once replay reaches the first move.
			if (!replayObj.stopStepBackward) // make sure it's not the first
			// set, or it can't play back
			{
				replayObj.actMovList = actMovList; // synchronous current
				// actMovList.
				if (playView)// if click the stepBack_Button when replay play
				// is running.
				{
					replayObj.onPause();
					replayObj.playIndex -= 1;
				} else if (pausePressed) // stepBack_button again, when pause
											// button is pressed.
				{
					replayObj.playIndex -= 1;
					pausePressed = false;
					// if the replay view finished already, earlier
					// stepForward button pressed then view can use it.
				}// stopStepForward is false, playview is also false for replay
					// finished.
				else if (!lastBackClick && !replayObj.stopStepForward
						&& !playView) {
					replayObj.playIndex -= 1;
				}
				rePlayStepBackward();
				replayObj.stopStepForward = false;
				lastBackClick = true;
				setPlaySymbol(playView);
			}
		} else if (v.getId() == R.id.stepforward_button) {
			// Nothing to step to once at the end or past the last record.
			if (replayObj.stopStepForward
					|| replayObj.playIndex > actMsgList.size() - 1)
				return;// nothing left to step forward to
			else {
				replayObj.actMovList = actMovList; // synchronous current
				// actMovList.
				if (lastBackClick && !replayObj.stopStepBackward)
					replayObj.playIndex += 1;

				if (playView)// if click the stepForward_Button when replay play
				// is running.
				{
					replayObj.onPause();
					rePlayStepForward();
				} else // stepForward_button when pause button is pressed.
				if (pausePressed) {
					pausePressed = false;
					rePlayStepForward();
				} else
					rePlayStepForward();
				lastBackClick = false;
				replayObj.stopStepBackward = false;
				setPlaySymbol(playView);
			}
		}
	}

	/**
	 * Replays up to playIndex + 1 and blocks this thread, polling every 10 ms, until playView
	 * turns false; then advances playIndex, or sets stopStepForward at the last move.
	 */
	void rePlayStepForward() {

		replayObj.rePlayTo = replayObj.playIndex + 1;
		playView = true;
		replayObj.playForward = true;
		replayObj.onResume();
		while (playView) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		if (replayObj.playIndex < actMsgList.size() - 1)
			replayObj.playIndex += 1;
		else
			replayObj.stopStepForward = true; // Judge if replay finished.
	}

	/**
	 * Mirror of rePlayStepForward; at index 0 it sets stopStepBackward instead.
	 */
	void rePlayStepBackward() {
		replayObj.rePlayTo = replayObj.playIndex - 1;
		playView = true;
		replayObj.playForward = false;
		replayObj.onResume();
		while (playView) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		if (replayObj.playIndex > 0) {
			replayObj.playIndex -= 1;
		} else
			replayObj.stopStepBackward = true; // Judge if replay finished.

	}

	/**
	 * U+2016 shows the pause symbol while a replay runs, U+25B6 the play symbol otherwise.
	 */
	void setPlaySymbol(boolean playView) {
		if (playView)
			playButton.setText("\u2016");
		else
			playButton.setText("\u25B6");
	}

	/* Handler to manipulate play button's Symbol */

	final Handler handler = new Handler() {
		// Lets other threads switch the play symbol: "replay" 1 shows pause, any other value play.
		public void handleMessage(Message msg) {
			int replay = msg.getData().getInt("replay");
			if (replay == 1)
				setPlaySymbol(true);
			else
				setPlaySymbol(false);
		}
	};

	/**
	 * The thread runs at minimum priority and is paused right after start, so it idles until a
	 * replay button resumes it. stopStepForward starts true because the display is already at the
	 * last move.
	 */
	void createReplayMatchThread() {
		replayObj = new ReplayMatchS(position, actMsgList, cpAniList, this,
				handler);

		replayObj.setPriority(Thread.MIN_PRIORITY);
		replayObj.position = position;

		replayObj.stopStepForward = true;
		replayObj.stopStepBackward = false;
		replayObj.displayIndex = replayObj.playIndex = actMsgList.size() - 1;
		replayObj.finished = false;
		replayObj.start();
		replayObj.onPause();
	}
}
