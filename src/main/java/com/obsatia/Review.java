/*
 * Review tab that shows the localized upgrade text and a button that opens a review page in the
 * browser. onCreate starts a background download of the page address and leaves the button
 * disabled. When the download ends, onPostExecute either shows a toast or enables the button with
 * a click handler bound to the downloaded address plus the app's country. A second helper,
 * getText, performs the same timed GET on the calling thread.
 */
package com.obsatia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Review extends BaseActivity{
	static SharedPreferences prefs;
	private Button _purchaseButton;
	private TextView _tvReview;
	private String _reviewUrl = "http://www.reviewhost.example/androidtracker.nsf/reviewurl";
	TextView msg1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.reviewpage);
		
		String text = app.LocalText.Upgrade;
		
		// The task starts before the views are looked up, but onPostExecute runs on the main
		// thread only after onCreate has returned, so the button field is set by then.
		new DownloadReviewLink(_reviewUrl).execute();
		
		_tvReview = (TextView)this.findViewById(R.id.tvreview);
		_purchaseButton = (Button)this.findViewById(R.id.btntowebsite);
		
		_tvReview.setText(Html.fromHtml(cleanhtml(text)));
		_purchaseButton = (Button)this.findViewById(R.id.btntowebsite);
		
		// Stays disabled until a non-empty address arrives, and stays disabled if the download
		// fails.
		_purchaseButton.setEnabled(false);
	}
	
	public String cleanhtml(String original){
    	String finalText = original;
        
        finalText = original.replaceAll("<!([^>]*)>",""); 
        
		return finalText;
    	
    }
	
	private Activity getActivity() {
		return this;
	}
	
	/**
	 * Blocks until the response arrives or a 30-second connect or read timeout expires; any
	 * failure is printed and returns the empty string.
	 */
	public String getText(String uri) {
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
    
		DefaultHttpClient client1 = new DefaultHttpClient(httpParameters);
		HttpGet request = new HttpGet(uri);
		ResponseHandler<String> responseHandler = new BasicResponseHandler();
		String s = "";
    
		try {
			s = client1.execute(request, responseHandler);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
    
		return s;
	} 
    
	private class DownloadReviewLink extends AsyncTask<String, String, String> {
    	private String _uri = "";
    	public DownloadReviewLink(String uri) { 
    		_uri = uri;
    	}
    	
    	@Override
    	protected String doInBackground(String... params) {
    		HttpParams httpParameters = new BasicHttpParams();
    		int timeoutConnection = 30000;
    		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    		int timeoutSocket = 30000;
    		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	    
    		DefaultHttpClient client1 = new DefaultHttpClient(httpParameters);
    		HttpGet request = new HttpGet(_uri);
    		ResponseHandler<String> responseHandler = new BasicResponseHandler();
    		String s = "";
	    	
    		try {
    			// BasicResponseHandler returns the body as a string and throws for a status of 300
    			// or more; that lands in the catch and leaves s empty.
    			s = client1.execute(request, responseHandler);
    		} 
    		catch (Exception e) {
    			e.printStackTrace();
    		}
	    	
    		return s;
    	}
    	
    	@Override
    	protected void onPostExecute(final String s) {
	    	   // a failed download yields an empty string
	    	   if (s == null || s.trim().length() == 0) {
	   	        	Toast.makeText(getActivity(), "Cannot Access Review Link", Toast.LENGTH_SHORT).show();
	    	   }
	    	   else {
	    		   // Surrounding whitespace is trimmed before the language parameter is appended;
	    		   // a body "abc?id=1\n" with country "de" gives "abc?id=1&hl=de". The code
	    		   // appends "&" rather than "?", so the downloaded address needs its own query
	    		   // part.
	    		   final String langUrl = s.trim() + "&hl=" + app.Country;
	    		   _purchaseButton.setEnabled(true);
	    		   _purchaseButton.setOnClickListener(new View.OnClickListener(){
	    		        	@Override
	    		        	public void onClick(View v){
       		            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(langUrl));
       		            startActivity(browserIntent);
	    		        	}
	    		   	});
	    	   }
    	}
    }	
}
