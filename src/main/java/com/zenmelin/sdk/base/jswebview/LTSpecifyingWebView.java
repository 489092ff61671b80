/*
 * Shows a web page in a dialog built on LTJsWebviewBase, with an optional bottom tab bar that has
 * reload, back, forward and close buttons. onCreate registers a JavaScript object named
 * "LTBase_Meta". When the page calls its MetaCallback, the code cancels the base class's
 * metaTimeout and records in isZenmeLin_Web whether the page answered "sdk2.0". That flag later
 * decides what the hardware back key does: it hands the key to pageBack, or it walks the web
 * history and closes the dialog when no history is left. After each page finishes, the back and
 * forward icons switch between enabled and disabled images.
 */
package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;

/**
 * 用于带可视化 tab 栏的活动页面
 */
public class LTSpecifyingWebView extends LTJsWebviewBase {
	/**
	 * Set only in the constructors. When true, the tab bar is shown and the title is hidden,
	 * because each constructor passes !mVisibleFlag to setShowTitle.
	 */
	private boolean mVisibleFlag = false; 		// 可视化tab标志位，若为true则显示标tab

	/**
	 * Uses the platform's light, full-screen theme with no title bar.
	 */
	public LTSpecifyingWebView(Activity activity,boolean visibleflag) {
		super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		mActivity= activity;
		mVisibleFlag = visibleflag;
		setShowTitle(!mVisibleFlag);
	}
	
	public LTSpecifyingWebView(Activity activity, int themeResId,boolean visibleflag) {
		super(activity, themeResId);
		mActivity= activity;
		mVisibleFlag = visibleflag;
		setShowTitle(!mVisibleFlag);
	}
	
	/**
	 * Same as the first constructor, but also passes a close callback to the base class.
	 */
	public LTSpecifyingWebView(
			Activity activity,
			boolean visibleflag,
			ZenmeLin_Webview_Base_Close_callback close_callback
			) {
		super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen,close_callback);
		mActivity= activity;
		mVisibleFlag = visibleflag;
		setShowTitle(!mVisibleFlag);
	}
	
	/**
	 * These views stay null until onCreate looks them up by resource name.
	 */
	protected ImageView mTabUpdatebtn 	= null;
	protected ImageView mTabBackbtn 	= null;
	protected ImageView mTabForwardbtn 	= null;
	protected LinearLayout mTabClosebtn 		= null;
	protected RelativeLayout mTablayout		= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the bridge that lets page script call LTBase_Meta.MetaCallback.
		mWebView.addJavascriptInterface(new ZenmelinSpecifying_JavaScriptInterface(), "LTBase_Meta");
		// IDs are resolved from names at runtime. The layout set up by the base onCreate must
		// contain each named view, or the listener call that follows fails on null.
		mTabUpdatebtn = this.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_tab_update_icon"));
		mTabUpdatebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateWebView();
			}
		});
		mTabBackbtn	= this.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_tab_back_icon"));
		mTabBackbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackWebView();
			}
		});
		
		mTabForwardbtn	= this.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_tab_forward_icon"));
		mTabForwardbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goForwardWebView();
			}
		});
		
		mTabClosebtn = this.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_tab_close_icon"));
		mTabClosebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		
		mTablayout = this.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview_tablayout"));
		// The bar starts hidden and is shown only when the flag is set.
		mTablayout.setVisibility(View.GONE);
		if (mVisibleFlag){
			// A height of 0 with weight 1 makes the web view take the vertical space the tab bar
			// leaves free, instead of pushing the bar off screen.
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams
	        		(LinearLayout.LayoutParams.MATCH_PARENT,0 ,1);
	        params.setMargins(0, 0, 0, 0);
			mWebView.setLayoutParams(params);
			mWebView.requestLayout();
			
			mTablayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void webviewUpdateFinished(String url) {
		super.webviewUpdateFinished(url);
		// Icons change only while the bar is visible. The "_bg" image is used when that direction
		// can move through history, and "_down" when it cannot.
		if (mVisibleFlag){
			if(mWebView != null && mWebView.canGoBack()){
				mTabBackbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_back_bg"));
			}else{
				mTabBackbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_back_down"));
			}
			if(mWebView != null && mWebView.canGoForward()){
				
				mTabForwardbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_forward_bg"));
			}else{
				mTabForwardbtn.setImageResource(LTRhelperUtil.getDrawableResIDByName(mActivity, "ltbase_webviewtab_forward_down"));
			}
		}
	}
	@Override
	public void show_webview(String url) {
		Logs.i("LTBaseSDKLog","show_webview url: "+url);
		// Logs the URL, then uses the two-argument form with no parameters.
		super.show_webview(url,null);
	}

	@Override
	public void show_webview(String url, JSONObject param) {
		super.show_webview(url,param);
	}
	
	@Override
	protected void closeDialog(){
		Logs.i("LTBaseSDKLog","LTSpecifyingWebView closeDialog");
		// Also finishes the hosting LTWebViewActivity, if one is recorded. Clearing the static
		// reference stops a later close from finishing it again.
		super.closeDialog();
		if (LTWebViewActivity.mLTWebViewActivity != null){
			LTWebViewActivity.mLTWebViewActivity.finish();
			LTWebViewActivity.mLTWebViewActivity = null;		
		}
	}

	class ZenmelinSpecifying_JavaScriptInterface {
		@JavascriptInterface
		public void MetaCallback(final String jsResult) {
			Logs.i("LTBaseSDKLog","LTSpecifyingWebView ZenmelinSpecifying_JavaScriptInterface, MetaCallback == " + jsResult+" isError:"+isError);

			if (isError){
				return;
			}
			LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if ("sdk2.0".equals(jsResult)) {
						Logs.i("LTBaseSDKLog"," is sdk2.0 , isZenmeLin_Web = true; ");
						if(mHandler != null){
							mHandler.removeCallbacks(metaTimeout);
						}
						isZenmeLin_Web = true;
					} else {
						Logs.i("LTBaseSDKLog"," is not sdk2.0 , isZenmeLin_Web = false; ");
						if(mHandler != null){
							mHandler.removeCallbacks(metaTimeout);
						}
						isZenmeLin_Web = false;
					}
				}
			});
		}
	}
	//提供更改网页的方法
	protected void updateWebView(){
		// Reloads the current page, then registers the bridge again under the same name.
		mWebView.reload();
		mWebView.addJavascriptInterface(new ZenmelinSpecifying_JavaScriptInterface(), "LTBase_Meta");
	}
	
	protected void goBackWebView(){
		mWebView.goBack();
	}
	protected void goForwardWebView(){
		mWebView.goForward();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back, menu and search are consumed on every action, so super never sees them. Enter is
		// consumed only on key-up. Back acts only on key-up: pageBack for an "sdk2.0" page,
		// closePageBack otherwise. Every other key, and enter on key-down, goes to super.
		Logs.i("LTBaseSDKLog"," LTSpecifyingWebView dispatchKeyEvent  event.getKeyCode() = " + event.getKeyCode() + " event.getAction()："+event.getAction());
		
		if (event.getAction() == KeyEvent.ACTION_UP) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				Logs.i("LTBaseSDKLog"," 点击返回按钮 isZenmeLin_Web："+isZenmeLin_Web);
				
				if (isZenmeLin_Web) {

					pageBack();

				} else {

					closePageBack();

				}

				return true;

			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

				return true;

			} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {

				return true;

			} else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				Logs.i("LTBaseSDKLog"," LTSpecifyingWebViewdispatchKeyEvent  按下了");
				return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_DOWN
				|| event.getAction() == KeyEvent.ACTION_MULTIPLE) {

			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

				return true;
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
				return true;

			} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
		} else {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}
	/**
	 * Goes back one history entry when possible. With no history, or no web view, it closes the
	 * dialog.
	 */
	private void closePageBack(){
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				closeDialog();
			}
		} else {
			closeDialog();
		}
	}
}
