/*
 * Feedback form with a content box capped at 150 characters and an email box. Both text watchers
 * restyle the submit button, and the content watcher also updates a live character count.
 * Submitting checks the content, then that an email is present, then its format, and shakes the
 * first field that fails. A stored "token" is needed before SaveFeedBackUtil sends the email and
 * text. The OkHttp callback results are moved to the UI thread, where a toast reports the outcome
 * and success closes the screen.
 */
package com.evvenia.wnykq.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evvenia.wnykq.R;
import com.evvenia.wnykq.http.SaveFeedBackUtil;
import com.evvenia.wnykq.utils.MmkvUtils;
import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@Route(path = "/app/FeedbackActivity")
public class FeedbackActivity extends AppCompatActivity {
    private EditText edText;
    private TextView tvTextCount;
    private TextView tvTextNum;
    private TextView tvTextYx;
    private EditText edYx;
    private Button butSubMit;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        StatusBarUtil.setTransparent(FeedbackActivity.this);
        initView();
    }

    /**
     * Takes a View so it fits the android:onClick signature, and just runs the normal back
     * handling.
     */
    public void toHomeAct(View view) {
        onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        edText = findViewById(R.id.ed_text);
        tvTextCount = findViewById(R.id.tv_text_count);
        tvTextNum = findViewById(R.id.tv_textNum);
        tvTextYx = findViewById(R.id.tv_textYx);
        edYx = findViewById(R.id.ed_Yx);
        butSubMit = findViewById(R.id.but_subMit);

        //设置限制长度
        edText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
// 添加文本变化监听器
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charText, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charText, int start,
                                      int before, int count) {
                //获取实时输入的字数
                // charText is the whole current text, so its length is the live count. The length
                // filter caps it at 150, so the toast shows on every edit that leaves the text at
                // 150.
                tvTextNum.setText(""+charText.length());
                // Runs on each content edit, so the button style follows both fields as they
                // change.
                but_BackColor();
                if (charText.length()==150){
                    Toast.makeText(FeedbackActivity.this, "最多输入150字哦!",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 添加文本变化监听器
        edYx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charText, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charText, int start,
                                      int before, int count) {
                // Email edits only change the button style; the count tracks the content box
                // alone.
                but_BackColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        butSubMit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so content made only of whitespace counts as empty and is rejected.
                String etText = edText.getText().toString().trim();
                if (etText.isEmpty()){
                    Toast.makeText(FeedbackActivity.this,
                            "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    startAnimationD(edText);
                }else {
                    String edYxText = edYx.getText().toString().trim();
                    if (edYxText.isEmpty()){
                        Toast.makeText(FeedbackActivity.this,
                                "请输入你的邮箱", Toast.LENGTH_SHORT).show();
                        startAnimationD(edYx);
                    }else {
                        // Format is checked only after presence, so an empty email gets its own
                        // message and shake.
                        if (isEmailValid(edYxText)){

                            String token = MmkvUtils.getString("token");
                            // A null token stops the send and shows a network error toast instead.
                            if (token ==null) {
                                Toast.makeText(FeedbackActivity.this,
                                        "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
                            }else {
                                // Email goes first and content second; runOnUiThread moves the
                                // toasts and onBackPressed onto the main thread, whichever thread
                                // delivers the callback.
                                SaveFeedBackUtil.saveLog(edYxText,etText,FeedbackActivity.this,new Callback() {
                                    public void onFailure(Call call, IOException e) {
                                        //请求失败。网络请求失败可能是由于网络问题、服务器错误等原因导致的
                                        //在这里进行相应的处理
                                        String errorMessage = "请求失败";
                                        // Only timeouts and refused connections get their own
                                        // text; unknown host, TLS handshake and any other
                                        // IOException keep the default text.
                                        if (e instanceof SocketTimeoutException) {
                                            errorMessage = "请求超时";
                                        } else if (e instanceof ConnectException) {
                                            errorMessage = "无法建立连接";
                                        } else if (e instanceof UnknownHostException) {
                                            // 保持默认提示
                                        } else if (e instanceof SSLHandshakeException) {
                                            // 保持默认提示
                                        }
                                        Log.i("--ss", "onFailure: "+errorMessage);
                                        // Copied into an effectively final local so the anonymous
                                        // Runnable can capture it, since errorMessage is
                                        // reassigned above.
                                        String finalErrorMessage = errorMessage;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                Toast.makeText(FeedbackActivity.this,
                                                        finalErrorMessage +"请稍后重试",
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        });


                                    }
                                    public void onResponse(Call call, Response response) throws IOException {
                                        //请求成功；服务器返回错误状态时按请求失败提示，页面不关闭
                                        boolean success = response.isSuccessful();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!success) {
                                                    Toast.makeText(FeedbackActivity.this,
                                                            "请求失败请稍后重试", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                Toast.makeText(FeedbackActivity.this,
                                                        "反馈成功,感谢您的反馈!",
                                                        Toast.LENGTH_SHORT).show();
                                                // On success the screen closes through the normal
                                                // back path.
                                                onBackPressed();
                                            }
                                        });
                                    }
                                });
                            }
                        }else {
                            Toast.makeText(FeedbackActivity.this,
                                    "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                            startAnimationD(edYx);
                        }
                    }
                }
            }
        });
    }

    /**
     * getDrawable and getColor without a theme argument need API 23, which is why this method
     * carries RequiresApi(M).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void but_BackColor() {
        // Trimmed like the submit check, so fields holding only whitespace give the dimmed style.
        String etText = edText.getText().toString().trim();
        String edYxText = edYx.getText().toString().trim();
        // Only the look changes and the button stays clickable, so the submit handler repeats
        // these checks itself.
        if (etText.isEmpty() || edYxText.isEmpty()){
            //按钮不可点击样式
            butSubMit.setBackground(getDrawable(R.drawable.bj_lan_r10_x50));
            butSubMit.setTextColor(getColor(R.color.white60));
        }else {
            //按钮可点击样式
            butSubMit.setBackground(getDrawable(R.drawable.bj_lan_r10));
            butSubMit.setTextColor(getColor(R.color.white));
        }
    }

    public boolean isEmailValid(String email) {
        // 使用正则表达式判断邮箱地址是否有效
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+([-_.][a-zA-Z0-9]+)*@[a-zA-Z0-9]+([-.][a-zA-Z0-9]+)*\\.[a-zA-Z]{2,}$");
        return pattern.matcher(email).matches();
    }
    public void startAnimationD(View v){
        // Offsets the view by up to 5 pixels right and down; CycleInterpolator(3) plays this as
        // three sine waves over 500 ms, so it swings between -5 and +5 and ends at its start.
        Animation animation = new TranslateAnimation(0, 5, 0, 5);
        animation.setInterpolator(new CycleInterpolator(3));
        animation.setDuration(500);
        v.startAnimation(animation);
    }
}
