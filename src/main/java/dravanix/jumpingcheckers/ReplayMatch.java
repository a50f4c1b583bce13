/*
 * Replays a recorded list of ActionMsg moves on a shared board array from a background thread,
 * stepping forward or backward until playIndex meets rePlayTo. The run loop acts only while
 * game.playView is set. Each step zeroes the moving piece's square and starts the
 * CheckerBoardS.drawPMT animation. It then polls until drawPMT reports ready, restores the square
 * and applies the move to position. At the target the thread clears game.playView and parks on
 * mPauseLock until onResume is called.
 */
package dravanix.jumpingcheckers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public class ReplayMatch extends Thread{
	
	private static final String TAG = "RePlay";

	public int[][] position;
    public int[][] backupBoard = new int[8][8];
    public Vector<ActionMsg> actMovList;
    Vector<ActionMsg> actMsgList;
    Vector<CapturePieceAni> cpAniList;
    
    protected Object  mPauseLock;      // 控制暂停线程的同步锁对象
    protected boolean mPaused;         // 控制暂停标记    
    Game game;
    Handler mHandler;
    public int playIndex;
    /**
     * Target index: forward play stops when playIndex reaches it, and backward play undoes moves
     * down to rePlayTo + 1.
     */
    public int rePlayTo;
    public int displayIndex;
    public boolean finished;
    public boolean playForward;
    public boolean stopStepForward;
    public boolean stopStepBackward;
    
    ReplayMatch(int[][] position, Vector<ActionMsg> actMsgList, 
    		Vector<CapturePieceAni> cpAniList, Game game, Handler mHandler){
        this.position = position;
        this.backupBoard = Engine.copy_board(position);
        this.actMsgList = actMsgList;
        this.cpAniList = cpAniList;
        this.game = game;
        playIndex = 0;
        playForward = true;
        
        mPauseLock            = new Object( );
        mPaused               = false;   
        
        this.mHandler = mHandler;
	}
	
    /**
     * 开始线程运行线程。
     */
	@Override
    public void run() {
		finished = false;
        while (!finished) {

            // 实现暂停功能
            synchronized (mPauseLock) {
                // The long timed wait is re-entered while mPaused holds, and interrupts are
                // ignored, so only onResume releases the thread.
                while (mPaused) {
                    try {
                        mPauseLock.wait(1000000000);
                    } catch (InterruptedException e) {
                    }
                }
            }

        	if(game.playView){
        		if ( playForward == true){
        			// Example: rePlayTo 3 from playIndex 0 plays moves 0, 1 and 2. playIndex then
        			// hits 3 and is stepped back to 2, the last move applied, before the handler
        			// is told and the thread pauses.
        			if ( playIndex == rePlayTo) {
            			playIndex--;
            			
            			sendMessage();
            			game.playView=false;
            			onPause();
        			}
        			else{
        				doPlayForward();
        				playIndex++;
        			}
        		}
        		else{
        			doPlayBackward();
        		}
        	}
        }
    }
    void sendMessage(){
		Message msg=mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("replay", 0);
		msg.setData(b);
	    mHandler.sendMessage(msg);
	    
    }
    void doPlayBackward(){

    	if(playIndex > 0 ){
    		// Undoes moves newest first: from playIndex 5 with rePlayTo 2 it reverses moves 5, 4
    		// and 3, leaving playIndex 3 and displayIndex 2.
    		for(int i = playIndex; i > rePlayTo; i--){
    			playBackward(i);
    		}
    	}
    	else{   	
    		playBackward(0);
    	}
    	
		game.playView = false;
		onPause();
    }

    void playBackward(int index){
    	this.playIndex = index;
    	
		displayIndex = playIndex - 1;
		ActionMsg actMsg = actMsgList.elementAt(index);

        actMovList.clear();
        actMovList.addElement(actMsg);
        int tmpPos;
        
        // The destination square reads 0 while the backward animation runs, and its value is put
        // back before Move.applyMoveBackward receives the recorded prey, preyX, preyY and bKing.
        tmpPos = position[actMsg.toX][actMsg.toY];
        position[actMsg.toX][actMsg.toY] = 0;
        animateMove();  
        waitAnimate();             
        
        position[actMsg.toX][actMsg.toY] = tmpPos;
        Move.applyMoveBackward(position, actMsg.toX, actMsg.toY, actMsg.fromX, actMsg.fromY, 
        		actMsg.prey, actMsg.preyX, actMsg.preyY, actMsg.bKing);
    }
    
    void doPlayForward() {
    	
    	displayIndex = playIndex;
		
		// Move 0 is replayed onto a fresh opening layout, whatever position held before.
		if ( playIndex == 0){
    		doPlacePieces();
    	}
        ActionMsg actMsg = actMsgList.elementAt(playIndex);
        actMovList.clear();
        actMovList.addElement(actMsg);
        
        int tmpPos;

        // The source square is zeroed only for the animation, then restored so Move.ApplyMove
        // finds the piece where the recorded move starts.
        tmpPos = position[actMsg.fromX][actMsg.fromY];
        position[actMsg.fromX][actMsg.fromY] = 0;
        animateMove();   
        waitAnimate();


        
        position[actMsg.fromX][actMsg.fromY] = tmpPos;
        Move.ApplyMove(position, actMsg.fromX, actMsg.fromY, actMsg.toX, actMsg.toY);
        
		// Checks against the static Game.actMsgList, not this instance's list, to flag the final
		// recorded move.
		if(playIndex == (Game.actMsgList.size())-1){
			stopStepForward = true;
		}
    }
    void waitAnimate(){
        // animateMove sets notReady to false, and this polls every 10 ms, with no timeout, until
        // it is true again.
        while(  !CheckerBoardS.drawPMT.notReady ){
    		try {
    			Thread.sleep(10);
    		} 
    		catch (InterruptedException e) {

    		}
    	}    	
    }
    void doPlacePieces(){

		// For each first index i, second indices 0–1 get code 1 and 6–7 get code 2 where
		// Game.possible_square accepts the square. All other squares are 0.
		for(int i = 0; i < 8; i++){

			for(int j = 0; j < 8; j++){
				position[i][j] = 0;
			}

			for(int j = 0; j < 2; j++){
				if(Game.possible_square(i,j)){
					position[i][j] = 1;
				}
			}

			for(int j = 6; j < 8; j++){
				if(Game.possible_square(i,j)){
					position[i][j] = 2;	
				}
			}
		}
    }
    void animateMove(){
    	// Capture animations are cleared only on forward steps.
    	if ( playForward) {
        	cpAniList.clear();
    	}

        CheckerBoardS.drawPMT.moveForward = playForward;
        CheckerBoardS.drawPMT.moving = true;
        CheckerBoardS.drawPMT.notReady = false;
        CheckerBoardS.drawPMT.onResume();
    }
    public void onPause() {
        synchronized (mPauseLock) {
            mPaused = true;
        }
    }

    /**
     * Call this on Resume to release the paused thread.
     */
    public void onResume() {
        synchronized (mPauseLock) {
            mPaused = false;
            mPauseLock.notifyAll();
        }
    }
}
