/*
 * Lists three settings built from the arrSettingsT titles and arrSettingsM subtitles, and acts on
 * taps by position. Position 0 syncs the subscription. Unless PrefsManager reports a Google
 * subscription, it posts the user code to /getsuscription under a progress dialog and stores the
 * returned license type. For type 1 it also stores the end date and runs ApiClient.checkLicense,
 * showing its title and message. Position 1 opens BuyActivity and position 2 logs out through
 * AppUtils. PrefsManager's static prefs field is set first in onCreate because these handlers read
 * and write through it.
 */
package com.ralvodor.tvincaperu.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util.ApiClient;
import com.ralvodor.tvincaperu.util.AppUtils;
import com.ralvodor.tvincaperu.util.PrefsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ConfiguracionActivity extends AppCompatActivity {
  Activity activity;
  ListView settingsList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_configuracion);
    activity = this;
    PrefsManager.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    settingsList = (ListView) findViewById(R.id.lstConfiguracion);

    // Each row is a map keyed text1 and text2, which the adapter binds to the two-line layout's
    // text1 and text2 views.
    List<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

    HashMap<String, String> map = new HashMap<String, String>();

    // Loops over the title array's length and reads the message array at the same index i.
    // arrSettingsM therefore needs at least as many entries as arrSettingsT, or this throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < getResources().getStringArray(R.array.arrSettingsT).length; i++) {
      // A new map for each row; reusing one map would make every row show the last entry.
      map = new HashMap<String, String>();
      map.put("text1", getResources().getStringArray(R.array.arrSettingsT)[i]);
      map.put("text2", getResources().getStringArray(R.array.arrSettingsM)[i]);

      listItems.add(map);
    }

    String[] from = {"text1", "text2"};
    int[] to = new int[]{android.R.id.text1, android.R.id.text2};

    // setup the adapter
    SimpleAdapter adapter = new SimpleAdapter(
            this,
            listItems,
            android.R.layout.simple_expandable_list_item_2,
            from,
            to);

    // set the adapter
    settingsList.setAdapter(adapter);

    settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of entries in arrSettingsT: 0 syncs, 1 buys, 2 logs out.
        // Other positions do nothing.
        if (position == 0) {
          if(!PrefsManager.getSuscriptionGoogle()) {
            // Cannot be dismissed by a touch outside it; the request callback dismisses it.
            final ProgressDialog progress = new ProgressDialog(activity);
            progress.setMessage(getString(R.string.syncAccount));
            progress.setIndeterminate(false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setCanceledOnTouchOutside(false);

            progress.show();

            try {
              JSONObject jsonParam = new JSONObject();
              // On a fresh object, accumulate just puts the user code under CodUsuario.
              jsonParam.accumulate("CodUsuario", PrefsManager.getUserCode());

              ApiClient client = new ApiClient(activity);

              client.sendRequest("/getsuscription", jsonParam, new ApiClient.ApiCallback() {
                @Override
                public void onResult(Boolean status, JSONObject from) {
                  if (progress.isShowing()) {
                    progress.dismiss();
                  }

                  if (status) {
                    try {
                      // If CodTipoLicencia is missing, getInt throws JSONException, which is
                      // caught below, so nothing further is stored.
                      PrefsManager.setLicenseType(from.getInt("CodTipoLicencia"));
                      // Only license type 1 gets an end date (FHFin) and a license check; other
                      // types only store the type.
                      if (from.getInt("CodTipoLicencia") == 1) {

                        PrefsManager.setUserFhEnd(from.getString("FHFin"));

                        ApiClient.checkLicense(activity, new ApiClient.ApiCallback() {
                          @Override
                          public void onResult(Boolean status, JSONObject from) {
                            // On a false status nothing is shown. On success, the toast joins
                            // title and mensaje with a space.
                            if (status) {
                              try {

                                Toast.makeText(activity, from.getString("title") + " " + from.getString("mensaje"), Toast.LENGTH_LONG).show();

                              } catch (Exception e) {
                                e.printStackTrace();
                              }
                            }

                          }
                        });

                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                  } else {
                    // Shown when the request reports a false status.
                    Toast.makeText(ConfiguracionActivity.this, R.string.syncAccountErrorManual, Toast.LENGTH_SHORT).show();
                  }
                }
              });

            } catch (Exception e) {
              e.printStackTrace();
            }
          }else{
            // Accounts with a Google subscription skip the sync and get this toast instead.
            Toast.makeText(ConfiguracionActivity.this, R.string.AccountGoogleLicence, Toast.LENGTH_SHORT).show();
          }
        } else if (position == 1) {

          Intent intent = new Intent(activity, BuyActivity.class);
          startActivity(intent);

        } else if (position == 2) {
          AppUtils.logout(activity);
        }
      }
    });
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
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
