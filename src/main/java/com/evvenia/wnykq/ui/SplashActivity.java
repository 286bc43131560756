/*
 * Launch screen that picks between a consent prompt and an ad-then-main flow, based on the stored
 * "isYs" flag. Without consent, popPrivacyDialog builds a popup and onWindowFocusChanged shows it.
 * Its two links swap the popup for an in-page web overlay, and the close icon or the back key swap
 * back. With consent, a zero-delay posted task refreshes the token and resolves a welcome banner
 * id. It then either loads a SplashView ad, whose listener callbacks below route onward, or goes
 * straight to the main route. The window alpha is dimmed to 0.7 while the popup is up and set back
 * to 1 when it leaves.
 */
package com.evvenia.wnykq.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.http.AppDataUtil;
import com.evvenia.wnykq.http.RequeTokenUtil;
import com.evvenia.wnykq.http.RequestSaveLogUtil;
import com.evvenia.wnykq.utils.AdConfig;
import com.evvenia.wnykq.utils.AppBannsLxUtil;
import com.jaeger.library.StatusBarUtil;
import com.platform.lib.listener.OnSplashStatusListener;
import com.platform.lib.widget.SplashView;

@SuppressLint("CustomSplashScreen")
@Route(path = "/app/SplashActivity")
public class SplashActivity extends AppCompatActivity implements OnSplashStatusListener {
    /**
     * A zero delay still defers the runnable to a later pass of the main message queue, after
     * onCreate has returned.
     */
    private static final long DELAY_TIME = 0;
    /**
     * Created during construction on the main thread, so posts run there; onDestroy clears its
     * queue and then nulls it.
     */
    private Handler mHandler = new Handler();
    /**
     * Created only on the consent path and null otherwise, which the focus, back and destroy code
     * check for.
     */
    private PopupWindow mPopupWindow;
    /**
     * Overlay holding the agreement WebView and its close icon; it starts hidden, and its
     * visibility decides whether regaining focus or pressing back shows the popup.
     */
    private ConstraintLayout conWebXy;
    private ImageView ivWebXy;
    private WebView web;
    private SplashView mSplashAdView;
    /**
     * Banner id resolved in the startup task; null means no splash ad, and onClick logs only when
     * it is set.
     */
    private String mBannerId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarUtil.setTransparent(SplashActivity.this);
        initView();
        userIsXie();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // 重新启动时直接关闭闪屏页
        finish();
    }

    /**
     * The close icon reverses a link click: it hides the overlay, dims the window again and
     * re-shows the consent popup centred on the decor view.
     */
    private void initView() {
        conWebXy = findViewById(R.id.con_webXy);
        conWebXy.setVisibility(View.GONE);
        ivWebXy = findViewById(R.id.iv_webXy);
        web = findViewById(R.id.web);
        ivWebXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conWebXy.setVisibility(View.GONE);
                WindowManager.LayoutParams layoutParams = SplashActivity.this.getWindow().getAttributes();
                layoutParams.alpha=0.7f;
                SplashActivity.this.getWindow().setAttributes(layoutParams);
                mPopupWindow.showAtLocation(SplashActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });
    }

    private void userIsXie() {
        // SPUtils returns the false default when the key was never written, so a first launch
        // takes the consent path.
        boolean isAgreed = SPUtils.getInstance().getBoolean("isYs", false);
        if (!isAgreed) {
            popPrivacyDialog();
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //  第一次获取token
                    RequeTokenUtil.UpToken();
                    //  开屏广告(登录页广告)
                    mBannerId = AppBannsLxUtil.bannerId(SplashActivity.this,
                            AdConfig.IR_WELCOME_id);
                    Log.i("--ss", getString(R.string.user_la) + mBannerId);
                    //  通用接口。获取广告类型的链接
                    AppDataUtil.appBanners("Irremote",SplashActivity.this);

                    // The ad request passes this activity as the listener, so the outcome arrives
                    // in onShow, onClick, onClose or onError below.
                    if (mBannerId != null) {
                        mSplashAdView = findViewById(R.id.ad_splash);
                        //显示开屏
                        mSplashAdView.loadSplashAd(mBannerId, SplashActivity.this);
                    } else {
                        //无开屏广告，跳转主页
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    }
                }
            }, DELAY_TIME);
        }
    }

    /*展示隐私弹框*/
    private void popPrivacyDialog() {
        // Inflated without a parent, so the root's layout params are dropped and the size is
        // measured by hand below.
        View contentView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.item_yinsipop, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置外部不可点击
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        // UNSPECIFIED lets the content report its natural size; if either dimension comes back as
        // 0 the popup keeps WRAP_CONTENT.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //宽度测量
        int width = contentView.getMeasuredWidth();
        //高度测量
        int height = contentView.getMeasuredHeight();
        if (width > 0 && height > 0) {
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);
        }
        // The dismiss listener captures this same params object and sets alpha back to 1 whenever
        // the popup goes away, including when a link dismisses it.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        TextView tvYsIa = contentView.findViewById(R.id.tv_textYs);
        textCloone(tvYsIa);

        // Declining closes the activity, so neither the token request nor the ad runs.
        contentView.findViewById(R.id.tv_butClone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashActivity.this.finish();
            }
        });

        // Agreeing stores the flag that userIsXie reads, so later launches skip the popup; this
        // path opens the main route without the token or ad step.
        contentView.findViewById(R.id.tv_butNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.getInstance().put("isYs", true);
                //跳转页面
                ARouter.getInstance().build("/app/MainActivity").navigation();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fires on every focus gain, not only the first. Only the consent path ever creates
        // mPopupWindow; while the agreement overlay is open, its close icon shows the popup.
        if (hasFocus) {
            // Checking the overlay keeps the popup off the agreement page when focus comes back
            // while that page is open.
            if (mPopupWindow != null && conWebXy.getVisibility() != View.VISIBLE) {
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        }
    }

    //使用span将文本设置成可点击部分
    private void textCloone(TextView textView) {
        // Each link range is found with indexOf on the view's current text; for a 4-character
        // label at index 10, the span covers 10 up to 14, end exclusive.
        String str = textView.getText().toString();
        //yhxy部分字的开始到结束的位置
        int startYhxy =
                str.indexOf(getString(R.string.User_fuWxYi));//starting position of yhxy
        int endYhxy = startYhxy + getString(R.string.User_fuWxYi).length();//ending position of yhxy
        //ysxy部分字的开始到结束的位置
        int startYsxy =
                str.indexOf(getString(R.string.User_yiSiZc));//starting position of ysxy
        int endYsxy = startYsxy + getString(R.string.User_yiSiZc).length();//ending position of ysxy

        SpannableString spannableString = new SpannableString(str);

        // Both spans follow one pattern: toast the label, show the overlay, dismiss the popup,
        // undim the window, then load a page under AdConfig.APP_URL.
        ClickableSpan clickableSpanYhxy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Toast.makeText(SplashActivity.this, getString(R.string.User_fuWxYi), Toast.LENGTH_SHORT).show();
                conWebXy.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                loadWeb(AdConfig.APP_URL + "/Irremote/Irremote_UserAgreement.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the standard link underline; only the colour is replaced with
                // rgb(65, 127, 250).
                ds.setColor(Color.rgb(65, 127, 250));/*fuWxYi部分文字颜色*/
            }
        };

        ClickableSpan clickableSpanYsxy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Toast.makeText(SplashActivity.this, getString(R.string.User_yiSi), Toast.LENGTH_SHORT).show();
                conWebXy.setVisibility(View.VISIBLE);
                mPopupWindow.dismiss();

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                loadWeb(AdConfig.APP_URL + "/Irremote/Irremote_Privacy.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.rgb(65, 127, 250));/*设置yiSiZc部分文字颜色*/
            }
        };
        spannableString.setSpan(clickableSpanYhxy,
                startYhxy, endYhxy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanYsxy,
                startYsxy, endYsxy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // the links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        // Back first closes the agreement overlay and restores the consent popup; only with the
        // overlay hidden does it fall through to the default back handling.
        if (conWebXy.getVisibility() == View.VISIBLE) {
            conWebXy.setVisibility(View.GONE);
            if (mPopupWindow != null) {
                mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0); // 显示在屏幕中央
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * JavaScript is on for the page, while file and content access are off, and on API 28 and up
     * so are geolocation and script-opened windows.
     */
    public void loadWeb(String url) {
        //展现服务协议和隐私政策
        web.setWebViewClient(new WebViewClient());
        //显示界面的交互性
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
        // 禁用webview中文件访问
        web.getSettings().setAllowFileAccess(false);
        // 禁用webview中内容提供者
        web.getSettings().setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 禁用webview中地理定位
            web.getSettings().setGeolocationEnabled(false);
            // 禁用了允许通过JavaScript打开新窗口（例如，弹出窗口）。
            web.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        }
    }


    @Override
    public void onClose() {
        // When the splash ad ends, the flow moves on to the main route, and this activity stays on
        // the stack until onRestart closes it.
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }

    @Override
    public void onClick() {
        if (mBannerId != null) {
            // A click is logged with the splash view's code only when a banner id was resolved.
            RequestSaveLogUtil.saveLog(AdConfig.IR_WELCOME_id, mBannerId);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onError(int code, String message, String adCode) {
        // Logs the code, ad code and message, then continues to the main route so a failed ad does
        // not hold the user on this screen.
        Log.i("--ss", "onError: " + String.format("广告加载失败,code:%s,adCode:%s\nmessage:%s", code, adCode, message));
        //开屏广告加载失败，跳转主页
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A popup still showing is dismissed so its window is not left attached to a destroyed
        // activity.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Passing null removes every pending post, including the startup task if it has not run
        // yet.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
