/*
 * Base activity that installs the layout's toolbar as the support action bar, sets its title and
 * paints the title white. Each of the two navigation listeners only finishes the activity; the
 * close flag decides whether the home/up icon is shown.
 */
package engine.app.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import resources.engine.values.ExitViewIds;

public class EngineBaseActivity extends AppCompatActivity {

    public Toolbar toolbar;

    private void onToolbarBack(View v){
        finish();
    }

    private void onToolbarClose(View v){
        finish();
    }

    public void setupToolbar(String title, boolean isCloseButtonEnable){
        toolbar = (Toolbar) findViewById(ExitViewIds.toolbar);
        toolbar.setNavigationOnClickListener(v -> onToolbarBack(v));
        // Must come before the getSupportActionBar() calls below, which return the toolbar-backed
        // bar only after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        if(isCloseButtonEnable){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onToolbarClose(v));
        }
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }

}
