/*
 * Gathers SDK helpers behind one lazily created shared instance: request signing with MD5 over
 * sorted keys, app and package metadata, asset loading, network state, and several device
 * identifiers with fallbacks. Most methods read the application context from JuHeApplication. The
 * fingerprint method instead uses the Activity stored by init, so init must run before it.
 * Failures are mostly caught and turned into null, empty or default return values instead of
 * exceptions.
 */
package com.norretia.juhesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dj.tools.manager.DJ_Utils;
import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.middle.manager.ConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONObject;

/**
 * CommonUtils: 生成常规的工具类
 * 包含：AppName,AppVersionCode,AppVersionName,PackageName,ChannelId
 */

public class CommonUtils {

    /**
     * Created on the first instance() call and shared by every later caller.
     */
    private static CommonUtils myself;

    /**
     * Set only through init or setActivityContext; getNoPermissionDeviceUniqueId depends on it
     * being non-null.
     */
    private Context mActivityContext;
    
    /**
     * Only stored and returned; nothing in this class fills it.
     */
    private String mDeviceId = "";

    public static CommonUtils instance(){
        if(myself == null){
            myself = new CommonUtils();
        }
        return myself;
    }
    
    public void init(Activity activity) {
    	setActivityContext(activity);
    }
    
    public Context getActivityContext() { return mActivityContext; }
	public void setActivityContext(Activity activityContext) { mActivityContext = activityContext; }
	
	private Context getJuheAppContext() {
		return JuHeApplication.getContextObject();
	}
	
	public String getmDeviceId() {
		return mDeviceId;
	}

	public void setmDeviceId(String mDeviceId) {
		this.mDeviceId = mDeviceId;
	}
	//获取sign参数
	public String getSign(JSONObject params){
        String juhe_appkey = ConfigManager.instance().getAppKey();
        // The string is the app key, then each non-sign key followed by its value in sorted key
        // order, then the app key again; for key K and params {b:"2", a:"1", sign:"x"} the hashed
        // text is "Ka1b2K".
        StringBuilder sb = new StringBuilder();
        Iterator it = params.keys();
        // TreeSet sorts keys by natural String order, so the signature does not depend on the JSON
        // object's iteration order.
        TreeSet<String> keys = new TreeSet<String>();
        while (it.hasNext()){
            keys.add(it.next().toString());
        }
        Iterator iterator = keys.iterator();
        sb.append(juhe_appkey);
        while (iterator.hasNext()){
           String key = iterator.next().toString();
           if(!"sign".equals(key)){
               try {
                   // A JSON null value is JSONObject.NULL and is appended as the text "null".
                   String value = params.get(key).toString();
                   sb.append(key).append(value);
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
        }
        sb.append(juhe_appkey);
        // md5 yields uppercase hex, so the signature is lowercased before it is returned.
        return md5(sb.toString()).toLowerCase();
	}
	
	//获取sign参数
	public String getSign(Map<String, String> args){
        String juhe_appkey = ConfigManager.instance().getAppKey();
        StringBuilder sb = new StringBuilder();
        TreeSet<String> keys = new TreeSet<String>();
		for (String key:
				args.keySet()) {
			keys.add(key);
		}
        Iterator iterator = keys.iterator();
        sb.append(juhe_appkey);
        while (iterator.hasNext()){
           String key = iterator.next().toString();
           if(!"sign".equals(key)){
               try {
                   // A null map value throws on toString, which is caught, so that key is left out
                   // of the signed string entirely.
                   String value = args.get(key).toString();
                   sb.append(key).append(value);
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
        }
        sb.append(juhe_appkey);
        return md5(sb.toString()).toLowerCase();
	}
	
	//获取md5加密串
	public String md5(String string) {
        char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        String resultString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] digestbytes = md.digest();
            // An MD5 digest is always 16 bytes, giving exactly 32 hex characters.
            char buf[] = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = digestbytes[i];
                // The byte widens to a sign-extended int before the shift, so the mask keeps only
                // the high nibble; for byte 0xA3 this writes "A" and then "3".
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            resultString = new String(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This stays null if hashing throws.
        return resultString;
    }
	
	//获取md5加密密码串
    public String getPassword(String password){
        // The fixed prefix and suffix are added around the password before hashing, and the result
        // is lowercase hex.
        String result = md5("hd"+password+"1n").toLowerCase();
        return result;
    }
    
    //获取assets里的图片
    public Bitmap getImageFromAssetsFile(String fileName){
        Bitmap image = null;
        AssetManager am = getJuheAppContext().getAssets();
        try {
            InputStream is = am.open(fileName);
            // The result is null when the asset is missing or cannot be decoded as an image.
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
    
  //获取assets里的图片
    public Drawable getImageDrawableFromAssetsFile(String fileName){
        // Same as getImageFromAssetsFile, but returns a Drawable, which is null if the asset
        // cannot be opened.
        Drawable image = null;
        AssetManager am = getJuheAppContext().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
    
    /**
     * True only when a network is active and it reports both internet capability and validation,
     * so a captive or unvalidated Wi-Fi counts as offline.
     */
    public boolean isNetWorkActive() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager)getJuheAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network=mConnectivityManager.getActiveNetwork();
        if (network==null) {
            return false;
        }
        NetworkCapabilities networkCapabilities=mConnectivityManager.getNetworkCapabilities(network);
        if(networkCapabilities==null){
            return false;
        }else {
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
    }
    
    public int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; at density 2.75, 10 dp gives
        // 27.5 + 0.5, which is 28.
        return (int)(dp * getJuheAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
    
    //获取自定长度的密码
    public String getRandomString(int length){
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<length;i++){
            // nextInt(62) covers indexes 0 to 61, matching the 62 characters above; a length of
            // zero or less gives an empty string.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
    
  //获取今日零点的标准时间
    public int getCurrentDay(){
        //1.获取日历对象
        Calendar calendar = Calendar.getInstance();
        //手动设置为当前时间
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        //获取当前的时间
        return (int) (calendar.getTime().getTime()/1000);
    }
    
    //获取APP名称
    public String getAppName() {
        // Returns null when the label is not a string resource, because getString then fails and
        // the exception is caught.
        String appName = null;
        try {
            PackageManager packageManager = getJuheAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getJuheAppContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = getJuheAppContext().getResources().getString(labelRes);
        }catch (Exception e){
            e.printStackTrace();
        }
        return appName;
    }
    
    //获取APP的VersionCode
    public String getAppVersionCode(){
        int code = 0;
        try {
            PackageManager packageManager = getJuheAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getJuheAppContext().getPackageName(), 0);
            code = packageInfo.versionCode;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns "0" when the package lookup fails.
        return code+"";
    }
    
  //获取APP的VersionName
    public String getAppVersionName(){
        String name = "";
        try {
            PackageManager packageManager = getJuheAppContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getJuheAppContext().getPackageName(), 0);
            name = packageInfo.versionName;
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }
    
  //获取APP的PackageName
    public String getPackageName(){
        String packageName = "";
        try {
            packageName = getJuheAppContext().getPackageName();
        }catch (Exception e){
            e.printStackTrace();
        }
        return packageName;
    }
    
  //获取聚合渠道的ID
    public String getChannelId(){
        String channelId = "";
        try {
        	// Adding an empty string turns the configured channel into text before it is compared.
        	String channel=ConfigManager.instance().getJuheChannel()+"";
        	// Only this channel value reads its id through DJ_Utils; every other value reads the
        	// yofi_game_channel string resource.
        	if (channel.equals("57")) {
        		channelId=DJ_Utils.getChannelId(getJuheAppContext());
        	}else {
        		channelId = getJuheAppContext().getResources().getString(getJuheAppContext().getResources().getIdentifier("yofi_game_channel", "string", getJuheAppContext().getPackageName()));
        	}
        }catch (Exception e){
            e.printStackTrace();
        }
        return channelId;
    }


    /**
     * Kept only as an alias that returns getChannelId's result.
     */
    @Deprecated
    public String getGameChannelId(){
        return getChannelId();
    }

    /**
     * Uses the first source that gives a non-empty id: a UUID from the Android ID, then getUUID,
     * then a random UUID.
     */
    public String getUniqueID(){
    	String androidID = Settings.Secure.getString(getJuheAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String uniqueID = null;
        // An empty Android ID, or one equal to this constant, skips the Android-ID step.
        if (!TextUtils.isEmpty(androidID) && !"9774d56d682e549c".equals(androidID)) {
            try {
                // nameUUIDFromBytes gives an MD5-based version 3 UUID, so the same Android ID
                // always maps to the same value.
                uniqueID =  UUID.nameUUIDFromBytes(androidID.getBytes("utf8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = getUUID();
        }
        if (TextUtils.isEmpty(uniqueID)) {
            uniqueID = UUID.randomUUID().toString();
        }
        return uniqueID;
    }
    
    /**
     * 获取无权限访问设备硬件的设备唯一标识
     * <p>
     * 特点：
     * 1. 无需任何权限
     * 2. 处理设备更换场景
     *
     * @return 设备指纹 ID
     */
    public String getNoPermissionDeviceUniqueId(){
        // The value returned is this one, fetched before the device-change check below, so
        // handleDeviceChanged cannot alter what this call returns.
        String fingerprint = NoPermissionDeviceFingerprint.getOrCreate(getActivityContext());

        String generated = NoPermissionDeviceFingerprint.generateFingerprint(getActivityContext());
        String stored = NoPermissionDeviceFingerprint.tryRestoreFingerprint(getActivityContext());
        if (stored != null) {
            // 使用前16位比较
            boolean stableMatched = generated.substring(0, 16).equals(stored.substring(0, 16));
            // A mismatch in the compared prefix is treated as a device change and handed to
            // NoPermissionDeviceFingerprint.
            if (!stableMatched) {
                NoPermissionDeviceFingerprint.handleDeviceChanged(getActivityContext());
            }
        }

        
        return fingerprint;
    }

    /**
     * Builds a UUID from two hashes, one of a digit string made from the lengths of build fields
     * mod 10 and one of the serial, so devices with the same build values give the same result.
     */
    private String getUUID(){
        String serial = null;
        String m_szDevIDShort = "35" + //we make this look like a valid IMEI
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        try {
            // If reading the serial throws, the catch replaces it with a fixed word and the UUID
            // is built after the try.
            serial = Build.SERIAL;
            //使用serial号
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            //serial需要一个初始化
            serial = "serial"; // 随便一个初始化
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
    public String getIMEI() {
    	String gsm="";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getJuheAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Looked up by reflection with a slot index; slot 0 comes first and slot 1 is added
            // after a comma only if it is non-empty.
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            gsm = (String) method.invoke(telephonyManager, 0);
			String cdma = (String) method.invoke(telephonyManager, 1);
			if (cdma != null && cdma.length() > 0) {
				gsm = gsm + "," + cdma;
			}
        } catch (Exception exception) {
            // Any failure, including a missing method or a denied permission, gives an empty
            // string, even if slot 0 was already read.
            gsm = "";
        }
        return gsm;
    }

    public String getFromAssets(Activity activity, String fileName) { //从assets 目录下读取
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(activity.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            // readLine drops line breaks, so lines are joined with nothing between them; "a\nb"
            // becomes "ab".
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the result is reset to an empty string, even if some lines were already
            // read.
            result = "";
        }
        return result;
    }
    
    /**
     * 获取渠道层SDK版本号
     */
    public String getJuHeSDKVersion() {
		// Fixed in code rather than read from build or config data.
		return "1.0.3";
	}
}
