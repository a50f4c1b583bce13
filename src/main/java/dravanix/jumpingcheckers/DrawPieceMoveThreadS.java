/*
 * Animates the same hop sequences as its parent with the same idle, pause and request protocol,
 * but it writes piece positions into CheckerBoardS.pmp. Coordinates are still converted through
 * the board passed to the constructor. Its forward playback creates no capture animations and
 * leaves Game.cpAniList untouched.
 */
package dravanix.jumpingcheckers;

public class DrawPieceMoveThreadS extends DrawPieceMoveThread {
	DrawPieceMoveThreadS(float w, float h, CheckerBoard _board) {
		super(w, h, _board);
	}
	/**
	 * Repeats the parent's loop unchanged: it waits for notReady to be cleared, honours mPaused,
	 * plays one request, then pauses itself and sets notReady true.
	 */
	public void run()
	{
		this.finished=false;
		while (true) {
			if(finished)
				break;
		
			if (!notReady) {
				synchronized (mPauseLock) {
					while (mPaused) {
						try {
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
					board.ny = -100f;
					board.nx = -100f;
				}
				onPause();
				notReady = true;
			}
		}
	}
	
	/**
	 * Replays hops newest first from each hop's destination back to its origin. An empty
	 * actMovList makes elementAt(-1) throw, and nothing here catches it.
	 */
	void movePieceBackward() {
		ActionMsg actMsg = Game.actMovList.elementAt(Game.actMovList.size() - 1);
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
			// CheckerBoardS.pmp is reached through the class name, so it is a static field that
			// every instance of CheckerBoardS shares.
			CheckerBoardS.pmp[0] = (float) Math.ceil(m[0] * width + width / 2);
			CheckerBoardS.pmp[1] = (float) Math.ceil(m[1] * height + height / 2);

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
			// Same frame count as the parent: for width 100 and a two-column hop, 25 frames, each
			// moving j / 3 pixels from the start center.
			for (int j = pxWidth; j <= x * width * 2f; j += pxWidth) {
				osY += pxHeight;
				// Raw coordinates are stored again here, so the end square converted below is
				// derived from unconverted endX and endY.
				m[0]=act.toX;
				m[1]=act.toY;
				m[2]=act.fromX;
				m[3]=act.fromY;
				this.setBetweenPoint(m,act.who);
				if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
					xy=new int[]{board.convertPos(m[0]),board.convertPos(m[1])};
				else
					xy = board.chkConvertPos(m[0],m[1]);
				CheckerBoardS.pmp[0]= (float) Math.ceil(xy[0] * width + width / 2f + dirX * j/3);
				CheckerBoardS.pmp[1]= (float) Math.ceil(xy[1] * height + height/2f + dirY * osY/3);

				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
				}

			}
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
				xy=new int[]{board.convertPos(endX),board.convertPos(endY)};
			else
				xy=board.chkConvertPos(endX,endY);
			CheckerBoardS.pmp[0] = xy[0] * width + width / 2f;
			CheckerBoardS.pmp[1] = (float) Math.floor(xy[1] * height + height / 2f);
		}

	}

	/**
	 * Exceptions, including the one an empty hop list raises, are printed and swallowed so the run
	 * loop continues.
	 */
	void movePiece() {
		try {
		// finalX and finalY take the destination of the newest hop.
		ActionMsg actMsg = Game.actMovList.elementAt(Game.actMovList.size() - 1);
		finalX = actMsg.toX;
		finalY = actMsg.toY;
		int i = 0;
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
			CheckerBoardS.pmp[0] = (float) Math.ceil(m[0] * width + width / 2f);
			CheckerBoardS.pmp[1] = (float) Math.ceil(m[1] * height + height / 2f);
			
			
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
			// The frame counter reuses i; with no horizontal distance the loop body never runs.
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
				CheckerBoardS.pmp[0]= (float) Math.ceil(xy[0] * width + width / 2f + dirX * i/3);
				CheckerBoardS.pmp[1]= (float) Math.ceil(xy[1] * height + height/2f + dirY * osY/3);

				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
				}
			}
			if( Game.numPlayer==1 && Game.reverseWhite==1 && Game.player1Color==Game.WHITE)
				xy=new int[]{board.convertPos(endX),board.convertPos(endY)};
			else
				xy=board.chkConvertPos(endX,endY);
			// Snaps to the converted end cell center; y is floored and x is not.
			CheckerBoardS.pmp[0] = xy[0] * width + width / 2f;
			CheckerBoardS.pmp[1] = (float) Math.floor(xy[1] * height + height / 2f);
			
			// Pauses 200 ms on each landing square before the next hop.
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
		

		}catch(Exception e){e.printStackTrace();}
	}
}
