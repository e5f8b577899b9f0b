/*
 * Shows a full-screen update prompt whose text, download URL and forced flag are read once, in
 * onCreate, from public fields that the caller sets before the dialog is shown. Every view is
 * looked up by resource name at runtime. The cancel path reports to the CheckUpdateCallback and
 * dismisses the dialog. Both download buttons open the URL in another app and leave the dialog
 * open. When needUpdate is 2 only the download button stays visible, and the back key is not
 * passed on, so the prompt cannot be dismissed.
 */
package com.norretia.juhesdk.middle.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norretia.juhesdk.sdk.CheckUpdateCallback;

public class CheckUpdateView extends Dialog {
  
	private static final String TAG = "CheckUpdateView";

	private TextView cancle_btn;
	private TextView confirm_btn,ok_btn;
	
	/**
	 * Receives onCancelClick with an empty string when the cancel button is pressed; no other
	 * result is reported through it.
	 */
	private CheckUpdateCallback cb;
	
	private Context mContext;
	
	public int isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(int needUpdate) {
		this.needUpdate = needUpdate;
	}
	
	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.downLoadUrl = downLoadUrl;
	}
	
	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	
	/**
	 * Read only in onCreate, so changing it after the dialog is first shown has no effect; 2
	 * selects the forced layout and any other value keeps the layout's default button visibility.
	 */
	public int needUpdate;
	/**
	 * Passed to Uri.parse when a download button is pressed; if it is null the resulting exception
	 * is caught and only logged.
	 */
	public String downLoadUrl;
	/**
	 * Shown only when non-empty; otherwise the text view keeps whatever text the layout defines.
	 */
	public String updateContent;
	

	public CheckUpdateView(Context context,CheckUpdateCallback cb) {
		super(context);
		mContext = context;
		this.cb = cb;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getIdentifier returns 0 when no resource has this name, so the layout must ship in the
		// host app's package under this exact name.
		setContentView(mContext.getResources().getIdentifier("juhe_checkupdate","layout",mContext.getPackageName()));
		Window w = this.getWindow();
		//去除padding边界
		w.getDecorView().setPadding(0, 0, 0, 0);
		// With the decor padding cleared and both dimensions set to MATCH_PARENT, the layout
		// covers the whole screen instead of the default centred dialog frame.
		WindowManager.LayoutParams lp = w.getAttributes();
		 //设置dialog布局充满宽高
		lp.width  = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		w.setAttributes(lp);
		
		TextView textview = this.findViewById(mContext.getResources().getIdentifier("message_tv", "id",mContext.getPackageName()));
		// The movement method lets long update notes scroll inside the text view rather than being
		// cut off.
		textview.setMovementMethod(ScrollingMovementMethod.getInstance());
		if (!TextUtils.isEmpty(updateContent)) {
			textview.setText(updateContent);
		}
		
		cancle_btn = this.findViewById(mContext.getResources().getIdentifier("cancle_btn", "id",mContext.getPackageName()));
		cancle_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cb.onCancelClick("");
				// Dismiss runs after the callback, so the callback still sees the dialog as
				// showing.
				dismiss();
			}
		});
		
		confirm_btn = this.findViewById(mContext.getResources().getIdentifier("confirm_btn", "id",mContext.getPackageName()));
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog stays open after the browser is launched, so the user can return to
				// it.
				beginDownload();
			}
		});
		
		ok_btn = this.findViewById(mContext.getResources().getIdentifier("ok_btn", "id",mContext.getPackageName()));
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				beginDownload();
			}
		});
		
		//强更
		if (needUpdate==2) {
			// Only these three visibilities change; the layout must already hold ok_btn, because
			// findViewById returns null for a missing view and the listener call above would
			// throw.
			cancle_btn.setVisibility(View.GONE);
			confirm_btn.setVisibility(View.GONE);
			ok_btn.setVisibility(View.VISIBLE);
		}
		
		
		
		// The background is removed and dimming is set to zero after this, so everything the user
		// sees comes from the layout itself.
		hideBottomUIMenu();
		getWindow().getDecorView().setBackground(null);
		getWindow().setDimAmount(0.0f);
	}
	
	
	//隐藏虚拟按键（默认隐藏）
	protected void hideBottomUIMenu() {
		//隐藏底部虚拟按键
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		Log.d(TAG, "hideBottomUIMenu: ");
		//监听底部按键显示变化
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			// The first call hides only the navigation bar; after any system UI change the
			// listener applies the full sticky immersive set, so bars brought up by a swipe hide
			// again.
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				Log.d(TAG, "onSystemUiVisibilityChange: ");
				//每次变化后重新进入沉浸式全屏
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		});
	}

	
	/**
	 * Opens the URL with whatever app handles ACTION_VIEW for it; NEW_TASK is needed because
	 * mContext may not be an Activity.
	 */
	private void beginDownload() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(downLoadUrl));
			mContext.startActivity(intent);
		} catch (Exception e) {
			// A missing handler app or a null URL ends here and is only logged; the user gets no
			// feedback.
			Log.d(TAG, "beginDownload Exception: "+e.toString());
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        //当按下返回键时,不做任何操作
		if (keyCode == KeyEvent.KEYCODE_BACK) {   
        	// Returning false without calling super means the base dialog's back handling never
        	// runs, so back cannot close the prompt in either mode.
        	return false;
        }
        return super.onKeyDown(keyCode, event);   
    }  
}
