/*
 * Signs the user in with Google or Facebook through Firebase, registers the user with the backend,
 * checks a license or an in-app subscription and then opens the next screen. Both sign-in buttons
 * need the terms checkbox ticked. Google returns through onActivityResult and Facebook through its
 * callback, and each hands a credential to firebaseAuth. authListener is added in onStart and
 * removed in onStop; it reacts to a signed-in user by calling syncUser or routeAfterLogin. For an
 * active user, routeAfterLogin checks the server license or sets up billing, and those branches
 * lead to goToNextScreen, which chooses the screen from stored flags.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.ralvodor.tvincaperu.MainActivity;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.iab.IabHelper;
import com.ralvodor.tvincaperu.iab.IabResult;
import com.ralvodor.tvincaperu.iab.Inventory;
import com.ralvodor.tvincaperu.iab.Purchase;
import com.ralvodor.tvincaperu.iab.PurchaseVerifier;
import com.ralvodor.tvincaperu.util.ApiClient;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.DialogFactory;
import com.ralvodor.tvincaperu.util.FontSpan;
import com.ralvodor.tvincaperu.util.PrefsManager;
import com.ralvodor.tvincaperu.util.UserInfo;

import java.util.Arrays;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used as the Context inside anonymous listeners, where this would
     * mean the listener object.
     */
    Activity activity;
    CallbackManager callbackManager;
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate. goToNextScreen clears the stored flag, but this copy keeps the value
     * read at start.
     */
    Boolean firstRun;
    SignInButton signInButton;
    CheckBox termsCheckBox, facebookCheckBox;
    TextView termsText;
    LinearLayout loginLayout, footerLayout;
    ProgressBar progressBar;


    /**
     * Created in initBilling; disposed and set to null in onDestroy.
     */
    IabHelper iabHelper;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authListener;

    /**
     * Built with enableAutoManage, so its connection follows this activity's lifecycle, and
     * connection failures only show a toast.
     */
    private GoogleApiClient googleClient;
    /**
     * Runs after billing setup. A null iabHelper means the helper is no longer held, so the result
     * is dropped. A failed query only logs, keeps the stored flag and still calls goToNextScreen.
     */
    IabHelper.InventoryListener inventoryListener = new IabHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (iabHelper == null) {
                return;
            }
            if (result.isFailure()) {
                Log.d(Constants.appName, "Failed to query inventory: " + result);
                goToNextScreen();
            } else {
                // Only the monthly plan is looked up. A missing purchase, or one that fails
                // PurchaseVerifier.verify, stores false.
                Purchase purchaseMonth = inventory.getPurchase(Constants.monthlyPlan);
                PrefsManager.setSuscriptionGoogle((purchaseMonth != null && PurchaseVerifier.verify(purchaseMonth)));
                goToNextScreen();
            }
        }
    };

    /**
     * Only the false branch of task.isSuccessful() is handled here. The rest of the flow runs in
     * authListener, which is handed to firebaseAuth in onStart.
     */
    private void signInWithFacebook(AccessToken token) {
        // Firebase takes the Facebook access token string and signs in with it.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(@NonNull Task<Object> task) {
                        if (!task.isSuccessful()) {
                            hideProgress();
                            AppUtils.showToast(activity, "Authentication failed.");
                        }
                    }
                });
    }

    /**
     * Same pattern as the Facebook path: this handles the false branch of task.isSuccessful()
     * only, and authListener carries the flow on.
     */
    private void signInWithGoogle(GoogleSignInAccount account) {
        // The second argument, the access token, is null; only the ID token is used, which
        // setupGoogleSignIn asks for through requestIdToken.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<Object>() {
                    @Override
                    public void onComplete(@NonNull Task<Object> task) {
                        if (!task.isSuccessful()) {
                            hideProgress();
                            AppUtils.showToast(activity, "Authentication failed.");
                        }
                    }
                });
    }

    /**
     * Looks up views, creates the Firebase auth listener and sets click handlers. The
     * facebookCheckBox handler uses signInButton, which is assigned later in setupGoogleSignIn, so
     * it works only once onCreate has finished.
     */
    private void bindViews() {
        termsCheckBox = (CheckBox) findViewById(R.id.chkTerminos);
        facebookCheckBox = (CheckBox) findViewById(R.id.chkFacebook);
        termsText = (TextView) findViewById(R.id.txtTerminos);
        footerLayout = (LinearLayout) findViewById(R.id.layoutfotter);
        loginLayout = (LinearLayout) findViewById(R.id.layoutLogin);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // onStart adds authListener to this instance, so bindViews must run in onCreate before
        // onStart.
        firebaseAuth = FirebaseAuth.getInstance();
        // This listener drives the flow. When firebaseAuth.getCurrentUser() is non-null, the login
        // UI is swapped for the progress bar. It then routes at once if the user is already synced,
        // or syncs first. Otherwise the login UI is shown again.
        authListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() != null) {
                    footerLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    if (PrefsManager.isUserSynced()) {
                        routeAfterLogin();
                    } else {
                        syncUser();
                    }
                } else {
                    footerLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            }
        };

        TextView mTitle = (TextView) findViewById(R.id.mtitle);
        SpannableString s = new SpannableString(getString(R.string.app_name));
        // The bold font span covers the whole title, from index 0 to its length;
        // EXCLUSIVE_EXCLUSIVE stops it from spreading to text inserted at either end.
        s.setSpan(new FontSpan(this, Constants.boldFontFile), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitle.setText(s);

        termsText.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             AlertDialog.Builder builder = new DialogFactory(activity).createDialogBuilder(R.style.MyAlertDialogStyle);
                                             // Not cancelable, so the dialog closes only through
                                             // its buttons, and only the accept button ticks the
                                             // terms checkbox.
                                             builder.setCancelable(false);
                                             WebView wv = new WebView(activity);
                                             wv.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                             // The page address is the urlFireBase string resource
                                             // with the policy page name appended.
                                             wv.loadUrl(getString(R.string.urlFireBase) + "politics-of-stream.html");
                                             builder.setView(wv);
                                             builder.setPositiveButton(R.string.acceptYes, new DialogInterface.OnClickListener() {
                                                 @Override
                                                 public void onClick(DialogInterface dialog, int which) {
                                                     termsCheckBox.setChecked(true);
                                                 }
                                             });
                                             builder.setNegativeButton(R.string.acceptNot, null);
                                             builder.show();
                                         }
                                     }
        );

        facebookCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (facebookCheckBox.isChecked()) {
                    signInButton.setVisibility(View.VISIBLE);
                } else {
                    signInButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupGoogleSignIn() {
        // requestIdToken with the web client id makes the signed-in account carry the ID token
        // that signInWithGoogle sends to Firebase.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        googleClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        AppUtils.showToast(activity, "Google Play Services error. ");
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsCheckBox.isChecked()) {
                    // The progress dialog opens before the Google screen, and hideProgress on
                    // failure or goToNextScreen closes it later.
                    showProgress();
                    startGoogleSignIn();
                } else {
                    AppUtils.showToast(activity, R.string.msjTerminos);
                }
            }
        });
    }

    private void setupFacebookLogin() {
        Button customLoginButton = (Button) findViewById(R.id.custom_fb_button);
        final LoginButton loginButton = (LoginButton) findViewById(R.id.login_button);

        // Asks Facebook only for the email and public profile permissions.
        loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));

        customLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (termsCheckBox.isChecked()) {
                    // The click is forwarded to the SDK's LoginButton so the terms check runs
                    // first. This path does not open the progress dialog.
                    loginButton.performClick();
                } else {
                    AppUtils.showToast(activity, R.string.msjTerminos);
                }
            }
        });

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                signInWithFacebook(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                hideProgress();
                AppUtils.showToast(activity, "Authentication Cancel.");
            }

            @Override
            public void onError(FacebookException exception) {
                hideProgress();
                AppUtils.showToast(activity, "Authentication failed.");
            }
        });
    }

    private void startGoogleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient);
        // The result comes back to onActivityResult under the same request code.
        startActivityForResult(signInIntent, Constants.signInRequestCode);
    }

    private void hideProgress() {
        // The isShowing guard makes this a no-op when the dialog is closed, as on the Facebook
        // path, which never opens it.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Sends the signed-in user's profile and device details to /inituser. It runs only when a user
     * token is stored and UserInfo has a display name. When either is missing, or when the server
     * reports failure, it stores synced as false, shows a message and closes the progress dialog.
     * On success it stores the user code, state and verified flag, marks the user synced and goes
     * on in routeAfterLogin.
     */
    private void syncUser() {
        try {
            if (!PrefsManager.getUserToken().equals("")) {
                final UserInfo userInfo = new UserInfo();
                JSONObject parameters = new JSONObject();

                if (userInfo.getDisplayName() != null) {
                    // Each key is added once to a fresh object, so accumulate acts like put here.
                    parameters.accumulate("Nombre", userInfo.getDisplayName());
                    parameters.accumulate("Foto", userInfo.getPhotoUri());
                    parameters.accumulate("Proveedor", userInfo.getProviderId());
                    parameters.accumulate("Email", userInfo.getEmail());
                    parameters.accumulate("IdProveedor", userInfo.getProviderUid());
                    parameters.accumulate("Uid", userInfo.getUid());
                    parameters.accumulate("Token", PrefsManager.getUserToken());
                    parameters.accumulate("Modelo", Build.MODEL);
                    parameters.accumulate("Version", Build.VERSION.RELEASE);
                    parameters.accumulate("Manufacturer", Build.MANUFACTURER);

                    ApiClient client = new ApiClient(activity);
                    client.sendRequest("/inituser", parameters, new ApiClient.ApiCallback() {
                        @Override
                        public void onResult(Boolean success, JSONObject result) {
                            if (success) {
                                try {
                                    // getInt and getString throw when a field is missing or has
                                    // the wrong type; the catch below then stores synced as false
                                    // and shows a message.
                                    PrefsManager.setUserCode(result.getInt("CodUsuario"));
                                    PrefsManager.setUserState(result.getString("Estado"));
                                    PrefsManager.setUserVerified(result.getInt("Verificado"));
                                    PrefsManager.setUserSynced(true);

                                    routeAfterLogin();
                                } catch (Exception ex) {
                                    AppUtils.showToast(activity, R.string.nosyncUser);
                                    PrefsManager.setUserSynced(false);
                                    ex.printStackTrace();
                                }
                            } else {
                                PrefsManager.setUserSynced(false);
                                AppUtils.showToast(activity, R.string.nosyncUser);
                                hideProgress();
                            }
                        }
                    });
                } else {
                    PrefsManager.setUserSynced(false);
                    AppUtils.showToast(activity, R.string.noemail);
                    hideProgress();
                }
            } else {
                PrefsManager.setUserSynced(false);
                AppUtils.showToast(activity, R.string.notoken);
                hideProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A license type of 1 goes to the server license check, and any other value goes to Google
     * Play billing. A user who is not active gets only a toast, and the flow stops here.
     */
    private void routeAfterLogin() {
        if (PrefsManager.isUserActive()) {
            if (PrefsManager.getLicenseType() == 1) {
                checkSubscription();
            } else {
                initBilling();
            }
        } else {
            AppUtils.showToast(activity, R.string.UserBlocked);
        }
    }

    private void checkSubscription() {
        // An empty getUserFhEnd value resets the license type to 0 and falls back to billing.
        if (!PrefsManager.getUserFhEnd().equals("")) {
            ApiClient.checkLicense(activity, new ApiClient.ApiCallback() {
                @Override
                public void onResult(Boolean success, JSONObject result) {
                    // Moves on whatever success or result holds.
                    goToNextScreen();
                }
            });
        } else {
            PrefsManager.setLicenseType(0);
            initBilling();
        }
    }

    private void initBilling() {
        try {
            // A new helper is built with the keyPublic string resource. A failure in construction
            // or in setup stores no Google subscription and still moves on.
            iabHelper = new IabHelper(activity, getString(R.string.keyPublic));
            iabHelper.startSetup(new IabHelper.SetupListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (result.isSuccess()) {
                        // The inventory query starts only after setup succeeds, and its result
                        // arrives in inventoryListener.
                        iabHelper.queryInventoryAsync(inventoryListener);
                    } else {
                        PrefsManager.setSuscriptionGoogle(false);
                        goToNextScreen();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            PrefsManager.setSuscriptionGoogle(false);
            goToNextScreen();
        }
    }

    /**
     * Routes from stored flags. A first run opens the intro and clears the flag. Otherwise,
     * without valid keys it opens InicioActivity. With valid keys it opens MainActivity, unless
     * the user is unverified and getShowAgain is true, which opens VerifyAccountActivity. Example:
     * firstRun false, valid keys true, verified false, showAgain false gives MainActivity.
     */
    public void goToNextScreen() {
        hideProgress();
        // finish only marks the activity to close, so the startActivity calls below still launch.
        finish();
        // Uses the copy read in onCreate, so the intro still shows on this pass after
        // setIsFirst(false) below.
        if (firstRun) {
            PrefsManager.setIsFirst(false);
            Intent intent = new Intent(activity, IntroActivity.class);
            startActivity(intent);
        } else {
            if (PrefsManager.getValidKeys()) {
                if (PrefsManager.getUserVerified()) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                } else if (PrefsManager.getShowAgain()){
                    Intent intent = new Intent(activity, VerifyAccountActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(activity, InicioActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.signInRequestCode) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // On success, signInWithGoogle hands the account to Firebase and authListener
            // continues the flow.
            if (result.isSuccess()) {
                signInWithGoogle(result.getSignInAccount());
            } else {
                hideProgress();
                AppUtils.showToast(activity, "Error result Google ");
            }
        } else {
            // Any other request code goes to the Facebook CallbackManager, which delivers
            // LoginButton results to the callback registered in setupFacebookLogin.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is set up before setContentView inflates the layout holding the Facebook
        // LoginButton. callbackManager is created before setupFacebookLogin registers with it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        setContentView(R.layout.activity_splash);
        activity = this;

        // Assigned before getIsFirst and before any listener calls PrefsManager.
        PrefsManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        firstRun = PrefsManager.getIsFirst();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.cargando));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // Touches outside the dialog do not close it, so it stays up until hideProgress is called.
        progressDialog.setCanceledOnTouchOutside(false);

        bindViews();
        setupGoogleSignIn();
        setupFacebookLogin();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Firebase calls a newly added listener with the current state, so a user already signed
        // in moves on without pressing a button.
        firebaseAuth.addAuthStateListener(authListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener in onStop keeps sign-in changes from driving this screen while it
        // is not visible.
        if (authListener != null) {
            firebaseAuth.removeAuthStateListener(authListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iabHelper != null) {
            iabHelper.dispose();
            // Setting the field to null here is what the check at the top of inventoryListener
            // looks for.
            iabHelper = null;
        }
    }
}
