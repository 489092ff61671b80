/*
 * Runs one HTTP GET per request off the main thread. startTask stores the URL and runs ExecuteTask
 * on the shared AsyncTask thread pool, doInBackground calls call(), and onPostExecute hands the
 * result to the subclass's Response unless Net_stop is set. The default call DES-encrypts the
 * parameters and decrypts the reply; subclasses may override it.
 */
package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

import java.util.concurrent.RejectedExecutionException;

public abstract class LTNetBase {
    protected ExecuteTask mTask;
    protected String Url;
    /**
     * When true, finished tasks drop their result without calling Response; startTask failures
     * still call it.
     */
    protected boolean Net_stop = false;
    protected Context mContext;

    private void setUrl(String url){
        Url = url;
    };

    protected LTNetBase(Context context) {
        mContext = context;
    }

    abstract protected boolean Response(String result);

    protected void startTask(String url, String params) {
        Logs.i("LTBaseSDKLog"," startTask data = " + params);
        try {
            Url = url;
            mTask = new ExecuteTask();
            // Each call creates a new task, so mTask refers only to the latest one.
            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{params});

        }catch (RejectedExecutionException e){
            e.printStackTrace();
            // Starting failed, so Response(null) runs at once on the calling thread and ignores
            // Net_stop.
            Response(null);
        } catch (Exception e) {
            e.printStackTrace();
            Response(null);

        }
    }

    protected String call(String params) {

        String res = null;
        String data = null;
        try {
            LTHttpGoHttp http = new LTHttpGoHttp(mContext);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  data = " + params );
            data = LTSDKUtils.EncryptToDESFromKey(params);
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  key = " + data );
            String response = http.Get_HttpString(Url, data,  false, true,  LTBaseDataCollector.getInstance().getNetHeader() , 0);

            if (response != null) {
                // A null response skips decryption and leaves res null; any exception along the
                // way also yields null.
                res = LTSDKUtils.DecryptByDESFromKey(response);
            }
            Logs.i("LTBaseSDKLog", "GetData DecryptByDESFromStringKey  res = " + res );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    protected class ExecuteTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return call(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // A cancelled task reports null instead of its result.
            if (isCancelled())
                result = null;
            if (!Net_stop) {
                Response(result);
            }

        }

        @Override
        protected void onCancelled() {
        }
    }
}
