package com.obbetor.pembasmisetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.pembasmisetia.App;
import com.obbetor.pembasmisetia.R;

/**
 * Shows one item of listContent with its picture, and lets the user mark it as a favorite.
 */
public class ResepDetailActivity extends BaseActivity {

    public static final String EXTRA_POSITION = "position";

    /**
     * Set in onCreate, so ExitActivity2 can close this screen.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fa = this;
        final App app = (App) getApplication();
        // A missing extra opens item 0. A position outside listContent throws on the next line.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        final String content = app.listContent[position];

        ((TextView) findViewById(R.id.txtDetail)).setText(content);
        // Item 0 shows "ultah1", as in the list.
        ((ImageView) findViewById(R.id.imgDetail)).setImageResource(
                getResources().getIdentifier("ultah" + (position + 1), "drawable", getPackageName()));

        // setChecked comes before the listener is set, so restoring the stored state does not add
        // the item again.
        CheckBox favorite = (CheckBox) findViewById(R.id.cbFavorite);
        favorite.setChecked(app.listFavorite.contains(content));
        favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Favorites are matched by their text, so two items with the same text share one
                // mark. They are stored joined by commas, so a text like "a,b" loads back as "a"
                // and "b".
                if (isChecked) {
                    app.listFavorite.add(content);
                } else {
                    app.listFavorite.remove(content);
                }
                // The whole list is stored again on every change.
                app.saveFavorite(TextUtils.join(",", app.listFavorite));
            }
        });
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_resep_detail;
    }

    @Override
    public void onBackPressed() {
        // ExitActivity2 closes this screen through fa and leaves the main screen open.
        startActivity(new Intent(this, ExitActivity2.class));
    }
}
