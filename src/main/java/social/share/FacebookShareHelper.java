/*
 * Shares links, photos or videos to Facebook through a ShareDialog on AwInSDK.mActivity,
 * forwarding success, cancel and error to AwInSDK.facebookShareCallback when one is set. shareUrl
 * is the guarded entry point: it needs facebookLoginEnabled, runs the one-time initFacebook and
 * rejects empty URLs before calling shareContent with type 1. Each dialog registers with the
 * static callbackManager, and share results are delivered through that instance.
 */
package social.share;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.callback.FacebookShareCallback;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

import admob.AwinSdkHelper;

import org.jetbrains.annotations.NotNull;

public class FacebookShareHelper {
    public  static       boolean sdkInitialized;
    /**
     * Created in the static block and replaced once by initFacebook, so a dialog must register
     * with the current value, which shareContent reads on each call.
     */
    public  static       CallbackManager          callbackManager;

    static {
        callbackManager = CallbackManager.Factory.create();
    }
    /*分享的地址/图片地址/视频地址*/
    //type 1 url地址 2本地图片bitmap 3远程图片地址 4本地路径
    public static void shareUrl(String shareUrl) {
        if (!AwinSdkHelper.facebookLoginEnabled) return;
        initFacebook();
        //SDK 初始化 失败
        if (!sdkInitialized) {
            return ;
        }
        if (Kits.Empty.check(shareUrl)) {
            LogTool.d("分享url为空");
            return;
        }
        shareContent(1, shareUrl, null);
    }
    public static void shareContent(final int type, String url, Bitmap bitmap) {
        // The callback is read once here, so a dialog already shown keeps reporting to the
        // callback that was set when it opened, even if AwInSDK.facebookShareCallback changes
        // later.
        final FacebookShareCallback shareCallback = AwInSDK.facebookShareCallback;
        final ShareDialog shareDialog = new ShareDialog(AwInSDK.mActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogTool.d("分享成功");
                if (shareCallback != null) {
                    shareCallback.onFacebookShareSuccess();
                }

            }

            @Override
            public void onCancel() {
                LogTool.d("分享取消");
                if (shareCallback != null) {
                    shareCallback.onFacebookShareCancel();
                }
            }

            @Override
            public void onError(@NotNull FacebookException error) {
                LogTool.d("分享失败" + error.getMessage());
                if (shareCallback != null) {
                    shareCallback.onFacebookShareError(error.getMessage());
                }
            }
        });
        // A type other than 1 to 4 registers the callback but shows no dialog, so no result is
        // ever reported.
        switch (type) {
            case 1: {
                //分享链接
                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                shareDialog.show(linkContent);
                break;
            }
            case 2: {
                //分享本地照片
                SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                shareDialog.show(content);
                break;
            }
            case 3: {
                //分享远程照片地址
                SharePhoto photo = new SharePhoto.Builder().setImageUrl(Uri.parse(url)).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                shareDialog.show(content);
                break;
            }
            case 4: {
                // Type 4 treats url as the location of a local video file, parsed into a Uri for a
                // video share.
                ShareVideo video = new ShareVideo.Builder().setLocalUrl(Uri.parse(url)).build();
                ShareVideoContent videoContent = new ShareVideoContent.Builder().setVideo(video).build();
                shareDialog.show(videoContent);
                break;
            }
        }
    }
    public static synchronized void initFacebook() {
        // The flag is set before the SDK call and never cleared, so only the first call creates a
        // new CallbackManager and initializes the SDK. synchronized stops two threads from both
        // passing this check.
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(AwInSDK.mActivity);
    }
}
