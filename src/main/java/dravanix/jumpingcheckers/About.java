package dravanix.jumpingcheckers;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how the game is played; the text is in the layout.
 */
public class About extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
