/*
 * Shows one channel group. Its title and header image come from the launching Intent's getName and
 * getImageDetail extras. A background AsyncTask parses the channel list from the getUrl extra and
 * shows it as a two-column grid. ChannelParser fills its channels field off the main thread, and
 * the adapter is built from that field in onPostExecute, so the list is read only after parsing
 * ends. A CastHelper created in loadChannelDetails holds the cast context, session and listeners.
 * The menu attaches a cast route button to it, and onPause and onResume remove and re-add its
 * listeners.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.adapter.CanalAdapter;
import com.ralvodor.tvincaperu.parser.ChannelParser;
import com.ralvodor.tvincaperu.util.CastHelper;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.DialogFactory;
import com.ralvodor.tvincaperu.util.SpacingDecoration;

public class CanalActivity extends AppCompatActivity {
  Activity activity;
  ProgressBar pgBar;
  /**
   * Stays null until the loader's post-execute step builds it.
   */
  CanalAdapter adapter = null;
  CastHelper castHelper;
  /**
   * Shared between the background parse, which fills its channels list, and the UI step that reads
   * that list.
   */
  private ChannelParser channelRepository = new ChannelParser();

  private void setupToolbar() {
    Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  /**
   * Everything here sits in one try. An exception at any step is printed and the steps after it
   * are skipped, which leaves castHelper or pgBar null if it happens before they are assigned.
   */
  private void loadChannelDetails() {
    try {
      // onCreateOptionsMenu, onResume and onPause all dereference castHelper, so it is created
      // first in this block.
      castHelper=new CastHelper(this);

      Typeface titleTypeface = Typeface.createFromAsset(getAssets(), Constants.boldFontPath);

      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
      toolbarLayout.setTitle(getIntent().getStringExtra("getName"));

      toolbarLayout.setExpandedTitleTypeface(titleTypeface);
      toolbarLayout.setCollapsedTitleTypeface(titleTypeface);

      ImageView imgDetail = (ImageView) findViewById(R.id.backgroundDetail);

      Glide.clear(imgDetail);

      // DiskCacheStrategy.SOURCE makes Glide keep the downloaded original image in its disk cache,
      // rather than the resized result.
      Glide.with(activity).load(getIntent().getStringExtra("getImageDetail")).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imgDetail);

      // The loader starts before pgBar is looked up. onPostExecute runs later on the main thread,
      // after this method has returned, so pgBar is set by the time showChannels hides it.
      new ChannelLoader().execute(getIntent().getStringExtra("getUrl"));

      pgBar = (ProgressBar) findViewById(R.id.progessloading);

    }catch(Exception e){e.printStackTrace();}
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_canal);
    activity = this;
    setupToolbar();

    loadChannelDetails();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_canal, menu);

      // The media route button's menu item is stored on castHelper before showCastOverlay is
      // called.
      castHelper.menuItem =
              CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), menu,
                      R.id.media_route_menu_item);
      castHelper.showCastOverlay();
      return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // home returns true at once. action_info and action_buy_suscription break out of the switch
    // and still reach the superclass call, whose result is returned.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_info:
        new DialogFactory(activity).createDialogBuilder(R.style.MyAlertDialogStyle)
                .setTitle(R.string.action_info)
                .setMessage(getString(R.string.msjdialog))
                .setPositiveButton(R.string.accept, null)
                .show();
        break;
      case R.id.action_buy_suscription:
        Intent intentBuy = new Intent(this, BuyActivity.class);
        startActivity(intentBuy);
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Runs the parse on a background thread and builds the grid on the main thread. doInBackground
   * and onPostExecute only delegate to fetchChannels and showChannels.
   */
  private class ChannelLoader extends AsyncTask<String, Void, Void> {

    protected Void fetchChannels(String... urls) {
      // Only the first argument is used; loadChannelDetails passes the getUrl extra as the single
      // argument.
      channelRepository.parseChannels(CanalActivity.this, urls[0]);
      return null;
    }

    protected void showChannels(Void result){
      // A new adapter is built over the parser's channels list each time this step runs.
      adapter = new CanalAdapter(CanalActivity.this, channelRepository.channels);

      adapter.notifyDataSetChanged();

      final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
      // The spacing decoration and the layout manager are added once per loader run.
      recyclerView.addItemDecoration(new SpacingDecoration(activity));
      // 2 is the span count, giving two channels per row.
      recyclerView.setLayoutManager(new GridLayoutManager(CanalActivity.this, 2));
      recyclerView.setAdapter(adapter);

      // The spinner is hidden only after the grid has its adapter.
      pgBar.setVisibility(View.GONE);
    }

    @Override
    protected Void doInBackground(String... params) {
      return fetchChannels(params);
    }

    @Override
    protected void onPostExecute(Void result) {
      showChannels(result);
    }
  }

  @Override
  protected void onPause() {
      super.onPause();

       // Remove the cast listeners.
      castHelper.castContext.removeCastStateListener(castHelper.stateListener);
      castHelper.castContext.getSessionManager().removeSessionManagerListener(
      castHelper.sessionListener,CastSession.class);
  }

  @Override
  protected void onResume() {
      // Keeps an existing session. Otherwise it takes the current one from the shared CastContext,
      // which is null when no device is connected. The cast listeners that onPause removed come back.
      if (castHelper.castSession == null) {
          castHelper.castSession = CastContext.getSharedInstance(this).getSessionManager()
                  .getCurrentCastSession();
      }
      castHelper.castContext.addCastStateListener(castHelper.stateListener);
      castHelper.castContext.getSessionManager().addSessionManagerListener(
      castHelper.sessionListener,CastSession.class);

      super.onResume();
  }
}
