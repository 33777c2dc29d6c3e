/*
 * Shows each category as a card in a RecyclerView and opens the channel screen for a tapped
 * category that is available. For users who are not verified, the constructor loads an
 * interstitial ad. A tap then shows the ad if it is ready, and the channel screen opens only when
 * the ad closes, after which the next ad is requested. The click handler and the ad callback
 * communicate through the canalIntent field.
 */
package com.ralvodor.tvincaperu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.act.CanalActivity;
import com.ralvodor.tvincaperu.model.Category;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.PrefsManager;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder>{
    /**
     * Holds the intent built by the most recent tap. The click handler sets it before show(), and
     * startCanal reads it from onAdClosed, so the screen opened is always the last category
     * tapped.
     */
    private Intent canalIntent;
    private Activity activity;
    private List<Category>items;
    /**
     * Stays null for verified users, and every use checks for that.
     */
    private InterstitialAd interstitial;

    public static class CategoryHolder extends RecyclerView.ViewHolder{
        CardView cardView;
        TextView name;
        ImageView image;
        CategoryHolder(View v){
            super(v);
            cardView=(CardView)v.findViewById(R.id.cvtype);
            name=(TextView)v.findViewById(R.id.name);
            image=(ImageView)v.findViewById(R.id.typeimagen);
        }
    }
    public CategoryAdapter(Activity activity, List<Category>items){
        this.activity=activity;
        this.items=items;
        // Assigns the same static app-private prefs as the channel adapter, which getUserVerified
        // then reads.
        PrefsManager.prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        if(!PrefsManager.getUserVerified()){
            //Anuncio a Intersticial
            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(activity.getString(R.string.CategoriesFromChanels));
            requestAd();
        }
    }

    /**
     * Preloads one ad; isLoaded stays false until loading finishes, and taps in the meantime skip
     * the ad.
     */
    private void requestAd(){
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requires canalIntent to have been set by a tap first.
     */
    private void startCanal(){
        activity.startActivity(canalIntent);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categoria, parent, false);
        CategoryHolder typeHolder=new CategoryHolder(v);
        return typeHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        try {
            if(interstitial!=null) {
                // Every bind replaces the listener with an equivalent one. Because it reads the
                // field rather than captured values, whichever is set last behaves the same.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Opening the screen before requesting a fresh ad keeps navigation
                        // immediate, and the reload lets a later tap show another ad.
                        startCanal();
                        requestAd();
                    }
                });
            }
            Typeface tf = Typeface.createFromAsset(activity.getAssets(),Constants.boldFontPath);
            holder.name.setText(items.get(position).getName());
            holder.name.setTypeface(tf);

            Glide.clear(holder.image);
            Glide.with(activity).load(items.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.image);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unavailable category only shows a Snackbar; no intent is built and no ad
                    // is shown.
                    if (!items.get(holder.getAdapterPosition()).getAvailable()) {
                        Snackbar.make(v, activity.getString(R.string.textNotAvailable), Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    } else {
                        canalIntent = new Intent(activity, CanalActivity.class);
                        canalIntent.putExtra("getName", items.get(holder.getAdapterPosition()).getName());
                        canalIntent.putExtra("getUrl", items.get(holder.getAdapterPosition()).getUrl());
                        canalIntent.putExtra("getImageDetail", items.get(holder.getAdapterPosition()).getImageDetail());
                        // A null interstitial marks a verified user, who goes straight to the
                        // screen.
                        if(interstitial!=null) {
                            // When an ad is loaded, show() runs instead of startCanal here. The
                            // screen is then opened only from the listener's onAdClosed() callback.
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            } else {
                                // If the ad has not finished loading, the user is not kept waiting
                                // and the screen opens at once.
                                startCanal();
                            }
                        }else{
                            startCanal();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the live list that positions index.
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only defers to the base class.
        super.onAttachedToRecyclerView(recyclerView);
    }
}
