/*
 * Builds and describes checkers move records. addInfo splits a packed multi-step move into one
 * record per step and appends each to Game.actMsgList and Game.actMovList. createInfo builds a
 * single-step record without storing it. getActMsg turns a record into text, using getColHeader
 * for column letters and showing rows one-based.
 */
package dravanix.jumpingcheckers;

public  class ActionMsg {

    private static final String TAG = "MSG";

    /**
     * Piece code read at the move's start square; codes 1 and 2 are the ones the crowning rule
     * tests.
     */
    public int who;
    public int fromX;
    public int toX;
    public int fromY;
    public int toY;

    /**
     * Board code found on the jumped square, where 0 means no capture; getActMsg reads it one
     * decimal digit per jump.
     */
    public int prey;
    public int preyX;
    public int preyY;

    /**
     * True when code 1 lands on row 7 or code 2 lands on row 0.
     */
    public boolean bKing;

    public ActionMsg(){
        prey=0;
        preyX=0;
        preyY=0;
    }

    // Destination coordinates of a multi-jump are packed one decimal digit per step.
    public static void addInfo(final int[][] board, final int[] move){
        int dx, dy;
        int px=0, py=0;
        int nx = move[2];
        int ny = move[3];
        int n = 0;

        // Each pass takes the lowest digit of both packed coordinates, so move[2]=53 and
        // move[3]=31 step first to (3,1), then to (5,3).
        while(nx>0 || ny>0){
            ActionMsg msg = new ActionMsg();
            msg.who = board[move[0]][move[1]];
            // Only the first step starts at move[0],move[1]; each later step starts where the
            // previous one ended, held in px and py.
            dx = (n == 0) ? move[0] : px;
            if(n==0) { n++; dy = move[1]; }
            else dy=py;

            msg.fromX = dx;
            msg.fromY = dy;

            msg.toX = nx % 10;
            msg.toY = ny % 10;

            msg.bKing = (msg.who==1 && msg.toY==7)
                          ||(msg.who==2 && msg.toY==0);

            // A one-column step is a plain move, so the destination stands in as the jumped
            // square. Otherwise the jumped square is the one next to the destination, toward the
            // start: from (2,5) to (4,3) gives (3,4).
            if(Math.abs(msg.toX-msg.fromX)==1){
                msg.preyX = msg.toX;
                msg.preyY = msg.toY;
            } else {
                if(msg.fromX > msg.toX){
                    msg.preyX = msg.toX + 1;
                    if(msg.fromY > msg.toY) msg.preyY = msg.toY + 1;
                    else                    msg.preyY = msg.toY - 1;
                } else {
                    msg.preyX = msg.toX - 1;
                    if(msg.fromY > msg.toY) msg.preyY = msg.toY + 1;
                    else                    msg.preyY = msg.toY - 1;
                }
            }
            msg.prey = board[msg.preyX][msg.preyY];
            Game.actMsgList.addElement(msg);
            Game.actMovList.addElement(msg);

            px = msg.toX;
            py = msg.toY;

            nx /= 10;
            ny /= 10;
        }
    }

    /**
     * Uses move[2],move[3] directly as one destination; the record is returned to the caller and
     * not added to the Game lists.
     */
    public static ActionMsg createInfo(final int[][] board, final int[] move){
        int dx, dy;
        int nx = move[2];
        int ny = move[3];

        ActionMsg msg = new ActionMsg();
        msg.who = board[move[0]][move[1]];
        dx = move[0];
        dy = move[1];

        msg.fromX = dx;
        msg.fromY = dy;

        msg.toX = nx;
        msg.toY = ny;

        msg.bKing = (msg.who==1 && msg.toY==7)
                ||(msg.who==2 && msg.toY==0);

        if(Math.abs(msg.toX-msg.fromX)==1){
            msg.preyX = msg.toX;
            msg.preyY = msg.toY;
        } else {
            if(msg.fromX > msg.toX){
                msg.preyX = msg.toX + 1;
                if(msg.fromY > msg.toY) msg.preyY = msg.toY + 1;
                else                    msg.preyY = msg.toY - 1;
            } else {
                msg.preyX = msg.toX - 1;
                if(msg.fromY > msg.toY) msg.preyY = msg.toY + 1;
                else                    msg.preyY = msg.toY - 1;
            }
        }

        // An out-of-range jumped square is printed and leaves prey at 0, so the record reads as a
        // walk.
        try {
            msg.prey = board[msg.preyX][msg.preyY];
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return msg;

    }

    /**
     * With who=1, prey=2, from (2,5) to (4,3), this yields "RED captures BLK from C6 to E4".
     */
    public String getActMsg(){
        StringBuilder s = new StringBuilder();

        switch (who) {
            case 1:
                s.append("RED "); break;
            case 2:
                s.append("BLK "); break;
            case 3:
                s.append("RKing "); break;
            default:
                s.append("BKing "); break;
        }

        if(prey==0){
            s.append("walks from ");
            s.append(getColHeader(fromX));
            s.append((fromY+1)+" to ");
            s.append(getColHeader(toX));
            s.append(toY+1);
        } else {
            int pr = prey;
            int startx = fromX;
            int starty = fromY;
            int endx = toX;
            int endy = toY;

            // prey, toX and toY are consumed one digit at a time together, and each capture starts
            // where the last one ended.
            while (pr>0) {
                s.append("captures ");
                int temp = pr %10;
                switch (temp){
                    case 1:
                        s.append("RED "); break;
                    case 2:
                        s.append("BLK "); break;
                    case 4:
                        s.append("BKing "); break;
                    default:
                        s.append("RKing "); break;
                }
                s.append("from ");

                s.append(getColHeader(startx));
                s.append((starty+1)+" to ");

                s.append(getColHeader(endx%10));
                s.append(endy % 10+1);

                startx = endx % 10;
                starty = endy % 10;

                pr /= 10;
                if(pr>0) s.append(", ");

                endx /= 10;
                endy /= 10;
            }


        }
        return s.toString();
    }

    /**
     * Any value outside 0 to 7, negatives included, falls through to H.
     */
    public String getColHeader(final int col){
        String s;
        switch(col){
            case 0: s="A";break;
            case 1: s="B";break;
            case 2: s="C";break;
            case 3: s="D";break;
            case 4: s="E";break;
            case 5: s="F";break;
            case 6: s="G";break;
            default: s="H";break;
        }
        return s;
    }


    boolean checkKing(int who, int toY) {
        if(who==1 && toY==7){
            return true;
        } else if(who==2 && toY==0){
            return  true;
        }
        return false;
    }


}
