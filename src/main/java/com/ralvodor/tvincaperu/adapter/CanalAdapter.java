/*
 * Shows each channel as a card in a RecyclerView and turns a tap into playback. Tapping a card
 * opens a dialog listing that channel's stream sources, with the first source preselected.
 * Pressing play calls openPlayer. openPlayer picks the cast screen or the local player depending
 * on whether a Cast session is active, and sends "gold" streams without a license to the purchase
 * screen instead. For other streams it shows the shared spinner and calls resolveStream.
 * resolveStream turns the source URL into a playable one according to the stream's mime tag, then
 * hides the spinner and starts the chosen screen. The constructor must run before any click,
 * because it assigns PrefsManager.prefs, which openPlayer's license check runs against.
 */
package com.ralvodor.tvincaperu.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.cast.framework.CastContext;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.act.BuyActivity;
import com.ralvodor.tvincaperu.act.CanalActivity;
import com.ralvodor.tvincaperu.act.ChromeCastActivity;
import com.ralvodor.tvincaperu.act.PlayerActivity;
import com.ralvodor.tvincaperu.model.Channel;
import com.ralvodor.tvincaperu.model.StreamSource;
import com.ralvodor.tvincaperu.scraper.DailymotionResolver;
import com.ralvodor.tvincaperu.scraper.EmbedResolver;
import com.ralvodor.tvincaperu.scraper.ScriptFileResolver;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.DialogFactory;
import com.ralvodor.tvincaperu.util.PrefsManager;

import java.util.List;

public class CanalAdapter extends RecyclerView.Adapter<CanalAdapter.CanalHolder>{
    /**
     * The host screen supplies the context for strings, dialogs and starting screens. It also
     * holds the toolbar_layout whose title is sent as the category.
     */
    private CanalActivity activity;
    /**
     * Adapter positions index straight into this list, and each channel's sources list feeds the
     * stream dialog.
     */
    private List<Channel> items;
    /**
     * One spinner is shared by all rows. openPlayer shows it before resolving, and only the URL
     * callbacks in resolveStream hide it.
     */
    private ProgressDialog progress;

    /**
     * Caches the card, name, stream count and image views of one item_canal row, so binding does
     * no lookups.
     */
    public static class CanalHolder extends RecyclerView.ViewHolder{
        CardView cardView;
        TextView name;
        TextView streamCount;
        ImageView image;
        CanalHolder(View v){
            super(v);
            cardView=(CardView)v.findViewById(R.id.cvcanal);
            name=(TextView)v.findViewById(R.id.name);
            streamCount=(TextView)v.findViewById(R.id.streams);
            image=(ImageView)v.findViewById(R.id.streamimagen);
        }
    }
    public CanalAdapter(CanalActivity activity, List<Channel>items){
        this.activity=activity;
        this.items=items;
        progress=new ProgressDialog(activity);
        progress.setMessage(activity.getString(R.string.cargando));
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
        // Points the static shared prefs at the app-private file named after the package. Each new
        // adapter reassigns the same file.
        PrefsManager.prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The player screen starts only once a URL is in "getUrl". For the three resolver tags that
     * happens asynchronously inside the callback; for any other tag it happens at once.
     */
    private void resolveStream(final Intent intent) {
        String url = intent.getStringExtra("getStream");
        // A switch on a String dereferences it, so an intent without a "getMime" extra throws a
        // NullPointerException here.
        switch (intent.getStringExtra("getMime")) {
            case "mips":
                System.out.println("URL_STREAM " + url);
                new EmbedResolver(activity, url, "").resolve(new EmbedResolver.UrlCallback() {
                    @Override
                    public void onUrlFound(String url) {
                        // The callback's url parameter shadows the outer one, so the resolved URL,
                        // not the page URL, is what reaches the player.
                        intent.putExtra("getUrl", url);
                        // The isShowing check means dismiss runs only while the spinner is up.
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        activity.startActivity(intent);
                    }
                });
                break;

            case "latinoWeb":
                new ScriptFileResolver(activity, url, "").resolve(new ScriptFileResolver.UrlCallback() {
                    @Override
                    public void onUrlFound(String url) {
                        intent.putExtra("getUrl", url);
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        activity.startActivity(intent);
                    }
                });
                break;

            case "dailymotion":
                new DailymotionResolver(activity, url, "").resolve(new DailymotionResolver.UrlCallback() {
                    @Override
                    public void onUrlFound(String url) {
                        intent.putExtra("getUrl", url);
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                        activity.startActivity(intent);
                    }
                });
                break;
            default:
                // Unknown or plain mime tags hand the stream URL to the player unchanged.
                intent.putExtra("getUrl", url);
                if (progress.isShowing()) {
                    progress.dismiss();
                }
                activity.startActivity(intent);
                break;
        }
    }

    private void openPlayer(Channel channel, StreamSource stream, String connectionType){
        CollapsingToolbarLayout collapsingToolbarLayout=(CollapsingToolbarLayout)activity.findViewById(R.id.toolbar_layout);
        Intent intent;

        // "tv" opens the cast screen; any other value, including "mobile", opens the local player.
        if (connectionType.equals("tv")) {
                intent = new Intent(activity, ChromeCastActivity.class);
        } else {
            intent = new Intent(activity, PlayerActivity.class);
        }

        // The category name is read from the host screen's collapsing toolbar title at the moment
        // of the tap.
        intent.putExtra("getCategoria", collapsingToolbarLayout.getTitle());
        intent.putExtra("getName",channel.getName());
        intent.putExtra("getImagen",channel.getImage());
        intent.putExtra("getType",stream.getType());
        intent.putExtra("getCodStream",stream.getCodStream());
        intent.putExtra("getStream",stream.getUrl());
        intent.putExtra("getMime",stream.getMime());

        // A gold stream without a license opens BuyActivity and skips both the spinner and
        // resolving. Any other type is resolved straight away.
        if (stream.getType().equals("gold")) {
            if (PrefsManager.hasLicense()) {
                progress.show();
                resolveStream(intent);
            } else {
                activity.startActivity(new Intent(activity, BuyActivity.class));
            }
        } else {
            progress.show();
            resolveStream(intent);
        }
    }

    @Override
    public CanalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // keeping the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_canal, parent, false);
        CanalHolder canalHolder=new CanalHolder(v);
        return canalHolder;
    }

    @Override
    public void onBindViewHolder(final CanalHolder holder, int position) {
        try {
            Typeface tf = Typeface.createFromAsset(activity.getAssets(),Constants.boldFontPath);
            holder.name.setText(items.get(position).getName());
            // The count of sources fills the seniales format string; a channel with 3 sources
            // shows that string with 3.
            holder.streamCount.setText(activity.getString(R.string.seniales,items.get(position).getSources().size()));
            holder.name.setTypeface(tf);

            // Clearing first cancels any pending load on a recycled ImageView, so an earlier row's
            // image cannot land on this one.
            Glide.clear(holder.image);
            Glide.with(activity).load(items.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);

            // The try around binding does not cover this listener or the dialog button, since they
            // run later. An exception in them is not caught here.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The channel is looked up by getAdapterPosition at click time rather than by
                    // the bound position, so it follows rows that have moved.
                    final StreamAdapter streamAdapter = new StreamAdapter(
                            activity,
                            0,
                            items.get(holder.getAdapterPosition()).getSources()
                    );

                    streamAdapter.notifyDataSetChanged();

                    final ListView listView = new ListView(activity);
                    listView.setAdapter(streamAdapter);
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    // Checking row 0 up front means getCheckedItemPosition returns 0 when play is
                    // pressed without a choice.
                    listView.setItemChecked(0, true);
                    AlertDialog.Builder builder = new DialogFactory(activity).createDialogBuilder();
                    builder.setView(listView);
                    builder.setTitle(R.string.selectStream);
                    builder.setPositiveButton(R.string.play, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any live Cast session selects the cast screen.
                            String connectionType = CastContext.getSharedInstance(activity).getSessionManager().getCurrentCastSession() != null
                                    ? "tv"
                                    : "mobile";

                            openPlayer(
                                    items.get(holder.getAdapterPosition()),
                                    items.get(holder.getAdapterPosition()).getSources().get(listView.getCheckedItemPosition()),
                                    connectionType
                            );
                        }
                    });

                    // The dialog built by create() is discarded; show() builds and shows its own.
                    builder.create();
                    builder.show();
                }
            });
        } catch (Exception e) {
            // Binding errors are only logged, so the row may stay partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so changes to it need a notify call to show.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to the base class.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
