/*
 * Main menu screen that starts the game activity and edits three settings held in static Game
 * fields. toPuzzleString packs those settings into a three-digit string, which onPause saves to
 * the activity's preferences and onCreate splits back through fromPuzzle. Each menu button either
 * launches Game with an Intent extra, opens the About screen or ends the process. A banner ad is
 * added under the inflated layout and destroyed along with the activity.
 */
package dravanix.jumpingcheckers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class JumpingCheckersActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "Jchecker";
    protected static final String PREF_PUZZLE = "JCHECKER";
    /**
     * Screen size in pixels. Because it is static, it is shared across the package and holds the
     * value from the most recent onCreate.
     */
    static int width, height;
    private AdView adView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Appends the installed versionName to the title text; if the package lookup fails, the
        // stack trace is printed and the title stays as the layout set it.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView mainTitle = (TextView) findViewById(R.id.mainTitle);
            mainTitle.setText(mainTitle.getText() + " " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }    

        try {
            // Reads the string saved in onPause, which defaults to empty. On a first launch, or
            // when the saved string is shorter than three characters, the first charAt past the
            // end throws, and the catch keeps any Game setting not yet assigned.
            String puz = this.getPreferences(0).getString(PREF_PUZZLE, "");
            Game.whoStart1 = fromPuzzle(puz, "whoStart1");
            Game.whoStart2 = fromPuzzle(puz, "whoStart2");
            Game.player1Color = fromPuzzle(puz, "player1Color");
        } catch (Exception e) {
            // ignore this exception            
        }

        View continueButton = findViewById(R.id.continue_button); 
        continueButton.setOnClickListener(this);
        
        View player1Button = findViewById(R.id.player1_button); 
        player1Button.setOnClickListener(this);
        
        View player2Button = findViewById(R.id.player2_button); 
        player2Button.setOnClickListener(this);
        
        View aboutButton = findViewById(R.id.about_button); 
        aboutButton.setOnClickListener(this);
        
        View exitButton = findViewById(R.id.exit_button); 
        exitButton.setOnClickListener(this);

        String ad_id = "ca-app-pub-0000000000000000/0000000000";

        // get the screen size for different OS versions
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // API level 13 added Display.getSize; older levels fall back to getWidth and getHeight,
        // and both branches give the default display's size in pixels.
        if (currentapiVersion >= 13) {
        	Display display = getWindowManager().getDefaultDisplay();
        	Point size = new Point();
        	display.getSize(size);

        	width = size.x;
        	height = size.y;
        }
        else {
        	Display display = getWindowManager().getDefaultDisplay();
        	width = display.getWidth();
        	height = display.getHeight();
        }
        // The banner is built in code and appended as the last child of mainLayout; onDestroy
        // releases it.
        adView = new AdView(this, AdSize.SMART_BANNER, ad_id);
        LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
    }


    @Override
    public void onClick(View v) {
        // Continue and the two player buttons differ only in the int passed to startGame, which
        // puts it under Game.KEY_DIFFICULTY.
        switch(v.getId()) {        
        case R.id.continue_button:           
            // The extra is NPLAYER_CONTINUE for Continue and 1 or 2 for the player buttons.
            startGame(Game.NPLAYER_CONTINUE);
            break;
        case R.id.player1_button:           
            startGame(1);
            break;   
        case R.id.player2_button:           
            startGame(2);
            break;
        case R.id.about_button:    // open the about activity
            Intent i = new Intent(this, About.class);
            startActivity(i);
            break;
        case R.id.exit_button:    // exit the app
            // System.exit ends the whole process at once instead of finishing only this activity.
            System.exit(0);
            break;
        }       
    }

    private void startGame(int i) {
        Intent intent = new Intent(this, Game.class);
        intent.putExtra(Game.KEY_DIFFICULTY, i);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override    
    public boolean onCreateOptionsMenu(Menu menu) {     
        MenuInflater mi = getMenuInflater();     
        mi.inflate(R.menu.homemenu, menu);     
        return true;
    }

    @Override    
    public boolean onMenuItemSelected(int featureId, MenuItem item) {     
        switch (item.getItemId()) {     
        case R.id.player1_color_name:          
            openPlayer1ColorDialog();
            break;     
        case R.id.who_start_1_name:          
            openWhoStart1Dialog();
            break;     
        case R.id.who_start_2_name:          
            openWhoStart2Dialog();
            break;        
        }     
        return super.onMenuItemSelected(featureId, item);    
    }


    private void openPlayer1ColorDialog() {
        new AlertDialog.Builder(this)
        .setTitle(R.string.player1_title)
        .setItems(R.array.player1_color, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int i) {
                changePlayer1Color(i);

                // The computer color is set to whichever color player 1 did not pick, so the two
                // stay opposite after every choice made in this dialog.
                if (Game.player1Color == Game.BLACK) {
                    Game.compColor = Game.WHITE;
                }
                else {
                    Game.compColor = Game.BLACK;
                }

            }
        })
        .show();
    }

    private void changePlayer1Color(int i) {
        switch (i) {
        case 0:
            Game.player1Color = Game.BLACK;
            break;
        case 1:
            Game.player1Color = Game.WHITE;
            break;
        }
    }

    private void openWhoStart1Dialog() {
        new AlertDialog.Builder(this)
        .setTitle(R.string.who_start_1_title)
        .setItems(R.array.who_start_1, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int i) {
                changeWhoStart1(i);                
            }
        })
        .show();
    }

    /**
     * Only list positions 0 and 1 change the value; any other index leaves whoStart1 as it was.
     * changeWhoStart2 follows the same rule.
     */
    private void changeWhoStart1(int i) {
        switch (i) {
        case 0:
            Game.whoStart1 = 0;
            break;
        case 1:
            Game.whoStart1 = 1;
            break;
        }
    }

    private void openWhoStart2Dialog() {
        new AlertDialog.Builder(this)
        .setTitle(R.string.who_start_2_title)
        .setItems(R.array.who_start_2, new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface arg0, int i) {
                changeWhoStart2(i);                
            }
        })
        .show();
    }

    private void changeWhoStart2(int i) {
        switch (i) {
        case 0:
            Game.whoStart2 = 0;
            break;
        case 1:
            Game.whoStart2 = 1;
            break;
        }
    }

    /**
     * Picks the character at position 0, 1 or 2 according to the flag and converts its digit to an
     * int. For the saved string "102", this gives whoStart1 1, whoStart2 0 and player1Color 2. An
     * unknown flag yields 0.
     */
    private static int fromPuzzle(String puzzle, String flag) {
        int i = 0;
        if (flag == "whoStart1") {
            i = puzzle.charAt(0) - '0';
        }
        else if (flag == "whoStart2") {
            i = puzzle.charAt(1) - '0';
        }
        else if (flag == "player1Color") {
            i = puzzle.charAt(2) - '0';
        }
        return i;
    }

    private String toPuzzleString() {
        // Starting with an empty string makes + build text rather than add the ints, so the values
        // 1, 0 and 2 give "102". fromPuzzle can read the string back only while each value is a
        // single digit.
        return "" + Game.whoStart1 + Game.whoStart2 + Game.player1Color;
    }

    @Override
    protected void onPause() {
        // Settings are written on every pause, before the activity can be stopped or killed, so
        // onCreate finds the latest values.
        super.onPause();

        // save settings
        getPreferences(0).edit().putString(PREF_PUZZLE, toPuzzleString()).commit();
    }

}
