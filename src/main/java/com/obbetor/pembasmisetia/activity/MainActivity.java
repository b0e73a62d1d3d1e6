/*
 * Builds the main screen from two adapters and sends its taps two ways. A list row hands
 * actionItemClicked the work of opening the detail screen for that position. A grid cell opens the
 * store page of the package at the same index of app.listPackage. onCreate publishes this instance
 * in fa before anything else. Back never leaves from here and opens ExitActivity instead.
 */
package com.obbetor.pembasmisetia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.obbetor.pembasmisetia.App;
import com.obbetor.pembasmisetia.R;
import com.obbetor.pembasmisetia.adapter.GridAdapter;
import com.obbetor.pembasmisetia.adapter.ListAdapter;
import com.obbetor.pembasmisetia.listener.ActionClickItem;

/**
 * Main screen: the content list, and a grid of other apps that opens their store pages.
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate, so ExitActivity can close this screen.
     */
    public static Activity fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so the layout named by contentXmlLayout is in place before the view lookups
        // below.
        super.onCreate(savedInstanceState);
        fa = this;
        // The grid listener reads app.listPackage long after onCreate returns, so it is held in a
        // final local.
        final App app = (App) getApplication();

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ListAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {
                        // Started for a result, so onActivityResult clears the StartApp guard.
                        Intent intent = new Intent(MainActivity.this, ResepDetailActivity.class);
                        intent.putExtra(ResepDetailActivity.EXTRA_POSITION, position);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });

        GridView gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new GridAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app.listPackage[position])));
            }
        });
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // The back press is not passed to super, so this screen stays open until ExitActivity
        // closes it through fa.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
