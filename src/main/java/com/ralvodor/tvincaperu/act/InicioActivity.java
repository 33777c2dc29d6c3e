/*
 * Greets the user by email, offers links to a Google+ community and a Facebook post, and gates
 * entry on a typed key. The save button strips whitespace from the input and compares it,
 * lower-cased, with Constants.siteDomain. On a match, accepting a reminder dialog stores the
 * valid-keys flag, finishes this screen and opens MainActivity for verified users or
 * VerifyAccountActivity otherwise.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvodor.tvincaperu.MainActivity;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.DialogFactory;
import com.ralvodor.tvincaperu.util.PrefsManager;
import com.ralvodor.tvincaperu.util.SupportIntents;
import com.ralvodor.tvincaperu.util.UserInfo;

public class InicioActivity extends AppCompatActivity {
  Activity activity;
  TextView keyInput;
  Button buttonFacebook,saveButton, googlePlusButton;
  TextView txtSaludo;
  SupportIntents supportIntents;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inicio);
    activity = this;

    supportIntents = new SupportIntents(this);

    // Set before the save handler reads and writes through PrefsManager.
    PrefsManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

    txtSaludo = (TextView) findViewById(R.id.txtSaludo);
    keyInput =(TextView) findViewById(R.id.txtInputKey);
    googlePlusButton = (Button)findViewById(R.id.btnGoGooglePlus);
    buttonFacebook = (Button)findViewById(R.id.btnGoFacebook);
    saveButton = (Button) findViewById(R.id.btnSaveData);

    UserInfo userInfo = new UserInfo();
    // The UserSaludo string resource is formatted with the email as its argument.
    String frase = getString(R.string.UserSaludo,userInfo.getEmail());
    txtSaludo.setText(frase);

    googlePlusButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        supportIntents.openGooglePlusCommunity();
      }
    });

    buttonFacebook.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        supportIntents.openFacebookPost();
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The character class matches whitespace, the no-break space and also a literal "|". For
        // example, " a b|c " becomes "abc".
        String inputKey = keyInput.getText().toString().replaceAll("[\\s|\u00A0]+", "");
        // Only the input is lower-cased, so an input in any case matches only when siteDomain is
        // itself all lower case.
        if(Constants.siteDomain.equals(inputKey.toLowerCase())) {
          new DialogFactory(activity).createDialogBuilder(R.style.MyAlertDialogStyle)
                  .setTitle(R.string.action_recuerda)
                  .setMessage(getString(R.string.msjdialogInicio))
                  .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      // The flag is stored before this screen finishes and the next one starts.
                      PrefsManager.setValidKeys(Boolean.valueOf(true));
                finish();
                // Verified users go straight to MainActivity; others go to VerifyAccountActivity.
                if(PrefsManager.getUserVerified()){
                  Intent intent = new Intent(activity, MainActivity.class);
                  startActivity(intent);
                }else{
                  Intent intent = new Intent(activity, VerifyAccountActivity.class);
                  startActivity(intent);
                }
                    }
                  })
                  .show();
        }else{
          // Shown for any mismatch, including empty input.
          AppUtils.showToast(activity,"Link de canales no válida");
        }
      }
    });

  }

}
