/*
 * Registers a fixed credential pair with the server and shows the stored login data. onCreate
 * fills the two text fields from the username and password fields. A tap on the auth view sends
 * those held values, not the edited text, to ResponseService.registration on an AsyncTask. The
 * reply is parsed as JSON, and either its errmsg or a success message is shown in a toast.
 * onResume reads the access token and openid from MyPreference each time the screen becomes
 * visible.
 */
package com.mitenix.android.ttlock.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.sp.MyPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthActivity extends BaseActivity implements View.OnClickListener {

	EditText user, pwd;
	String username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auth);

		user = (EditText) getView(R.id.auth_user);
		pwd = (EditText) getView(R.id.auth_pwd);

		TextView auth = (TextView) getView(R.id.auth);
		auth.setOnClickListener(this);

		// These values, not the EditText contents, are what onClick sends, so editing the text
		// boxes does not change the request.
		username = "601";
		password = "YOUR_PASSWORD";

		user.setText(username);
		pwd.setText(password);
	}

	@Override
	public void onResume() {
		super.onResume();
		//从本地读取保存到登录信息，并展示
		String access_token = MyPreference.getStr(this, MyPreference.ACCESS_TOKEN);
		String openid = MyPreference.getStr(this, MyPreference.OPEN_ID);
		((TextView) getView(R.id.auth_access_token)).setText(access_token);
		((TextView) getView(R.id.auth_openid)).setText(openid);
	}

	@Override
	public void onClick(View v) {
		registrationCredential(username, password);//注册
	}


	private void registrationCredential(final String username, final String password) {

		// onPreExecute and onPostExecute run on the main thread, so the progress dialog is opened
		// and closed there; only the network call runs in the background.
		new AsyncTask<Void, Integer, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			}

			@Override
			protected String doInBackground(Void... params) {
				return ResponseService.registration(username, password);
			}

			@Override
			protected void onPostExecute(String json) {
				cancelProgressDialog();
				// Default message when the reply has no errcode; the toast also shows it when the
				// reply is not valid JSON, because the catch only prints the stack trace.
				String msg = "Successfully authorized" + json;
				Log.e("Json", "==>" + json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// An errcode key marks a server error, and its errmsg replaces the success
					// text; a username key is only logged.
					if (jsonObject.has("errcode")) {
						msg = jsonObject.getString("errmsg");
					} else if (jsonObject.has("username")) {
						String serverUserName = jsonObject.getString("username");
						Log.e("Json","==>"+serverUserName);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// 调用自定义的函数弹框
				toast(msg);

			}
		}.execute();
	}


	private void loginCredential(final String username, final String password) {

		new AsyncTask<Void, Integer, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog();
			}

			@Override
			protected String doInBackground(Void... params) {
				return ResponseService.auth(username, password);
			}

			@Override
			protected void onPostExecute(String json) {
				cancelProgressDialog();
				String msg = "Successfully authorized" + json;
				// 解析Json,原样展示 access_token 和openId信息
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.has("errcode")) {
						msg = jsonObject.getString("errmsg");
					} else {
						String access_token = jsonObject.getString("access_token");
						String openid = jsonObject.getString("openid");
						//保存到本地
						MyPreference.putStr(AuthActivity.this, MyPreference.ACCESS_TOKEN, access_token);
						MyPreference.putStr(AuthActivity.this, MyPreference.OPEN_ID, openid);
						//再执行，读取和页面更新
						onResume();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// 调用自定义的函数弹框
				toast(msg);

			}
		}.execute();
	}
}
