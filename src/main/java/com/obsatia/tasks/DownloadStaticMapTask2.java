/*
 * Downloads one person's static map in the background and, when a bitmap comes back, shows it in
 * the given image view. Unlike the cached variant, it neither stores the bitmap nor reports back
 * to an activity. Only the first request passed to execute is used.
 */
package com.obsatia.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.ImageView;

import com.obsatia.services.GoogleStaticMap;
import com.obsatia.services.GoogleStaticMapRequest;
import com.obsatia.services.Person;

import java.lang.ref.WeakReference;

public class DownloadStaticMapTask2 extends
		AsyncTask<GoogleStaticMapRequest, Void, Bitmap> {

	private final WeakReference<ImageView> _imageRef;

	private Person _person;
	private LruCache<String, Bitmap> _cache;
	private GoogleStaticMap _staticMapService;
	private ImageView _imageView;

	public DownloadStaticMapTask2(ImageView imageView, Person person,
			LruCache<String, Bitmap> cache, Context context, int w, int h) {
		_imageRef = new WeakReference<ImageView>(imageView);
		_staticMapService = new GoogleStaticMap(context, w, h, person);
		_cache = cache;
		_person = person;
		_imageView = imageView;
	}

	@Override
	protected Bitmap doInBackground(GoogleStaticMapRequest... params) {
		Log.d("Bitmap", " Download For : " + _person.getName());
		GoogleStaticMapRequest r = params[0];

		return _staticMapService.GetMap(r);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (isCancelled())
			bitmap = null;
		// A null or cancelled result skips this block, so the view keeps whatever image it had.
		if (bitmap != null) {

			_imageView.setImageBitmap(null);
			_imageView.setImageBitmap(bitmap);

		}
	}
}
