/*
 * Prepares a local streaming server for one channel and hands its address to a Chromecast
 * receiver. onCreate shows the channel's name and category from the Intent extras. It then starts
 * a worker thread that copies the ffmpeg asset into the app's files directory, marks it executable
 * with chmod and starts the CastServer. The startServer click handler restarts that server with
 * the channel URL. If the receiver is already playing a title matching this channel's name, it
 * opens the expanded controls; otherwise it loads a new media item pointing at port 8080 on the
 * device's IP. onDestroy stops the server.
 */
package com.ralvodor.tvincaperu.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.ralvodor.tvincaperu.R;
import com.ralvodor.tvincaperu.util2.StreamSaver;
import com.ralvodor.tvincaperu.stream.net.NetworkUtils;
import com.ralvodor.tvincaperu.stream.server.CastServer;
import com.ralvodor.tvincaperu.util.Constants;
import com.ralvodor.tvincaperu.util.ExpandedControlsActivity;

import java.io.File;
import java.io.IOException;

public class ChromeCastActivity extends AppCompatActivity
{  
		/**
		 * Created in onCreate with the application context, started from the worker thread,
		 * restarted by startServer and stopped in onDestroy.
		 */
		private CastServer		castServer;
		/**
		 * Copied from the getName, getCategoria and getUrl extras; name and category also become
		 * the cast title and subtitle.
		 */
		String name, category, url;

		private void setupToolbar()
		{
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);        
		setSupportActionBar(mToolbar);

		if (getSupportActionBar() != null)
		{
		// Hides the action bar title and blanks the toolbar's own title and subtitle, so only the
		// Up arrow shows.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		mToolbar.setTitle("");
		mToolbar.setSubtitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		}

		@Override
		protected void onCreate (Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chrome_cast);
		setupToolbar();
		castServer = new CastServer(getApplicationContext());

		name = getIntent().getStringExtra("getName");
		category = getIntent().getStringExtra("getCategoria");
		url = getIntent().getStringExtra("getUrl");

		Typeface fontBold = Typeface.createFromAsset(getAssets(), Constants.boldFontPath);
		TextView lblNombreCanal = (TextView) findViewById(R.id.txtNombreCanal);
		TextView lblCategoriaCanal = (TextView) findViewById(R.id.txtCategoriaCanal);
		lblCategoriaCanal.setText(category);
		lblNombreCanal.setText(name);
		lblCategoriaCanal.setTypeface(fontBold);
		lblNombreCanal.setTypeface(fontBold);

		// Copy the bundled ffmpeg binary, make it executable and start the server
		new Thread(){
		@Override
		public void run()
		{
		try
		{
		// files/ffmpeg is used as a directory; the binary is written inside it, at
		// files/ffmpeg/ffmpeg.
		File localFfmpeg = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/ffmpeg");

		if (!localFfmpeg.exists())
		{
		// Creates the directory on first run; on later runs it already exists.
		localFfmpeg.mkdir();
		}

		try
		{
		// Copies the bundled ffmpeg asset to that path each time onCreate runs. If the copy fails,
		// the error is printed and the chmod and server start below still run.
		new StreamSaver(getApplicationContext().getAssets().open("ffmpeg"),
		localFfmpeg.getAbsolutePath() + "/ffmpeg").save();
		}
		catch (IOException e)
		{
		e.printStackTrace();
		}

		try
		{
		// Runs chmod 755 as a separate process so the copied binary can be executed.
		Process permissionProcess = new ProcessBuilder("/system/bin/chmod", "755",
		localFfmpeg.getAbsolutePath() + "/ffmpeg").start();
		try
		{
		// Waits for chmod to finish before the server starts; an interrupt is printed and
		// execution goes on.
		permissionProcess.waitFor();
		}
		catch (InterruptedException e)
		{
		e.printStackTrace();
		}

		permissionProcess.destroy();

		// Reached only if launching the chmod process did not throw; an IOException there skips
		// the server start.
		castServer.start();

		}
		catch (IOException e)
		{
		e.printStackTrace();
		}
		}
		catch(Exception e){e.printStackTrace();}
		};
		}.start();
		}

		@Override
		public void onDestroy ()
		{
		super.onDestroy();

		// Stops the server started by the worker thread or by startServer when the activity goes
		// away.
		if (castServer != null)
		{
		castServer.stop();
		}
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem menuItem)
		{
		boolean result;
		switch (menuItem.getItemId()) {
		case android.R.id.home:
		finish();
		result = true;
		break;
		default:
		result = super.onOptionsItemSelected(menuItem);
		}
		return result;
		}

		/**
		 * Click handler for the start view. It restarts the server so that only this channel's url
		 * is served. Without a connected cast session it does nothing.
		 */
		public void startServer(View view)
		{
		if (CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession() == null)
		{
		return;
		}
		try
		{
		castServer.stop();
		castServer.start();

		castServer.setStreamUrl(url);

		RemoteMediaClient remoteMediaClient = CastContext.getSharedInstance(this).getSessionManager()
		.getCurrentCastSession()
		.getRemoteMediaClient();

		// Three checks must all hold: media info exists, its metadata exists, and its title equals
		// this channel's name, ignoring case. Then the receiver is taken to be playing this
		// channel already, and only the controls screen opens. Otherwise a new load is sent.
		if ((remoteMediaClient.getMediaInfo() != null) &&
		(remoteMediaClient.getMediaInfo().getMetadata() != null) &&
		name.equalsIgnoreCase(remoteMediaClient.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE))) {
		startActivity(new Intent(this, ExpandedControlsActivity.class));
		}
		else
		{
		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		movieMetadata.putString(MediaMetadata.KEY_TITLE, name);
		movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, category);
		movieMetadata.addImage(new WebImage(Uri.parse(getString(R.string.movie_poster))));
		movieMetadata.addImage(new WebImage(Uri.parse(getString(R.string.movie_poster))));

		MediaInfo mediaInfo = new MediaInfo.Builder("http://"
		+ NetworkUtils.getIpAddress(true) + ":" + "8080" + "/stream")
		.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
		.setContentType("video/mp4")
		.setMetadata(movieMetadata)
		.build();


		// true starts playback on load, and 0 is the start position in milliseconds.
		remoteMediaClient.load(mediaInfo,true, 0);
		}
		}
		catch (IOException e)
		{
		e.printStackTrace();
		}

		// Reached whether or not the try threw, but not after the early return when no cast
		// session exists. The message is shown and the clicked view is hidden.
		TextView mensajeCast = (TextView) findViewById(R.id.msjCast);
		mensajeCast.setVisibility(View.VISIBLE);

		view.setVisibility(View.GONE);
		}
}
