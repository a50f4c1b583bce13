/*
 * Holds a captured piece's pixel centre and a counter r that reduceRad lowers by one from 90,
 * returning false once it reaches 0.
 */
package dravanix.jumpingcheckers;

public class CapturePieceAni {

    float x;
    float y;
    int piece;
    int r;
    float rad;

    CapturePieceAni(int col, int row, int pieceType, float width, float height) {
        x = col*width + width / 2.0f;
        y = (float) Math.floor(row * height + height / 2.0f);
        piece = pieceType;
        r = 90;
        rad = 0.0f;
    }

    boolean reduceRad(){
        boolean b = false;
        if(r-1>=0){
            b = true;
            r--;
        }
        return b;
    }

}
