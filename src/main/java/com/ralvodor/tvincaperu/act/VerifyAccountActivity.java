/*
 * Shows the device serial and lets the user verify their account by typing a user code that must
 * match the stored one. On a match, the server's /verifyuser result is saved and MainActivity
 * opens. Other buttons skip to MainActivity, optionally turning off future prompts, or open a
 * Messenger contact, or ask for the code by mail once. On creation a background task reads JSON
 * from a web page. If none of three version fields equals 15, it shows a dialog and, after three
 * seconds, closes this screen and opens the app's Play Store page.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvodor.tvincaperu.MainActivity;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util.ApiClient;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.PrefsManager;
import com.ralvodor.tvincaperu.util.SupportIntents;
import com.ralvodor.tvincaperu.util.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class VerifyAccountActivity extends AppCompatActivity {

    TextView serialText;
    EditText userCodeInput;
    Button saveButton, laterButton;
    /**
     * Holds this activity so the anonymous listeners and the timer task below can pass it as the
     * Activity or Context; inside those classes, plain this would mean the listener.
     */
    Activity activity;
    SupportIntents contactLauncher;

    Button messengerButton, gmailButton;
    CheckBox noAskCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);

        activity = this;
        contactLauncher = new SupportIntents(activity);
        // Points PrefsManager's static prefs at this app's private preferences file, named after
        // the package, before any PrefsManager call in this screen.
        PrefsManager.prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        serialText = (TextView) findViewById(R.id.txtSerial);
        userCodeInput = (EditText) findViewById(R.id.txtinputCodUsuario);

        UserInfo userInfo = new UserInfo();
        serialText.setText(getString(R.string.serial, userInfo.getUid()));

        saveButton = (Button) findViewById(R.id.btnSave);
        laterButton = (Button) findViewById(R.id.btnMasTarde);
        messengerButton = (Button) findViewById(R.id.btnGoMessenger);
        gmailButton = (Button) findViewById(R.id.btnGoGmail);
        noAskCheckBox = (CheckBox) findViewById(R.id.chkNoPreguntar);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String userCode = userCodeInput.getText().toString();
                if (!userCode.isEmpty()) {

                    Integer enteredCode = 0;
                    if(!userCode.equals("")){
                        enteredCode = Integer.parseInt(userCode);
                    }

                    // The parsed number is compared with equals against the stored user code. Only
                    // a match sends the request; anything else shows the incorrect-code toast.
                    if(PrefsManager.getUserCode().equals(enteredCode)){
                        try {

                            JSONObject json = new JSONObject();
                            // The body carries the stored code, not the typed text. A
                            // JSONException from accumulate lands in the outer catch.
                            json.accumulate("CodUsuario", PrefsManager.getUserCode());

                            ApiClient apiClient = new ApiClient(activity);
                            apiClient.sendRequest("/verifyuser", json, new ApiClient.ApiCallback() {
                                @Override
                                public void onResult(Boolean success, JSONObject data) {

                                    // On success the Verificado integer is stored. A missing or
                                    // non-integer value throws into the catch, which stores 0
                                    // instead, and a failed call also stores 0.
                                    if (success) {
                                        try {
                                            PrefsManager.setUserVerified(data.getInt("Verificado"));
                                            // finish() only marks this screen to close, so
                                            // startActivity still runs, and Back from MainActivity
                                            // will not return here.
                                            finish();
                                            startActivity(new Intent(activity, MainActivity.class));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            PrefsManager.setUserVerified(0);
                                            AppUtils.showToast(activity, "Error al sincronizar, intente nuevamente.");
                                        }
                                    }
                                    else {
                                        PrefsManager.setUserVerified(0);
                                        AppUtils.showToast(activity, "Error al sincronizar, intente nuevamente.");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils.showToast(activity, "Error al sincronizar, intente nuevamente.");
                        }
                    } else{
                        AppUtils.showToast(activity, "Código de usuario incorrecto.");
                    }

                }
                else {
                    AppUtils.showToast(activity, "Debe ingresar su código de usuario.");
                }
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ticked box stores false, so the stored value says whether to ask again.
                PrefsManager.setShowAgain(!noAskCheckBox.isChecked());
                finish();
                startActivity(new Intent(activity, MainActivity.class));
            }
        });

        messengerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactLauncher.openMessengerContact();
            }
        });

        gmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set before the request, so the mail request runs at most once while
                // the flag stays true; later taps only show the textSendMail toast.
                if (PrefsManager.getSendMail() == false) {
                    PrefsManager.setSendMail(true);
                    contactLauncher.requestUserCode();
                }
                else {
                    AppUtils.showToast(activity, R.string.textSendMail);
                }
            }
        });

        VersionCheckTask versionCheck = new VersionCheckTask();
        // execute receives this String array as its varargs array, which is why doInBackground can
        // cast params to String[]; only the first element is used.
        versionCheck.execute(new String[]{getString(R.string.weblicence)});
    }

    public class VersionCheckTask extends AsyncTask {

        /**
         * Runs on the worker thread and returns the text of the elements with that tag name. It
         * returns null if the download or parse throws.
         */
        protected String fetchVersionInfo(String... url) {
            String jsonFormat = null;
            try {
                Document doc = Jsoup.connect(url[0]).get();
                jsonFormat = doc.getElementsByTag("content ").text();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonFormat;
        }

        protected void checkVersion(String jsonFormat) {

            // A null fetch result skips the check. Bad JSON or a missing key is caught and also
            // ignored.
            if (jsonFormat != null) {
                try {
                    JSONObject object = new JSONObject(jsonFormat);
                    AppUtils.logDebug(object.toString());

                    // Redirects only when all three fields differ from 15. For example, version
                    // 14, last 15, low 14 does nothing.
                    if (object.getInt("version") != 15 && object.getInt("last") != 15 && object.getInt("low") != 15) {

                        final Timer appclose = new Timer();
                        final ProgressDialog dialog = new ProgressDialog(activity);

                        dialog.setTitle(R.string.redirect);
                        dialog.setMessage(getString(R.string.updateApp));
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        // Fires once after 3000 ms on the Timer's own thread. Cancelling the timer
                        // lets that thread end once the task returns.
                        appclose.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                appclose.cancel();
                                finish();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }, 3000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchVersionInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            checkVersion((String) o);
        }
    }
}
