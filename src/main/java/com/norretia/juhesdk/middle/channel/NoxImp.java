/*
 * Connects the game-facing ISDKApi calls to the Nox platform SDK and to the aggregation server
 * reached through LittleApiImp. init shows a privacy-agreement dialog on first launch and starts
 * Nox initialisation at the same time. The init callback succeeds only after both the agreement is
 * accepted and Nox reports status 1005, in whichever order those happen. Login goes from Nox to
 * the server, and the server's token is kept in mAccessToken for later pay and submitGameData
 * calls. pay creates a server order before starting the Nox purchase, using role data cached by
 * submitGameData when present. init must run first, because the other methods use the activity it
 * stores.
 */
package com.norretia.juhesdk.middle.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnCreateRoleListener;
import com.bignox.sdk.export.listener.OnEntryListener;
import com.norretia.juhesdk.interfaces.ISDKApi;
import com.norretia.juhesdk.middle.common.Constants;
import com.norretia.juhesdk.middle.common.JUHE_RESULT;
import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.JuHeLoginData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.middle.manager.LittleApiImp;
import com.norretia.juhesdk.middle.view.JuheXieYiCallback;
import com.norretia.juhesdk.middle.view.JuheXieYiDialog;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;
import com.norretia.juhesdk.utils.JuHeToolUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NoxImp implements ISDKApi {
    private static final String TAG = "NoxImpChannel";
    private Activity mActivity;
    /**
     * Starts empty and changes only when a server login response carries a token; pay and
     * submitGameData send whatever value it holds at that moment.
     */
    private String mAccessToken = "";
    /**
     * Preferences come from activity.getPreferences, so they are private to the activity passed to
     * init; they hold the flag deciding whether the agreement dialog appears.
     */
    private SharedPreferences sp;
    /**
     * Together with hasInit, gates the init success callback: both must be true, and whichever
     * becomes true second fires onSuccess.
     */
    private boolean hasAgreementprotocol = false;
  /**
   * Fixed value copied into each JuHeLoginData this class reports after login.
   */
  private  int channelId = 25;
  private IFlashCallback mInitCallback;
  /**
   * Kept so that both logout listeners, the one in logout() and the one registered during Nox
   * init, can report logout to the game.
   */
  private OnLoginCallback mLoginCallback;
  /**
   * Role data from the latest submitGameData call; pay prefers it over the role fields in PayInfo.
   */
  private GameData gameData;
  /**
   * Set when Nox init reports status 1005; read by the agreement dialog's accept path.
   */
  private boolean hasInit = false;


  /**
   * Does nothing for this channel, and cb is never called.
   */
  @Override
    public void initSplashChannel(IFlashCallback cb, Activity act) {

    }

    @Override
    public void login(Activity activity, final OnLoginCallback loginCallback)
    {
        // Stored before the Nox login starts so logout listeners can reach it even if this login
        // later fails.
        mLoginCallback = loginCallback;
        NoxSDKPlatform.getInstance().noxLogin(new com.bignox.sdk.export.listener.OnLoginListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
                Log.d(TAG, "Nox login status:"+event.getStatus());
                // Status 0 sends the Nox accessToken and uid to the server as a JSON string; any
                // other status is reported as NOX_ERROR with the Nox status and message appended.
                if (event.getStatus() == 0)
                {
                    KSUserEntity userEntity = event.getObject();
                    JSONObject loginJson = new JSONObject();
                    // A failing put is only logged; the request still goes out with whichever
                    // fields were added.
                    try {
                        loginJson.put("accessToken",userEntity.getAccessToken());
                        loginJson.put("uid",userEntity.getUid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The app id and channel come from ConfigManager; the two null arguments are
                    // passed through as they are.
                    LittleApiImp.juheLogin(ConfigManager.instance().getAppId(), ConfigManager.instance().getJuheChannel(), loginJson.toString(), null, null, new WebAPICallback() {
                        @Override
                        public void onSuccess(JSONObject res) {
                            try {
                                int code = res.getInt("code");
                                String msg = res.getString("msg");
                                Log.d(TAG, msg);
                                if (code == 0) {
                                    JSONObject jsonObject = res.getJSONObject("data");
                                    // The token is optional in the response; when it is absent,
                                    // mAccessToken keeps its earlier value.
                                    if (jsonObject.has("token")) {
                                        mAccessToken = jsonObject.getString("token");
                                    }

                                    // getString throws JSONException if either field is missing,
                                    // which the catch below reports as JSON_EXCEPTION instead of
                                    // success.
                                    String userName = jsonObject.getString("channelUserName");
                                    String userId = jsonObject.getString("channelUserId");
                                    JuHeLoginData data = new JuHeLoginData();
                                    data.setAccessToken(mAccessToken);
                                    data.setCode(code);
                                    data.setUserId(userId);
                                    data.setUserName(userName);
                                    data.setMsg(msg);
                                    data.setChannelId(channelId);
                                    // The login data goes to the game as a fastjson string, not as
                                    // an object.
                                    loginCallback.onLoginSuccess(JSON.toJSONString(data));
                                } else {
                                    // runOnUiThread puts the toast on the main thread whatever
                                    // thread this callback runs on; mActivity is set only by init.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JuHeToolUtils.juHeToast(mActivity, msg);
                                        }
                                    });
                                    loginCallback.onLoginFailed(JUHE_RESULT.SERVER_ERROR.code,msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                loginCallback.onLoginFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            // Transport failures keep the callback's message but replace its code
                            // with NETWORK_ERROR.
                            loginCallback.onLoginFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
                        }
                    });
                }else {
                    loginCallback.onLoginFailed(JUHE_RESULT.NOX_ERROR.code,JUHE_RESULT.NOX_ERROR.msg+":"+event.getStatus()+" msg:"+event.getMessage());
                }

            }
        });



    }


    @Override
    public void logout() {
      Log.d(TAG,"调用了logout");
        NoxSDKPlatform.getInstance().noxLogout(new com.bignox.sdk.export.listener.OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
              Log.d(TAG,"游戏主动点击了注销");
                // logout may be called before any login, when no callback is stored yet.
                if (mLoginCallback != null) {
                    mLoginCallback.onLogoutSuccess("success");
                }
            }
        });

    }

    @Override
    public void init(Activity activity, IFlashCallback cb, Bundle bundle) {
        // Stored first because the dialog callbacks and noxSdkInit run later and read these
        // fields.
        mActivity = activity;
        mInitCallback = cb;
        sp = activity.getPreferences(Activity.MODE_PRIVATE);
        // The key defaults to true, so on a fresh install the dialog appears until the user
        // accepts once.
        boolean showAgreement = sp.getBoolean("noxchannel",true);
      int appId = ConfigManager.instance().getAppId();
      int juheChannel = ConfigManager.instance().getJuheChannel();
        String url = "";
        // The debug flag picks the server base; for example, appId 100 and channel 3 give
        // "...privacyPolicy.html?appId=100&channelId=3".
        if(ConfigManager.instance().getIsDebug()){
          url = String.format(Constants.DEBUG_SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId, juheChannel);
        }else {
          url = String.format(Constants.SERVER_URL + "juhe/api/html/privacyPolicy.html?appId=%s&channelId=%s",appId, juheChannel);
        }
        Log.v(TAG, "init");
      final String privacyUrl = url;
        // The dialog is posted to the UI thread, and noxSdkInit below starts without waiting for
        // the user's answer.
        if(showAgreement){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new JuheXieYiDialog(
                            activity,
                            privacyUrl,
                            new JuheXieYiCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // commit writes false to disk at once so later
                                            // launches skip the dialog; onSuccess fires here only
                                            // if Nox init has already finished, otherwise the 1005
                                            // branch fires it.
                                            sp.edit().putBoolean("noxchannel",false).commit();
                                            hasAgreementprotocol = true;
                                            if (mInitCallback != null && hasInit) {
                                                mInitCallback.onSuccess("success");
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onFailure(String result) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Declining exits the game, and the init callback is
                                            // never called.
                                            JuHeToolUtils.juHeExitGame(mActivity);
                                        }
                                    });
                                }
                            }
                    ).show();
                }
            });
        }else{
            // Agreement was accepted on an earlier launch, so only Nox init still gates success.
            hasAgreementprotocol = true;
        }

      // Runs whether or not the dialog is showing, which is why the two flags decide who reports
      // success.
      noxSdkInit();
    }
    private void noxSdkInit(){
      // The id and key are looked up by resource name in the app's string resources; if a name is
      // absent, getIdentifier returns 0 and getString throws Resources.NotFoundException.
      String appId = mActivity.getResources().getString(mActivity.getResources().getIdentifier("NOX_APPID","string",mActivity.getPackageName()));
      String appKey = mActivity.getResources().getString(mActivity.getResources().getIdentifier("NOX_APPKEY","string",mActivity.getPackageName()));
      KSAppEntity entity = new KSAppEntity();
      entity.setAppId(appId);
      entity.setAppKey(appKey);
      NoxSDKPlatform.init(entity, mActivity,new com.bignox.sdk.export.listener.OnInitListener() {
        @Override
        public void finish(NoxEvent<KSAppEntity> event) {
          // Registered inside the init result whatever the status is; the log marks it as the path
          // for logouts started from the Nox floating window.
          NoxSDKPlatform.getInstance().registerLogoutListener(new com.bignox.sdk.export.listener.OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> event) {
              Log.d(TAG,"Nox悬浮窗点击注销");
              mLoginCallback.onLogoutSuccess("success");
            }
          });
          Log.d(TAG, "init status:"+event.getStatus());
          // The listed failure statuses go to onFailed; any status not listed here produces no
          // init callback.
          switch (event.getStatus()){
            case  1001:
            case  1002:
            case  1003:
            case  1004:
            case  1006:
              mInitCallback.onFailed(JUHE_RESULT.NOX_ERROR.code,JUHE_RESULT.NOX_ERROR.msg+":"+event.getStatus()+" msg:"+event.getMessage());
              break;
            case  1005: //初始化成功
              Log.v(TAG, "init success");
              // Set before the agreement check, so an agreement accepted later still sees Nox as
              // ready and reports success from the dialog path.
              hasInit = true;
              if(hasAgreementprotocol){
                mInitCallback.onSuccess("success");
              }
              break;
          }

        }
      });

    }

    @Override
    public void pay(Context activity, final PayInfo payInfo, final IFlashCallback payCallback) {
      int juheChannel = ConfigManager.instance().getJuheChannel();
      int appId = ConfigManager.instance().getAppId();
      Log.d(TAG,"调用了支付");
      // Step one of two: the server creates an order using the login token, and only its success
      // leads to the Nox purchase; the empty string is passed through as it is.
      LittleApiImp.createOrder(
              mAccessToken,payInfo,appId,juheChannel,"",new WebAPICallback() {
        @Override
        public void onSuccess(JSONObject res) {
          try{
            if(res.getInt("code") == 0) {
              Log.d(TAG,"调用juhe支付成功 onSuccess:");
              // The server's juheOrderId becomes the Nox goods order id, which ties the Nox
              // purchase to the server order.
              String orderId = res.getJSONObject("data").getString("juheOrderId");
              KSConsumeEntity consumeEntity = new KSConsumeEntity();
              consumeEntity.setGoodsTitle(payInfo.getProductName());
              consumeEntity.setGoodsDesc(payInfo.getProductName());
              consumeEntity.setGoodsOrderId(orderId);
              // The amount is multiplied by 100 before it is sent, so an amount of 6 becomes 600.
              consumeEntity.setOrderCoin(Long.valueOf(payInfo.getAmount()) * 100);
              Log.d(TAG,"调用支付数据1 "+consumeEntity.toString());
              KSUserRoleEntity roleEntity = new KSUserRoleEntity();
              // Cached game data is used when present; the PayInfo fallback has no create time or
              // VIP level, so those stay unset.
              if(gameData!=null){
                roleEntity.setRoleId(gameData.getRoleId());
                roleEntity.setRoleName(gameData.getRoleName());
                roleEntity.setRoleGrade(String.valueOf(gameData.getRoleLevel()));
                roleEntity.setRoleCreateTime(gameData.getRoleCreateTime());
                roleEntity.setServerId(gameData.getServerId());
                roleEntity.setServerName(gameData.getServerName());
                roleEntity.setVip(String.valueOf(gameData.getVipLevel()));
                Log.d(TAG,"调用支付数据2 "+roleEntity.toString());
              }else{
                roleEntity.setRoleId(payInfo.getRoleId());
                roleEntity.setRoleName(payInfo.getRoleName());
                roleEntity.setRoleGrade(String.valueOf(payInfo.getRoleLevel()));
                roleEntity.setServerId(payInfo.getServerId());
                roleEntity.setServerName(payInfo.getServerName());
                Log.d(TAG,"调用支付数据3 "+roleEntity.toString());
              }

              NoxSDKPlatform.getInstance().noxConsume(consumeEntity, roleEntity, new OnConsumeListener() {
                @Override
                public void finish(NoxEvent<KSConsumeEntity> noxEvent) {
                  Log.d(TAG,"调用支付回调 status= "+noxEvent.getStatus()+" msg= "+noxEvent.getMessage());
                  // Nox status 0 is the only success; any other status goes to onFailed with the
                  // Nox status and message.
                  if(noxEvent.getStatus() == 0){
                    payCallback.onSuccess("success");
                    Log.d(TAG,"调用支付回调游戏");
                  }else{
                    payCallback.onFailed(JUHE_RESULT.NOX_ERROR.code,JUHE_RESULT.NOX_ERROR.msg+":"+noxEvent.getStatus()+" | msg:"+noxEvent.getMessage());
                  }

                }
              });
            }else{
              // A non-zero server code is shown as a toast and reported as NETWORK_ERROR with the
              // server's message.
              String msg = res.getString("msg");
              Log.d(TAG,"调用juhe支付失败msg = "+msg);
              mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  JuHeToolUtils.juHeToast(mActivity, msg);
                }
              });
              payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code,msg);
            }
          }catch (Exception e){
            e.printStackTrace();
            payCallback.onFailed(JUHE_RESULT.JSON_EXCEPTION.code, JUHE_RESULT.JSON_EXCEPTION.msg);
          }
        }

        @Override
        public void onFailure(int code, String msg) {
          payCallback.onFailed(JUHE_RESULT.NETWORK_ERROR.code, msg);
        }
      }
      );
    }

    @Override
    public void submitGameData(final GameData gameData, final int dataType)
    {
      // Cached before reporting so a later pay call can fill the Nox role from it.
      this.gameData = gameData;
      // Every dataType goes to the server; only CREATE and LOGIN are also sent to Nox, and LEVELUP
      // or any other type goes nowhere else.
      LittleApiImp.submitGameData(dataType,mActivity,mAccessToken,gameData);
      KSUserRoleEntity entity = new KSUserRoleEntity();
      entity.setRoleId(gameData.getRoleId());
      entity.setRoleName(gameData.getRoleName());
      entity.setRoleGrade(String.valueOf(gameData.getRoleLevel()));
      entity.setRoleCreateTime(gameData.getRoleCreateTime());
      entity.setServerId(gameData.getServerId());
      entity.setServerName(gameData.getServerName());
      entity.setVip(String.valueOf(gameData.getVipLevel()));
      Log.d(TAG,"调用submitGameData上报 type="+dataType+ "userRoleEntity = "+entity.toString());
      if(dataType == Constants.SUBMIT_TYPE.CREATE.getValue()){
          // The Nox result is only logged; the game gets no callback for either role report.
          NoxSDKPlatform.getInstance().noxCreateRole(entity, new OnCreateRoleListener() {
              @Override
              public void finish(NoxEvent<KSUserRoleEntity> event) {
                  Log.d(TAG,"noxCreateRole: code="+event.getStatus()+",msg="+event.getMessage());
          }});
      }else if(dataType == Constants.SUBMIT_TYPE.LOGIN.getValue()){
          NoxSDKPlatform.getInstance().noxEntryGame(entity, new OnEntryListener() {
                @Override
                public void finish(NoxEvent<KSUserRoleEntity> event) {
                    Log.d(TAG,"noxCreateRole: code="+event.getStatus()+",msg="+event.getMessage());
                }
            });
      }else if(dataType == Constants.SUBMIT_TYPE.LEVELUP.getValue()){

      }
    }
    /**
     * No-op for this channel, as are showUserCenter and switchAccount below.
     */
    @Override
    public void showContact(String roleId,String roleName,String serverId, String serverName){
    }
    @Override
    public void showUserCenter() {
    }


    @Override
    public void switchAccount(Activity activity) {
    }

    @Override
    public void exitGame() {
      NoxSDKPlatform.getInstance().noxExit(new com.bignox.sdk.export.listener.OnExitListener() {
        @Override
        public void finish(NoxEvent<KSAppEntity> event) {
          // Status 4101 does nothing, 4102 asks the player to confirm, 0 exits at once, and any
          // other status does nothing.
          if (event.getStatus() == 4101)
          {
            return;
          }
          else if (event.getStatus() == 4102)
          {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle("退出游戏");
            builder.setMessage("是否退出游戏？");
            builder.setCancelable(true);
            builder.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog,
                                          int whichButton)
                      {
                        JuHeToolUtils.juHeExitGame(mActivity);
                      }
                    });
            // Cancel only dismisses the dialog, and the game keeps running.
            builder.setNeutralButton("取消",
                    new DialogInterface.OnClickListener() {
                      public void onClick(DialogInterface dialog,
                                          int whichButton)
                      {
                        return;
                      }
                    });
            builder.show();
          }
          else if (event.getStatus() == 0)
          {
            JuHeToolUtils.juHeExitGame(mActivity);
          }
        }
      });
    }

    /**
     * Pause, resume and destroy are forwarded to Nox; the other lifecycle hooks below do nothing.
     */
    @Override
    public void onPause(Activity activity) {
      NoxSDKPlatform.getInstance().noxPause();
    }

    @Override
    public void onResume(Activity activity) {
      NoxSDKPlatform.getInstance().noxResume();
    }

    @Override
    public void onDestroy(Activity activity) {
      NoxSDKPlatform.getInstance().noxDestroy();
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {


    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      // Activity results go to Nox unfiltered, so it can handle results from screens it started.
      NoxSDKPlatform.getInstance().noxActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * No server-state query is made for this channel, and cb is never called.
     */
    @Override
    public void getServerState(Activity activity, IFlashCallback cb) {

    }
}
