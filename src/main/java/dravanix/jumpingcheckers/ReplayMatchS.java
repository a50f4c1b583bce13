/*
 * Runs the same replay loop as ReplayMatch: the backward stepping, polling and pause handling
 * repeat the parent's code. Two things differ. Forward moves are applied through MoveS.ApplyMove
 * instead of Move.ApplyMove, and animateMove leaves cpAniList untouched in both directions.
 */
package dravanix.jumpingcheckers;

import android.os.Handler;

import java.util.Vector;

public class ReplayMatchS extends ReplayMatch{

    /**
     * Hides the inherited actMovList. Field access binds to the declared class, so the methods
     * declared here read and clear this field, not ReplayMatch.actMovList.
     */
    public Vector<ActionMsg> actMovList;
    
    ReplayMatchS(int[][] position, Vector<ActionMsg> actMsgList, 
    		Vector<CapturePieceAni> cpAniList, Game game, Handler mHandler){
    	super(position, actMsgList, cpAniList, game, mHandler);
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
                while (mPaused) {
                    try {
                        mPauseLock.wait(1000000000);
                    } catch (InterruptedException e) {
                    }
                }
            }

        	if(game.playView){
        		if ( playForward == true){
        			// On reaching rePlayTo, playIndex is stepped back to the last move applied
        			// before the handler is notified and the thread parks.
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
    @Override
    void doPlayBackward(){

    	if(playIndex > 0 ){
    		for(int i = playIndex; i > rePlayTo; i--){
    			playBackward(i);
    		}
    	}
    	else{   	
    		// At playIndex 0 only move 0 is undone, which leaves displayIndex at -1.
    		playBackward(0);
    	}
    	
		game.playView = false;
		onPause();
    }

    @Override
    void playBackward(int index){
    	this.playIndex = index;
    	
		displayIndex = playIndex - 1;
		ActionMsg actMsg = actMsgList.elementAt(index);

        actMovList.clear();
        actMovList.addElement(actMsg);
        int tmpPos;
        
        tmpPos = position[actMsg.toX][actMsg.toY];
        position[actMsg.toX][actMsg.toY] = 0;
        animateMove();  
        waitAnimate();             
        
        position[actMsg.toX][actMsg.toY] = tmpPos;
        Move.applyMoveBackward(position, actMsg.toX, actMsg.toY, actMsg.fromX, actMsg.fromY, 
        		actMsg.prey, actMsg.preyX, actMsg.preyY, actMsg.bKing);
    }
    
    @Override
    void doPlayForward() {
    	
    	displayIndex = playIndex;
		
		if ( playIndex == 0){
    		doPlacePieces();    	}
        ActionMsg actMsg = actMsgList.elementAt(playIndex);
        actMovList.clear();
        actMovList.addElement(actMsg);
        
        int tmpPos;

        tmpPos = position[actMsg.fromX][actMsg.fromY];
        position[actMsg.fromX][actMsg.fromY] = 0;
        animateMove();   
        waitAnimate();


        
        position[actMsg.fromX][actMsg.fromY] = tmpPos;
        // Apart from animateMove, this is the one place where this class differs from the parent:
        // the move rules come from MoveS.
        MoveS.ApplyMove(position, actMsg.fromX, actMsg.fromY, actMsg.toX, actMsg.toY);
        
		if(playIndex == (Game.actMsgList.size())-1){
			stopStepForward = true;
		}
    }
    
    @Override
    void waitAnimate(){
        while(  !CheckerBoardS.drawPMT.notReady ){
    		try {
    			Thread.sleep(10);
    		} 
    		catch (InterruptedException e) {

    		}
    	}    	
    }
    
    @Override
    void animateMove(){

        CheckerBoardS.drawPMT.moveForward = playForward;
        CheckerBoardS.drawPMT.moving = true;
        CheckerBoardS.drawPMT.notReady = false;
        CheckerBoardS.drawPMT.onResume();
    }

}
