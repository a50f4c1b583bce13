/*
 * Redraws a CheckerBoard onto a SurfaceHolder's canvas in a loop while mRun is true, about every
 * 10 ms. The loop can be parked on mPauseLock with onPause and released with onResume.
 */
package dravanix.jumpingcheckers;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class SurfaceThread extends Thread {

	SurfaceHolder surfaceHolder;
	Context context;
	Canvas mcanvas;
	boolean mRun;
	CheckerBoard board;
	private Object  mPauseLock;      // 控制暂停线程的同步锁对象
    private boolean mPaused;  	
	public SurfaceThread(SurfaceHolder h, Context c, CheckerBoard b){
		surfaceHolder = h;
		context = c;
		mRun = false;
		board = b;
		mPauseLock              = new Object();   
        mPaused                 = false; 
	}
	
	void setRunning(boolean r){
		mRun = r;
	}
	boolean getRunning(){
		return mRun;
	}
	public void run(){
		while(mRun){
            synchronized (mPauseLock) {
                // The timed wait is re-entered while mPaused holds, and interrupts are swallowed.
                while (mPaused) {
                    try {
                        mPauseLock.wait(1000000000);
                    } catch (InterruptedException e) {
                    }
                }
            }
		
			mcanvas = surfaceHolder.lockCanvas();
			// lockCanvas returns null when the surface is unavailable; that pass then draws
			// nothing and the loop retries.
			if(mcanvas != null){
				synchronized(surfaceHolder){
					board.doDraw(mcanvas);
					try {

						// The 10 ms sleep runs while the canvas is locked and surfaceHolder is
						// held, which paces the frames.
						sleep(10);
					} catch (Exception e) {
	
					}			
				}
				surfaceHolder.unlockCanvasAndPost(mcanvas);
			}
		}

	}
    public void onPause() {
        synchronized (mPauseLock) {
            mPaused = true;
        }
    }

    /**
     * 调用该函数使暂停的线程重新开始运行
     */
    public void onResume() {
        synchronized (mPauseLock) {
            mPaused = false;
            mPauseLock.notifyAll();
        }
    }
}
