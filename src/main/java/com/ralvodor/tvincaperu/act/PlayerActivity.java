/*
 * Plays one stream chosen by the launching intent and shows a banner ad to users without a
 * license. onCreate reads the stream's name, url, category, mime and flags from intent extras and
 * drives StreamPlayer through init, start, load and play in that order. The pause, resume and stop
 * lifecycle callbacks forward to the player and the banner, each behind a null check.
 * ImmersiveHelper's hide task is posted again whenever the window regains focus or a volume key is
 * pressed.
 */
package com.ralvodor.tvincaperu.act;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.player.StreamPlayer;
import com.ralvodor.tvincaperu.util.ImmersiveHelper;
import com.ralvodor.tvincaperu.util.PrefsManager;

public class PlayerActivity extends AppCompatActivity {
    /**
     * Static fields are shared by every instance, and each onCreate overwrites them from its own
     * intent.
     */
    static Integer codStream;
    static String category;
    static String type;
    static boolean isAndroid;

    StreamPlayer player;
    String url , name, mime;
    AdView bannerAd;
    private Handler handler;
    private ImmersiveHelper controlsHider;

    private void loadBanner(){
        if(!PrefsManager.hasLicense()){
            // bannerAd is assigned only here, so it stays null when a license exists; onPause,
            // onResume and onDestroy check it before use.
            bannerAd = (AdView)  findViewById(R.id.BannerReproductor);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("A7574C5D90A5955BEEFD27FB9E353250")
                    .build();

            bannerAd.loadAd(adRequest);

        }
    }

    /**
     * Any exception from building or showing the toast is caught and printed, so callers never get
     * it back.
     */
    public static void showSignalError(Context context) {
        try {
            Toast.makeText(context, "No se encontró la señal", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // Assigned before loadBanner because hasLicense is a PrefsManager call.
        PrefsManager.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        loadBanner();

        handler = new Handler();
        controlsHider = new ImmersiveHelper(this);
        player = new StreamPlayer(this);
        player.init(true);

        category =  getIntent().getStringExtra("getCategoria");
        type =  getIntent().getStringExtra("getType");
        // Defaults to 0 when the extra is absent; the getStringExtra calls around it return null
        // for missing keys instead.
        codStream = getIntent().getIntExtra("getCodStream",0);
        name =  getIntent().getStringExtra("getName");
        url =  getIntent().getStringExtra("getUrl");
        mime= getIntent().getStringExtra("getMime");
        isAndroid= getIntent().getBooleanExtra("isAndroid",false);

        // A playback failure, such as a bad url or a null extra, shows the no-signal message.
        try {
            player.start(true);
            player.load(name, category);
            player.play(url, isAndroid);
        } catch (Exception ex) {
            ex.printStackTrace();
            showSignalError(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // The hide task runs 500 ms later rather than at once. The key still goes to super, so
            // volume handling goes on as usual.
            handler.postDelayed(controlsHider.hideUiTask, 500);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null){
            player.pause();
        }
        if (bannerAd != null) {
            bannerAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
        // loadBanner runs only in onCreate, so a license that appears later is handled here by
        // destroying and hiding the banner.
        if (PrefsManager.hasLicense()) {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd.setVisibility(View.GONE);
            }
        }
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // onPause has already called pause by now, so the player sees pause and then stop.
            player.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // post queues the hide task on the main looper, so it runs after this focus callback
            // returns.
            handler.post(controlsHider.hideUiTask);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
