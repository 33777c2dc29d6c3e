/*
 * Checks for Google Play services before the app continues. makeGooglePlayServicesAvailable
 * returns a task. When it succeeds, the activity starts SplashActivity and finishes. When it
 * fails, the activity shows a toast, opens the Play Store page of the Google Play services package
 * and finishes. Either way, this screen closes once the task completes.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.Constants;

public class InitActivity extends AppCompatActivity
{  Activity activity;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        activity = this;

        // The listener runs once the check is done, which can include the user answering a system
        // dialog about Play services.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                  @Override
                  public void onComplete(@NonNull Task<Void> task) {
                    Log.i(Constants.appName, "onComplete: Done");
                    if (task.isSuccessful()) {
                      // Google Play services are available, continue to the splash screen.
                      Log.i(Constants.appName, "onComplete: Starting" + Constants.appName);
                      activity.startActivity(new Intent(InitActivity.this, SplashActivity.class));
                      activity.finish();
                    } else {
                      AppUtils.showToast(activity,"Esta aplicación no se ejecutará a menos que actualice los servicios de Google. Gracias.");
                      Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.google.android.gms"));
                      activity.startActivity(goToMarket);
                      activity.finish();
                    }
                  }
                });
  }

}
