/*
 * Downloads one person's static map in the background, then on the UI thread clears that person's
 * pending request in the activity, caches the bitmap under the person's server id and shows it if
 * the view still exists. Only the first request passed to execute is used.
 */
package com.obsatia.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.obsatia.ImTracking3;
import com.obsatia.services.GoogleStaticMap;
import com.obsatia.services.GoogleStaticMapRequest;
import com.obsatia.services.Person;

import java.lang.ref.WeakReference;

public class DownloadStaticMapTask extends AsyncTask<GoogleStaticMapRequest, Void, Bitmap> {

	/**
	 * Held weakly so a running download does not keep the view alive; if the view is gone, the
	 * bitmap is still cached.
	 */
	private final WeakReference<ImageView> _imageRef;

	private Person _person;
	private LruCache<String, Bitmap> _cache;
	private GoogleStaticMap _staticMapService;
	private ImTracking3 _activity;

	public DownloadStaticMapTask(ImageView imageView, Person person,
			LruCache<String, Bitmap> cache, Context context, int w, int h, ImTracking3 activity) {
		_imageRef = new WeakReference<ImageView>(imageView);
		
		_staticMapService = new GoogleStaticMap(context, w, h, person);
		_cache = cache;
		_person = person;
		_activity = activity;
	}

	@Override
	protected Bitmap doInBackground(GoogleStaticMapRequest... params) {
		Log.d("SetImage", " Download For : " + _person.getName());
		GoogleStaticMapRequest r = params[0];
		
		return _staticMapService.GetMap(r);

	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// This runs before the null check, so the pending request is cleared even when the
		// download returned nothing.
		_activity.RemoveMapRequest(_person.getServerId());
		if (isCancelled())
			bitmap = null;
		if (bitmap != null) {
			String key = _person.getServerId();
		
			_cache.remove(key);
			_cache.put(key, bitmap);
			
			final ImageView imageView = _imageRef.get();
			if (imageView != null)
				imageView.setImageBitmap(bitmap);
		}
	}
}
