/*
 * Runs a sign-up screen. It shows an HTML blurb fetched from a server and keeps the create button
 * disabled until both email fields are equal, the address contains an '@' and a '.', and both name
 * fields are non-empty. Every edit re-checks this through LocalTextWatcher. Leaving an email field
 * can raise an alert dialog. btnCreate runs CreateAccountTasks, which posts the fields as JSON
 * through makeRequest off the UI thread. When the reply parses, it stores a status flag in the
 * "Settings" preferences and closes the activity. The static _country is set in onCreate and read
 * by the static makeRequest, so onCreate must run before any request.
 */
package com.obsatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateAccount extends BaseActivity implements OnClickListener {
    private ProgressDialog _progressDialog;
    /**
     * Static so that the static makeRequest can send it as the "lang" field.
     */
    private static String _country;
    EditText email, email2, fName, lName;
    Button ok;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createaccount);
        _country = app.Country;

        TextView myTitleText = (TextView) findViewById(R.id.tvTitle2);

        if (myTitleText != null) {
            myTitleText.setText(getResources().getString(R.string.NewAccount));
        }

        final TextView msg1 = (TextView) findViewById(R.id.tvCreateAccount);
        // Fetched in the background; the text shows when it arrives.
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... url) {
                // getText returns an empty string on any failure, so the blurb then stays empty.
                return getText(url[0]);
            }

            @Override
            protected void onPostExecute(String page) {
                // cleanhtml drops "<!...>" constructs such as comments and doctypes before
                // Html.fromHtml renders the remaining markup.
                msg1.setText(Html.fromHtml(cleanhtml(page)));
            }
        }.execute("http://www.vendor.example/androidtracker.nsf/registration-"+ getResources().getString(R.string.Country));
        msg1.setTextColor(Color.WHITE);
        msg1.setGravity(Gravity.CENTER);
        email = (EditText) findViewById(R.id.editTextemail);
        email2 = (EditText) findViewById(R.id.editTextemail2);
        fName = (EditText) findViewById(R.id.editTextFirst);
        lName = (EditText) findViewById(R.id.editTextLast);
        ok = (Button) findViewById(R.id.btnCreate);
        // Starts disabled because every field is empty; only updateButtonState turns it on.
        ok.setEnabled(false);

        // Each field gets its own watcher, and each one re-evaluates all four fields, so an edit
        // anywhere can enable or disable the button.
        email.addTextChangedListener(new LocalTextWatcher());
        email2.addTextChangedListener(new LocalTextWatcher());
        fName.addTextChangedListener(new LocalTextWatcher());
        lName.addTextChangedListener(new LocalTextWatcher());
        
        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    // A blank field fails both checks, so leaving it empty also raises this alert.
                    if (!hasPeriod(email.getText().toString()) || !hasAt(email.getText().toString())) {
                        new AlertDialog.Builder(CreateAccount.this).setTitle(getResources().getString(R.string.Error)).setMessage(getResources().getString(R.string.PleaseEnterValidEmail)).setNeutralButton(getResources().getString(R.string.OK), null).show();
                    }
                }
            }
        }

        );

        email2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Only complain about a mismatch once the first address looks valid
                    if (!hasPeriod(email.getText().toString()) || !hasAt(email.getText().toString())) {
                        return;
                    }

                    if (!email.getText().toString().equals(email2.getText().toString())) {
                        new AlertDialog.Builder(CreateAccount.this).setTitle(getResources().getString(R.string.Error)).setMessage(getResources().getString(R.string.EmailAddressDoNotMatch)).setNeutralButton(getResources().getString(R.string.OK), null).show();
                    }
                }
            }
        }

        );
        // Hides the soft keyboard when the screen opens.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(email.getWindowToken(), 0);

    }

    /**
     * Sends the form in the background, then on the UI thread either records the server's status
     * and closes the screen, or shows an error and leaves the form open.
     */
    public class CreateAccountTasks extends AsyncTask<String, String, String> {
        @Override
        protected void onPostExecute(String response) {
            try {
                // An empty response, which is what doInBackground returns on failure, or a reply
                // without "status", throws JSONException and goes to the error dialog.
                JSONObject obj = new JSONObject(response);

                SharedPreferences prefs = getSharedPreferences("Settings", 0);
                SharedPreferences.Editor editor = prefs.edit();


                // Any status other than "Created" or "Resend" sets no flag, but the commit and
                // finish below still run.
                if ("Created".equals(obj.getString("status"))) {
                    
                    // Sends the registration log in the background; the activity closes without
                    // waiting for it.
                    LogRegistration log = new LogRegistration(response);
                    log.execute(response);
                    editor.putBoolean("CreatedSuccessful", true);
                } else   if (("Resend".equals(obj.getString("status")))) {
                    editor.putBoolean("ResendCode", true);                    
                }

                // commit writes synchronously, so the flag is stored before finish closes the
                // activity.
                editor.commit();

                CreateAccount.this.finish();

            } catch (JSONException e) {
                e.printStackTrace();
                // No reply from the sign-up server: the form stays for another try.
                new AlertDialog.Builder(CreateAccount.this).setTitle(getResources().getString(R.string.Error)).setMessage("The account could not be created. Please try again.").setNeutralButton(getResources().getString(R.string.OK), null).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty if makeRequest throws, for example on a timeout or a non-2xx reply.
            String result = "";
            try {
                result = makeRequest(email.getText().toString(), fName.getText().toString(), lName.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    public class LogRegistration extends AsyncTask<String, String, String> {
    	
        public LogRegistration(String response)
        {
        

        }

        @Override
        protected String doInBackground(String... arg0) {
        	String Lite = "Lite";
        	
            // Builds an '&'-separated query after the agent name: the URI-encoded email, then
            // fixed version and edition tokens, then the localized Country string.
            String url = "http://www.vendor.example/androidtracker.nsf/email?openagent&"+Uri.encode(email.getText().toString())+"&v1.2&" + Lite +"&"+ getResources().getString(R.string.Country);
            return getText(url);

        }
    }


    void updateButtonState() {
        boolean valid = email.getText().toString().equals(email2.getText().toString()) &&
                hasPeriod(email.getText().toString()) &&
                hasAt(email.getText().toString()) &&
                checkEditText(fName) && checkEditText(lName);


        ok.setEnabled(valid);
    }

    private boolean checkEditText(EditText edit) {
        if (edit.getText().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Creates a new task on each call, because an AsyncTask instance can be executed only once.
     */
    public void btnCreate(View v) throws Exception {
        CreateAccountTasks task = new CreateAccountTasks();
        task.execute();

    }

    public void showLoading() {
        _progressDialog = ProgressDialog.show(this, "", "Creating Account");
    }


    /**
     * Requires showLoading to have run first; otherwise _progressDialog is null.
     */
    public void hideLoading() {
        _progressDialog.hide();
    }

    /**
     * Linear scan of the string; an empty string returns false.
     */
    boolean hasPeriod(String email) {
        for (int i = 0; i < email.length(); i++) {
            if (email.charAt(i) == '.') {
                return true;
            }
        }

        return false;
    }

    boolean hasAt(String email) {
        for (int i = 0; i < email.length(); i++) {
            if (email.charAt(i) == '@') {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Only afterTextChanged does work, so the button state is recomputed once the edit is applied.
     */
    private class LocalTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            updateButtonState();
        }
    }

    /**
     * Runs blocking network I/O, so it must be called off the UI thread. Connect and read timeouts
     * are 30000 ms each, that is 30 seconds. BasicResponseHandler returns the body for status
     * codes below 300 and throws for others.
     */
    public static String makeRequest(String email, String firstN, String lastN) throws Exception {
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);

        DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

        HttpPost httpost = new HttpPost("https://signup.example/accounts");

        JSONObject holder = new JSONObject();
        holder.put("email_address", email);
        holder.put("first_name", firstN);
        holder.put("last_name", lastN);
        holder.put("device", "android");
        holder.put("lang", _country);

        StringEntity se = new StringEntity(holder.toString());

        httpost.setEntity(se);
        httpost.setHeader("Accept", "application/json");
        httpost.setHeader("Content-type", "application/json");

        ResponseHandler<String> responseHandler = new BasicResponseHandler();
        String response = httpclient.execute(httpost, responseHandler);

        return response;
    }

    /**
     * Catches every exception and returns an empty string, so callers cannot tell a failure from
     * an empty page.
     */
    public String getText(String uri) {
        String fullPage = "";

        HttpClient client1 = new DefaultHttpClient();
        HttpGet request = new HttpGet(uri);
        ResponseHandler<String> responseHandler = new BasicResponseHandler();

         
        try {
            fullPage = client1.execute(request, responseHandler);
        } catch (Exception e) {
            e.printStackTrace();  
        }

        return fullPage;
    }

    public String cleanhtml(String original) {
        // Removes text from "<!" to the next '>'. For example, "<!DOCTYPE html><p>Hi</p>" becomes
        // "<p>Hi</p>". A comment containing '>' is cut at that first '>'.
        String finalText = original.replaceAll("<![^>]*>", "");
        return finalText;
    }
}
