/*
 * Lets the user choose Arabic or English and remembers the choice. Each button changes the app's
 * resource locale, writes the language flag and a selection flag to the "laungauge" preferences
 * read by the other screens, and opens DashBoard. Once a selection is stored, later launches of
 * this screen go straight to DashBoard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import java.util.Locale;

public class LaungaugeSelection extends Activity{
private RadioButton english,arabic;
private Button bt_arb,bt_eng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laungauge_selection);
        english=(RadioButton)findViewById(R.id.rb_eng);
        arabic=(RadioButton)findViewById(R.id.rb_arb);
        bt_arb=(Button)findViewById(R.id.bt_arb);
        bt_eng=(Button)findViewById(R.id.bt_eng);
        final SharedPreferences MyPrefs = getApplicationContext().getSharedPreferences("laungauge", Context.MODE_PRIVATE);
        // The default true means Arabic until a choice is saved.
        Boolean langauge = MyPrefs.getBoolean("laungauge", true);
        Boolean selection = MyPrefs.getBoolean("selection",false);
        if(langauge== true){
            // The layout was already inflated above, so this locale affects resources resolved
            // after this point, such as in the activities started next.
            Configuration config = new Configuration(getResources().getConfiguration());
            config.locale = Locale.forLanguageTag("ar");
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        }else{
            Configuration config = new Configuration(getResources().getConfiguration());
            config.locale = Locale.ENGLISH;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        }
        bt_arb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Configuration config = new Configuration(getResources().getConfiguration());
                config.locale = Locale.forLanguageTag("ar");
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so DashBoard started next already reads the new values.
                SharedPreferences.Editor editor = MyPrefs.edit();
                editor.putBoolean("laungauge", true);
                // A stored selection of true makes onCreate skip straight to DashBoard on later
                // launches.
                editor.putBoolean("selection", true);
                editor.apply();

                Intent intent = new Intent(getBaseContext(), DashBoard.class);
                startActivity(intent);
            }
        });

        bt_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Configuration config = new Configuration(getResources().getConfiguration());
                config.locale = Locale.ENGLISH;
                getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                SharedPreferences.Editor editor = MyPrefs.edit();
                // false selects English for the other screens' URL choice.
                editor.putBoolean("laungauge", false);
                editor.putBoolean("selection", true);
                editor.apply();

                Intent intent = new Intent(getBaseContext(), DashBoard.class);
                startActivity(intent);
            }
        });
        // This runs after both listeners are attached. The activity isn't finished, so it stays
        // beneath DashBoard in the back stack.
        if(selection){Intent intent = new Intent(this, DashBoard.class);
            startActivity(intent);  }


    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
