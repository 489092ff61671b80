/*
 * Logs a debug line when the AdMob ad inspector closes; any inspector error passed in is ignored.
 */
package admob;

import androidx.annotation.Nullable;

import com.zalnovio.sdk.util.LogTool;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

public final class AdDebuggerListener implements OnAdInspectorClosedListener {
    @Override
    public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
        LogTool.d("AdmobSdk--adDebugger");
    }
}
