/*
 * Runs a background thread that animates a checker piece hopping along the hop list in
 * Game.actMovList by writing pixel positions into board.pmp a few pixels at a time. A caller sets
 * moving and moveForward, clears notReady and calls onResume. The run loop then plays the hops
 * forward or backward, pauses itself and sets notReady back to true. movePiece also creates
 * capture animations in Game.cpAniList, sizes their radius while pieces move, and zeroes it at the
 * end. Cell sizes come from width and height; board coordinates pass through the board's
 * conversion methods first.
 */
package dravanix.jumpingcheckers;

public class DrawPieceMoveThread extends Thread {
	int who;
	int stX;
	int stY;
	int endY;
	int endX;
	float width, height;
	/**
	 * Once set true, the run loop exits on its next pass; it is volatile so a write from another
	 * thread is seen.
	 */
	volatile boolean finished;
    private static final String TAG="DrawPmove";

	public boolean moving;
	public boolean moveForward;
	protected boolean mPaused;
	protected Object mPauseLock;
	/**
	 * True while idle; run does nothing but check finished and this flag until another thread sets
	 * it false.
	 */
	public volatile boolean notReady;
	int pxWidth, pxHeight;
	/**
	 * Raw (unconverted) square of the last entry in actMovList: its destination going forward, its
	 * origin going backward.
	 */
	int finalX, finalY;
	CheckerBoard board;
	

	DrawPieceMoveThread(float w, float h, CheckerBoard _board) {
		this.width = w;
		this.height = h;
		this.moveForward = true;
		// Step sizes for one animation frame, 16% of a cell; for w = 100 this is
		// (int)(8*100/100*2) = 16 pixels.
		this.pxWidth = (int) (8f * w / 100f * 2f);
		this.pxHeight = (int) (8f * h / 100f * 2f);

		mPauseLock = new Object();
		mPaused = false;
		notReady = true;
		this.board = _board;
	}

	/**
	 * Expects res to hold at least four values: start x, start y, end x, end y.
	 */
	public void setBetweenPoint(int[] res, int who) {
		this.stX = res[0];
		this.stY = res[1];
		this.endX = res[2];
		this.endY = res[3];
		this.who = who;
	}

	public void run()
	{
		this.finished=false;
		while (true) {
			if(finished)
				break;
		
			if (!notReady) {
				// mPaused is only read and written under mPauseLock, so onResume's notifyAll
				// cannot slip between this check and the wait.
				synchronized (mPauseLock) {
					while (mPaused) {
						try {
							// The timeout is in milliseconds; the while loop rechecks mPaused
							// after any wake-up or swallowed interrupt.
							mPauseLock.wait(1000000000);
						} catch (InterruptedException e) {
						}

					}
				}

				if (moving) {
					if (moveForward) {
						this.movePiece();
					} else {
						this.movePieceBackward();
					}
				} else {
					// With moving false, a request only resets these two board values to -100 and
					// then goes idle again.
					board.ny = -100f;
					board.nx = -100f;
				}
				// The thread pauses before it reports ready, so a request made as soon as notReady
				// is true is not undone by this pause.
				onPause();
				notReady = true;
			}
		}
	}

	/**
	 * Replays the hops newest first with from and to swapped. It needs a non-empty actMovList, because
	 * elementAt(-1) throws and nothing in this method catches it.
	 */
	void movePieceBackward() {
		ActionMsg actMsg = Game.actMovList.elementAt(Game.actMovList.size() - 1);
		// finalX and finalY take the origin of the newest hop.
		finalX = actMsg.fromX;
		finalY = actMsg.fromY;
		for (int i = Game.actMovList.size() - 1; i >= 0; i--) {

			ActionMsg act = Game.actMovList.elementAt(i);
			int[] m = new int[4];
			int[] xy;
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
			{
				m[0] = board.convertPos(act.toX);
				m[1] = board.convertPos(act.toY);
				m[2] = board.convertPos(act.fromX);
				m[3] = board.convertPos(act.fromY);				
			}else{
				xy = board.chkConvertPos(act.toX, act.toY);
				m[0] = xy[0];
				m[1] = xy[1];
				xy = board.chkConvertPos(act.fromX, act.fromY);
				m[2] = xy[0];
				m[3] = xy[1];
			}
			this.setBetweenPoint(m,act.who);
			// The piece starts at the pixel center of its start cell; for width 100 and column 3
			// that is 350.
			board.pmp[0] = (float) Math.ceil(m[0] * width + width / 2);
			board.pmp[1] = (float) Math.ceil(m[1] * height + height / 2);

			int disX = m[2] - m[0];
			int disY = m[3] - m[1];
			int x = Math.abs(disX);
			int dirX = 1, dirY = 1;
			if (disX >= 0)
				dirX = 1;
			else
				dirX = -1;
			if (disY >= 0)
				dirY = 1;
			else
				dirY = -1;
			int osY = 0;
			// Frames run until j passes twice the horizontal cell distance in pixels. For width
			// 100, pxWidth 16 and a two-column hop, j goes 16, 32 … 400: 25 frames of at least 2
			// ms each. With no horizontal distance there are no frames and the piece jumps
			// straight to the end cell.
			for (int j = pxWidth; j <= x * width * 2f; j += pxWidth) {
				osY += pxHeight;
				// m is reset to raw coordinates each frame, so endX and endY hold unconverted
				// values that are converted again below.
				m[0]=act.toX;
				m[1]=act.toY;
				m[2]=act.fromX;
				m[3]=act.fromY;
				this.setBetweenPoint(m,act.who);
				if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
					xy=new int[]{board.convertPos(m[0]),board.convertPos(m[1])};
				else
					xy = board.chkConvertPos(m[0],m[1]);
				// dirX * j / 3 is integer division, so the last frame above is offset by 400 / 3 =
				// 133 pixels. The vertical offset grows by pxHeight per frame in step with the
				// horizontal one.
				board.pmp[0]= (float) Math.ceil(xy[0] * width + width / 2f + dirX * j/3);
				board.pmp[1]= (float) Math.ceil(xy[1] * height + height/2f + dirY * osY/3);

				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
				}

			}
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
				xy=new int[]{board.convertPos(endX),board.convertPos(endY)};
			else
				xy=board.chkConvertPos(endX,endY);
			// Snaps to the end cell's center once the frames are done; only y is floored.
			board.pmp[0] = xy[0] * width + width / 2f;
			board.pmp[1] = (float) Math.floor(xy[1] * height + height / 2f);
		}

	}

	/**
	 * Plays hops oldest first. Every exception, including the one from an empty list, is caught
	 * and printed, so the run loop keeps going.
	 */
	void movePiece() {
		try {
		ActionMsg actMsg = Game.actMovList.elementAt(Game.actMovList.size() - 1);
		finalX = actMsg.toX;
		finalY = actMsg.toY;
		int i = 0;
		// Adds one capture animation per entry in actMovList, placed at that entry's converted
		// prey square.
		for (i = 0; i < Game.actMovList.size(); i++) {
			ActionMsg act = Game.actMovList.elementAt(i);
			int[] m;
 
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
			{
				m = new int[2];
				m[0]=	board.convertPos(act.preyX);
				m[1]=board.convertPos(act.preyY);
			}
			else{
				m = board.chkConvertPos(act.preyX, act.preyY);
			}
			// Falls back to a tenth of the game height and an eighth of the game width when the
			// board has no cell size yet.
			float hh=CheckerBoard.height>0?CheckerBoard.height:Game.height/10f;
			float ww=CheckerBoard.width>0?CheckerBoard.width:Game.width/8f;
			CapturePieceAni c = new CapturePieceAni(m[0], m[1], act.prey, ww,hh);			
			Game.cpAniList.addElement(c);
		}
		for (int n = 0; n < Game.actMovList.size(); n++) {
			ActionMsg act = Game.actMovList.elementAt(n);
			int[] m = new int[4];
			int[] xy;
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
			{
				m[0] = board.convertPos(act.fromX);
				m[1] = board.convertPos(act.fromY);
				m[2] = board.convertPos(act.toX);
				m[3] = board.convertPos(act.toY);				
			}else{
				xy = board.chkConvertPos(act.fromX, act.fromY);
				m[0] = xy[0];
				m[1] = xy[1];
				xy = board.chkConvertPos(act.toX, act.toY);
				m[2] = xy[0];
				m[3] = xy[1];
			}
		
			this.setBetweenPoint(m, act.who);
			board.pmp[0] = (float) Math.ceil(m[0] * width + width / 2f);
			board.pmp[1] = (float) Math.ceil(m[1] * height + height / 2f);
			
			
		   int disX = m[2] - m[0];
			int disY = m[3] - m[1];
			int x = Math.abs(disX);
			int dirX = 1, dirY = 1;
			if (disX >= 0)
				dirX = 1;
			else
				dirX = -1;
			if (disY >= 0)
				dirY = 1;
			else
				dirY = -1;

			int osY = 0;
			// Before each hop every capture animation gets a radius of r percent of half a cell;
			// width 100 and r 50 give 25.
			for(i=0;i<Game.cpAniList.size();i++)
			{
				CapturePieceAni cp=Game.cpAniList.elementAt(i);
				cp.rad=((width/2f)*(cp.r/100f)); 
				
			}
			for (i = pxWidth; i <= x * width * 2f; i += pxWidth) {
				osY += pxHeight;
				
				m[0]=act.fromX;
				m[1]=act.fromY;
				m[2]=act.toX;
				m[3]=act.toY;
				this.setBetweenPoint(m,act.who);
				if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
					xy=new int[]{board.convertPos(m[0]),board.convertPos(m[1])};
				else
					xy = board.chkConvertPos(m[0],m[1]);
				board.pmp[0]= (float) Math.ceil(xy[0] * width + width / 2f + dirX * i/3);
				board.pmp[1]= (float) Math.ceil(xy[1] * height + height/2f + dirY * osY/3);

				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
				}
			}
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
			{
				xy = new int[2];
				xy[0]=	board.convertPos(endX);
				xy[1]=board.convertPos(endY);
			}
			else{
				xy = board.chkConvertPos(endX, endY);
			}
			board.pmp[0] = xy[0] * width + width / 2f;
			board.pmp[1] = (float) Math.floor(xy[1] * height + height / 2f);
			
			try {
				// Holds the piece for 200 ms on each landing square before the next hop starts.
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
		
		// After the last hop all capture radii drop to 0.
		for(i=0;i<Game.cpAniList.size();i++)
		{
			CapturePieceAni cp=Game.cpAniList.elementAt(i);
			cp.rad=0f; 
			
		}
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Sets the flag only; the thread blocks at the next pass through the wait in run, not here.
	 */
	public void onPause() {
		synchronized (mPauseLock) {
			mPaused = true;
		}
	}

	/**
	 * Clears the flag and wakes the run thread if it is waiting on mPauseLock.
	 */
	public void onResume() {
		synchronized (mPauseLock) {
			mPaused = false;
			mPauseLock.notifyAll();
		}
	}
}
