/*
 * Variant of ActionMsg whose text is built from label strings held in CheckerBoardS, and whose
 * addInfo stores ActionMsgS records instead of plain ones. The splitting of a packed multi-jump
 * into per-step records and the jumped-square arithmetic match the base class.
 */
package dravanix.jumpingcheckers;

public class ActionMsgS extends ActionMsg {


    /**
     * Describes the record passed in rather than this object's own fields. Mover and captured
     * codes other than 1 and 2 add no piece name; otherwise the text is assembled as in the base
     * getActMsg.
     */
    public String getActMsg(ActionMsg actMsg){
        StringBuilder s = new StringBuilder();

        switch (actMsg.who) {
            case 1:
                s.append(CheckerBoardS.REDCap_label); break;
            case 2:
                s.append(CheckerBoardS.BLK_label); break;
            default:
                break;
        }

        if(actMsg.prey==0){
            s.append(CheckerBoardS.walkfrom_label);
            s.append(getColHeader(actMsg.fromX));
            s.append((actMsg.fromY+1)+CheckerBoardS.to_label);
            s.append(getColHeader(actMsg.toX));
            s.append(actMsg.toY+1);
        } else {
            int pr = actMsg.prey;
            int startx = actMsg.fromX;
            int starty = actMsg.fromY;
            int endx = actMsg.toX;
            int endy = actMsg.toY;

            // Each jump consumes one digit each of prey, toX and toY, starting from where the
            // previous jump ended.
            while (pr>0) {
                s.append(CheckerBoardS.jumpover_label);
                int temp = pr %10;
                switch (temp){
                    case 1:
                        s.append(CheckerBoardS.REDCap_label); break;
                    case 2:
                        s.append(CheckerBoardS.BLK_label); break;
                    default:
                        break;
                }
                s.append(CheckerBoardS.from_label);

                s.append(getColHeader(startx));
                s.append((starty+1)+ CheckerBoardS.to_label);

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
     * Static, so it hides the base addInfo rather than overriding it; which version runs depends
     * on the class named at the call.
     */
    public static void addInfo(final int[][] board, final int[] move){
        int dx, dy;
        int px=0, py=0;
        int nx = move[2];
        int ny = move[3];
        int n = 0;

        while(nx>0 || ny>0){
            // Only the record type differs from the base method; every step still goes to both
            // Game lists.
            ActionMsgS msg = new ActionMsgS();
            msg.who = board[move[0]][move[1]];
            dx = (n == 0) ? move[0] : px;
            if(n==0) { n++; dy = move[1]; }
            else dy=py;

            msg.fromX = dx;
            msg.fromY = dy;

            msg.toX = nx % 10;
            msg.toY = ny % 10;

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
            msg.prey = board[msg.preyX][msg.preyY];
            Game.actMsgList.addElement(msg);
            Game.actMovList.addElement(msg);

            px = msg.toX;
            py = msg.toY;

            nx /= 10;
            ny /= 10;
        }
    }
}
