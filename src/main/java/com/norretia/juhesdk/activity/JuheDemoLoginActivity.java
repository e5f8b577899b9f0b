/*
 * Shows a sign-in form whose views are found by resource name and sends the account and a
 * processed password to the JuHe login call through LittleApiImp. It turns the server's answer
 * into JuHeLoginData JSON for the static loginSuccessCallBack. That callback must be set before
 * the screen opens, since every outcome except empty input goes to it. The screen closes only
 * after a successful sign-in; on any failure it stays open for another try.
 */
package com.norretia.juhesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.norretia.juhesdk.interfaces.JuheDemoOnLoginSuccess;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.data.JuHeLoginData;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The demo channel's sign-in screen: an account and password, checked by the JuHe server, which
 * keeps a new account with the first password it is given.
 */
public class JuheDemoLoginActivity extends Activity {
    /**
     * Static, so the code that opens this screen can hand over the receiver without an intent; it
     * stays set until it is replaced.
     */
    public static JuheDemoOnLoginSuccess loginSuccessCallBack;
    /**
     * Read from the launching intent's channelId extra, with 0 when it is absent; it is sent to
     * the server and also returned in the login data.
     */
    private int channelId;

    /**
     * Resolves a view id by its resource name in the app's package; getIdentifier returns 0 when
     * no such name exists.
     */
    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("juhe_demo_login", "layout", getPackageName()));
        channelId = getIntent().getIntExtra("channelId", 0);
        findViewById(id("juhe_login_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so leading and trailing spaces
                // in a password are kept.
                String account = ((EditText) findViewById(id("juhe_account"))).getText().toString().trim();
                String password = ((EditText) findViewById(id("juhe_password"))).getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    JuHeToolUtils.juHeToast(JuheDemoLoginActivity.this, "请输入账号和密码");
                    return;
                }
                login(account, password);
            }
        });
    }

    private void login(String account, String password) {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("account", account);
            // The password is sent after passing through CommonUtils.getPassword, not as it was
            // typed.
            userInfo.put("password", CommonUtils.instance().getPassword(password));
        } catch (JSONException e) {
            return;
        }
        // Null goes in as both the fourth and fifth arguments; the answer comes back through the
        // WebAPICallback below.
        LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), channelId, userInfo.toString(), null, null,
                new WebAPICallback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        try {
                            int code = res.getInt("code");
                            String msg = res.getString("msg");
                            // A nonzero code means the server refused: the user sees the server's
                            // message, the callback gets SERVER_ERROR (-4) with that message, and
                            // the screen stays open.
                            if (code != 0) {
                                JuHeToolUtils.juHeToast(JuheDemoLoginActivity.this, msg);
                                loginSuccessCallBack.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code, msg);
                                return;
                            }
                            JSONObject data = res.getJSONObject("data");
                            JuHeLoginData loginData = new JuHeLoginData();
                            loginData.setAccessToken(data.getString("token"));
                            loginData.setCode(code);
                            loginData.setUserId(data.getString("channelUserId"));
                            loginData.setUserName(data.getString("channelUserName"));
                            loginData.setMsg(msg);
                            loginData.setChannelId(channelId);
                            // fastjson serialises the bean through its getters, and org.json
                            // parses the text back, so the callback receives a JSONObject with the
                            // keys accessToken, code, userId, userName, msg and channelId.
                            loginSuccessCallBack.onLoginSuccess(new JSONObject(JSON.toJSONString(loginData)));
                            finish();
                        } catch (JSONException e) {
                            loginSuccessCallBack.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        JuHeToolUtils.juHeToast(JuheDemoLoginActivity.this, msg);
                        // The code passed to onFailure is dropped, so the game always sees
                        // NETWORK_ERROR (-2) together with the message.
                        loginSuccessCallBack.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                    }
                });
    }
}
