/*
 * Defines crash-log folder and file names, lazily creates a single shared handler, and stores a
 * Context on it through init_xcrash, CheackAnr or CheackCrash_xcrash. Loading the class also loads
 * the native library "dumpcrash". The handler registers itself as a
 * Thread.UncaughtExceptionHandler type, so it can be installed as a thread's handler.
 */
package com.zenmelin.sdk.base.crash;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

import org.json.JSONObject;

public class LTBaseCrashHandler implements Thread.UncaughtExceptionHandler {
	
	/* 日志存储的路径，日志文件名定义*/
	public static final String CRASHPATH_DIRECTORYCName = "ltbasecrash";
	/**
	 * Wraps the folder name in slashes, giving "/ltbasecrash/", so it can be appended to a base
	 * directory path.
	 */
	public static final String CRASHPATH = "/"+CRASHPATH_DIRECTORYCName+"/";
	public static final String CRASHPATH_NATIVE_LOGFILE = "nativeLogFile";
	public static final String CRASHPATH_ANR_LOGFILE = "anrLogFile";
	
	private Context mContext;
	private static LTBaseCrashHandler instance = null;
	
	private LTBaseCrashHandler(){
		
	}

	/**
	 * The method is synchronized and also runs a double-checked block. The first call creates the
	 * handler, and every later call returns that same object.
	 */
	public static synchronized LTBaseCrashHandler getInstance() {
		if (instance == null) {
			synchronized (LTBaseCrashHandler.class) {
				if (instance == null) {
					instance = new LTBaseCrashHandler();
				}
			}
		}
		return instance;
	}

	
	public void init_xcrash(Context context) {
	    mContext = context;
	}
	
	static {
		// Runs once, when the class is first initialized. If the native library cannot be found,
		// the JVM throws UnsatisfiedLinkError at that point.
		System.loadLibrary("dumpcrash");
	}
	
	private void initXcrash(Context context) {
	}
	
	private JSONObject getDeviceObject() {
		return new JSONObject();
	}
	
	private String getXcrashNativeInfo(String logPath,String profilerObj) {

		String allLogs = "";
		return allLogs;
	}
	private String createRequestData(String crashInfo) {
		return "";
	}
	
	/**
	 * Maps null to the empty string and returns any other string unchanged, so callers can
	 * concatenate without null checks.
	 */
	private String isStringNull(String str){
		if(str == null){
			return "";
		}else{
			
			return str;
		}
	}
	private String sendUploadfileReuest(String urlPath,String mZipfile,int type){
		return "";
	}

	@SuppressLint("DefaultLocale")
	public void CheackAnr(Context context) { 
		// The constructor is private and only getInstance calls it, so this writes the same field
		// that mContext would.
		getInstance().mContext = context;
    }
	
	public void CheackCrash_xcrash(Context context) {
		getInstance().mContext = context;
	}
    
	private void AnrDataPrase(File file) {
	}
	private void CrashDataPrase_xcrase(File file) {
	}
	
	private String CreateCrashLogs(String title,String content,String filePath,int ffileUpload){

		return "";
    }
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
    }

	public static void sendNavtiveFileCrashLogs(final String urlPath,final String metaData,final String logfilepath){
    }

    public static void sendNavtiveCrashLogs(final String urlPath,final String metaData){
    }

    private void nativeDataPrase(final File file) {
	}
    
    
}
