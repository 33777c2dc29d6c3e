/*
 * Shows the signed-in user's details over a background built from their avatar, and offers a
 * subscription purchase. onCreate points the shared PrefsManager at the app's private preferences
 * and sets up a BillingHelper before wiring the buy button, so both are ready when the dialog's
 * accept button runs. The buy button opens a single-choice dialog. Its first option starts an
 * in-app purchase only when PrefsManager holds a non-zero user code. Its second option opens a
 * further dialog built from the viewcuentas layout. The Up button finishes the activity.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import b.a.a.a.a_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.iab.BillingHelper;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.DialogFactory;
import com.ralvodor.tvincaperu.util.FontSpan;
import com.ralvodor.tvincaperu.util.PrefsManager;
import com.ralvodor.tvincaperu.util.UserInfo;

public class BuyActivity extends AppCompatActivity {
  /**
   * Created and set up in onCreate; the accept handler of the buy dialog calls purchase on it.
   */
  BillingHelper billing;
  /**
   * This activity, kept for use as the Context inside anonymous listeners, where this would refer
   * to the listener.
   */
  Activity activity;
  Button buyButton;
  SpannableString nameText;
  SpannableString emailText;

  private void setupToolbar() {
    Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);

    setSupportActionBar(mToolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_buy);
    activity = this;
    UserInfo userInfo = new UserInfo();
    // PrefsManager works through a static prefs field, so it is assigned here before getUserCode
    // is called from the dialog.
    PrefsManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

    billing = new BillingHelper(this);
    // setup runs here, before any click on the buy button can reach purchase.
    billing.setup();

    setupToolbar();

    TextView txtNombreUsuario = (TextView) findViewById(R.id.txtNombreUsuario);
    TextView txtEmailUsuario = (TextView) findViewById(R.id.txtEmailUsuario);
    ImageView imgDetail = (ImageView) findViewById(R.id.buyBackground);

    // Drops any pending Glide request on this view before a new load targets it.
    Glide.clear(imgDetail);

    //username formating
    nameText = new SpannableString(userInfo.getEmail().toUpperCase());
    // The span runs from 0 to the text's length, so it covers all of it; SPAN_EXCLUSIVE_EXCLUSIVE
    // keeps it from growing over text inserted at either end. The name view is filled from the
    // user's email, upper-cased.
    nameText.setSpan(new FontSpan(activity, Constants.boldFontFile), 0, nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtNombreUsuario.setText(nameText);

    //email formating
    emailText = new SpannableString(userInfo.getDisplayName());
    // The same whole-text span, with the light font, is applied to the display name, which goes
    // into the email view.
    emailText.setSpan(new FontSpan(activity, Constants.lightFontFile), 0, emailText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    txtEmailUsuario.setText(emailText);

    // Loads the avatar through Glide with a_2 as its only bitmap transformation, into the
    // background image.
    Glide.with(activity).load(userInfo.getAvatarUri()).bitmapTransform(new Transformation[]{new a_2(this)}).into(imgDetail);

    buyButton = (Button) findViewById(R.id.btnBuySuscription);

    buyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          // The whole dialog build is inside a try, so an exception while creating it is printed
          // instead of leaving the click handler.
          AlertDialog.Builder buyOptionDialog = new DialogFactory(activity).createDialogBuilder();

          // Position 0 is Google Play and position 1 is the bank deposit. The accept handler
          // branches on these exact positions, so reordering the adds changes what each choice
          // does.
          final ArrayAdapter<String> data = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice);
          data.add("Google Play");
          data.add("Depósito por Banco");

          final ListView listView = new ListView(activity);
          listView.setAdapter(data);
          listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
          // Preselects position 0, so accepting without touching the list takes the Google Play
          // path.
          listView.setItemChecked(0, true);

          buyOptionDialog.setTitle(R.string.titleDialogBuy);
          buyOptionDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          });

          buyOptionDialog.setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // getCheckedItemPosition returns ListView.INVALID_POSITION when nothing is checked,
              // which matches neither branch, so the dialog just closes.
              if(listView.getCheckedItemPosition() == 0){
                // A user code of 0 counts as not synced: the purchase is not started and a toast
                // asks the user to sync first.
                if(PrefsManager.getUserCode()!=0){
                  billing.purchase();
                }else{
                  AppUtils.showToast(activity, R.string.mensajeSyncToBuy);
                }
              }else if(listView.getCheckedItemPosition() == 1){
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent because the dialog supplies the container through
                // setView.
                View contentView = inflater.inflate(R.layout.viewcuentas, null);

                AlertDialog.Builder alert = new DialogFactory(activity).createDialogBuilder();

                alert.setView(contentView);

                alert.show();

              }

            }
          });
          // The list is the dialog's only content; the button listeners read its checked position
          // when they are pressed.
          buyOptionDialog.setView(listView);

          buyOptionDialog.show();

        }catch (Exception e){
          e.printStackTrace();
        }

      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    // Only the Up (home) item is handled here: it finishes the activity and consumes the event.
    // Any other item goes to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }
}
