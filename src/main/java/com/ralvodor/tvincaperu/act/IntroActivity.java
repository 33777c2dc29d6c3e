/*
 * Shows four intro slides with a fade animation, then leaves for the next screen. Skip, done and
 * the getStarted view handler all end in navigateNext. It opens MainActivity when
 * PrefsManager.getValidKeys() is true and InicioActivity otherwise, then finishes the intro.
 */
package com.ralvodor.tvincaperu.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro;
import com.ralvodor.tvincaperu.MainActivity;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util.PrefsManager;

public class IntroActivity extends AppIntro {

    @Override
    public void onSkipPressed(Fragment fragment) {
        super.onSkipPressed(fragment);
        this.navigateNext();
    }

    @Override
    public void onDonePressed(Fragment fragment) {
        super.onDonePressed(fragment);
        this.navigateNext();
    }

    public void getStarted(View v) {
        this.navigateNext();
    }

    public void navigateNext() {
        // The static prefs field is assigned here, before getValidKeys is read, so the check uses
        // this package's private preferences file.
        PrefsManager.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (PrefsManager.getValidKeys()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, InicioActivity.class);
            startActivity(intent);
        }
        // finish removes the intro from the back stack, so back from the next screen does not
        // return to the slides.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlide(SampleSlide.newInstance(R.layout.intro));
        addSlide(SampleSlide.newInstance(R.layout.intro2));
        addSlide(SampleSlide.newInstance(R.layout.intro3));
        addSlide(SampleSlide.newInstance(R.layout.intro4));
        setFadeAnimation();
    }
}
