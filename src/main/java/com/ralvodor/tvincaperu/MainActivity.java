/*
 * Builds the main screen in onCreate, which sets the layout, creates the cast helper and then runs
 * setupViews. setupViews wires up the two-column list, the toolbar with its drawer toggle, the
 * styled title texts, the background image and the collapsing title. It then starts a background
 * task that parses the home URL's categories and, back on the main thread, fills the list and
 * hides the progress bar. The cast helper's state and session listeners are added in onResume and
 * removed in onPause, and onCreateOptionsMenu hands it the media route button. Drawer items launch
 * intents through SupportIntents, and the buy menu item opens BuyActivity.
 */
package com.ralvodor.tvincaperu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.ralvodor.tvincaperu.act.BuyActivity;
import com.ralvodor.tvincaperu.adapter.CategoryAdapter;
import com.ralvodor.tvincaperu.parser.CategoryParser;
import com.ralvodor.tvincaperu.util.CastHelper;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.FontSpan;
import com.ralvodor.tvincaperu.util.SpacingDecoration;
import com.ralvodor.tvincaperu.util.SupportIntents;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate before setupViews; onResume, onPause and onCreateOptionsMenu all
     * dereference it, so it must exist before any of them runs.
     */
    private CastHelper castManager;

    RecyclerView recyclerView;
    Activity activity;
    /**
     * Stays null until LoadDataTask finishes, and a fresh adapter replaces it each time the task
     * completes.
     */
    CategoryAdapter adapter = null;
    ProgressBar loadingBar;
    /**
     * Filled on the background thread by LoadDataTask, then its categories are read on the main
     * thread in onPostExecute.
     */
    private CategoryParser homeData = new CategoryParser();
    DrawerLayout drawerLayout;

    /**
     * Relies on activity having been set in onCreate, since the decoration and grid manager take
     * it. The load task is started last so that recyclerView and loadingBar, which showResults
     * uses, are already assigned.
     */
    private void setupViews() {

        //RV List
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.addItemDecoration(new SpacingDecoration(activity));
        // Lays the categories out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        //Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Menu to Drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        TextView mtitle = (TextView) findViewById(R.id.mtitle);
        // Apply the bold font.
        SpannableString s = new SpannableString(getString(R.string.app_name));
        // The span runs from 0 to the full length, so the bold font covers the whole app name; the
        // exclusive flags keep text later inserted at either edge from taking the font.
        s.setSpan(new FontSpan(this, Constants.boldFontFile), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Update TextView
        mtitle.setText(s);

        TextView msubtitle = (TextView) findViewById(R.id.msubtitle);
        // Apply the light font.
        SpannableString s2 = new SpannableString(getString(R.string.subtitle));
        s2.setSpan(new FontSpan(this, Constants.lightFontFile), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Update TextView
        msubtitle.setText(s2);


        //Loading Bar
        loadingBar = (ProgressBar) findViewById(R.id.progessloading);

        //Load Background
        loadBackground();

        //Configure Collapsing Content View
        setupCollapsingTitle();

        //Load data from Home Page
        new LoadDataTask().execute(getString(R.string.urlHome));

    }

    private void loadBackground() {
        try {
            ImageView background = (ImageView) findViewById(R.id.backgroundInicio);
            // Clearing first cancels any pending load into this view. If anything throws, the
            // stack trace is printed and the background stays unset.
            Glide.clear(background);
            Glide.with(this)
                    .load(R.drawable.background_new)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(background);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the home page data from the URL and shows it in the list.
     */
    private class LoadDataTask extends AsyncTask<String, String, Void> {

        /**
         * Called from doInBackground, so parseCategories runs off the main thread; url[0] is the
         * home URL passed to execute.
         */
        protected Void loadData(String...url) {
            homeData.parseCategories(activity, url[0]);
            return null;
        }

        /**
         * Runs through onPostExecute on the main thread, where touching views is allowed.
         */
        protected void showResults(Void aVoid) {
            adapter = new CategoryAdapter(activity, homeData.categories);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(String... params) {
            return loadData(params);
        }

        protected void onPostExecute(Void aVoid) {
            showResults(aVoid);
        }

    }

    private void setupCollapsingTitle() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // The title starts as a single space and gets the app name only once the bar is nearly
        // collapsed.
        collapsingToolbarLayout.setTitle(" ");
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.setExpanded(true);
        final Typeface typeface = Typeface.createFromAsset(getAssets(), Constants.boldFontPath);
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            // -1 marks the range as not yet measured; it is read on the first offset callback,
            // when the bar has been laid out.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is 0 when fully expanded and falls to -scrollRange when
                // collapsed. With scrollRange 400, an offset of -320 gives 80, which is at most
                // 100, so the title is shown. An offset of -200 gives 200, which clears it only if
                // it was showing, so isShow avoids resetting the title on every callback.
                if (scrollRange + verticalOffset <= 100) {
                    collapsingToolbarLayout.setTitle(getText(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set before setupViews and the load task, which both use it as their Context.
        activity = this;

        //Cast Config
        castManager = new CastHelper(this);

        setupViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_cast, menu);
        // The route button is stored on the helper before showCastOverlay is called on it.
        castManager.menuItem = CastButtonFactory.setUpMediaRouteButton(
                getApplicationContext(), menu, R.id.media_route_menu_item);
        castManager.showCastOverlay();

        return true;
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle display view from item clicked or selected from navigation drawer
        int id = item.getItemId();

        // Built anew for each click; every branch delegates to one of its intent helpers.
        SupportIntents supportIntents = new SupportIntents(this);

        if (id == R.id.nav_settings) {
            supportIntents.openSettings();
        } else if (id == R.id.nav_share) {
            supportIntents.shareApp();
        } else if (id == R.id.nav_like) {
            supportIntents.rateApp();
        } else if (id == R.id.nav_fb) {
            supportIntents.openFacebookGroup();
        } else if (id == R.id.nav_send) {
            supportIntents.sendSupportEmail();
        } else if (id == R.id.nav_send_message) {
            supportIntents.openMessenger();
        } else if (id == R.id.nav_youtube) {
            supportIntents.openYouTubeChannel();
        }
        //Close DrawerLayout
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is closed for every item, including ids none of the branches match, and
        // returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // When the user clicks on the action bar
            case R.id.action_buy_suscription:
                // After starting BuyActivity, control leaves the switch and the superclass result
                // is returned for every item.
                startActivity(new Intent(activity, BuyActivity.class));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume, so the listeners only receive events while
        // the activity is in the foreground.
        castManager.castContext.removeCastStateListener(castManager.stateListener);
        castManager.castContext.getSessionManager().removeSessionManagerListener(castManager.sessionListener,
                CastSession.class);
    }

    @Override
    protected void onResume() {
        // The current session is fetched only when the helper holds none yet. The listeners are
        // added before super.onResume.
        if (castManager.castSession == null) {
            castManager.castSession = CastContext.getSharedInstance(this).getSessionManager()
                    .getCurrentCastSession();
        }
        castManager.castContext.addCastStateListener(castManager.stateListener);
        castManager.castContext.getSessionManager().addSessionManagerListener(castManager.sessionListener,
                CastSession.class);
        super.onResume();
    }
}
