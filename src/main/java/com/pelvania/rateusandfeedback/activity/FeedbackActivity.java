/*
 * Shows a free-text feedback form with two toggleable type rows and a send button in the toolbar.
 * The base class builds the toolbar and inflates the form. This class's onCreate then finds the
 * form views and attaches listeners, and the toolbar view must already exist by then. Sending runs
 * on a thread pool: it collects device and app details into a FeedbackEntity and turns them into a
 * plain-text email body. If anything throws, only the message text is appended to a locally stored
 * record instead.
 */
package com.pelvania.rateusandfeedback.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.rateusandfeedback.R;
import com.pelvania.utils.AppContextHolder;
import com.pelvania.utils.AppInfoUtil;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.EmailUtil;
import com.pelvania.utils.SystemUtil;
import com.pelvania.utils.ThreadPool;
import com.pelvania.utils.ToastUtil;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 反馈页面Activity
 */
public class FeedbackActivity extends BaseFeedBackActivity {
    private ImageView questionRadio;
    private ImageView suggestionRadio;
    /**
     * 0 when no row is selected, 1 for the question row, 2 for the suggestion row; passed as the
     * type on send.
     */
    int feedbackType = 0;
    protected EditText feedbackEditText;
    protected LinearLayout questionLayout, suggestionLayout;
    /**
     * Each counter toggles its own row: an even count selects and an odd count deselects.
     * Selecting a row resets the other row's counter, so its next click selects it again.
     */
    int questionClickCount;
    int suggestionClickCount;
    /**
     * Assigned by getToolbarCustomView while super.onCreate runs, which is why bindListeners can
     * use it right after.
     */
    private TextView topActionView;

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity, such as an application or service context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Order matters: super.onCreate inflates the form and creates the toolbar view, and bindViews
     * must find the fields before bindListeners uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindListeners();
    }

    @Override
    protected View getToolbarCustomView() {
        this.topActionView = (TextView) getLayoutInflater().inflate(R.layout.top_action_bar, null);
        return this.topActionView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_feedback;
    }

    @Override
    protected int getTitleResId() {
        return R.string.feedback;
    }

    private void bindListeners() {
        topActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message shows a hint and keeps the screen open. Otherwise sending is
                // queued and the activity finishes at once, without waiting for the background
                // work.
                if (TextUtils.isEmpty(feedbackEditText.getText().toString())) {
                    ToastUtil.show(R.string.feedbackMessage);
                }else{
                    submitFeedback(feedbackEditText.getText().toString(),feedbackType);
                    finish();
                }

            }
        });
        // Example: first click with count 0 selects question and sets type 1. A second click with
        // count 1 deselects it and sets type 0. Clicking suggestion next, with its count at 0,
        // selects it, sets type 2 and resets the question count.
        questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionClickCount % 2 == 0) {
                    questionRadio.setImageResource(R.drawable.radio_selected);
                    suggestionRadio.setImageResource(R.drawable.radio_normal);
                    feedbackType = 1;
                    suggestionClickCount = 0;
                } else {
                    questionRadio.setImageResource(R.drawable.radio_normal);
                    feedbackType = 0;
                }
                questionClickCount++;
            }
        });

        suggestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (suggestionClickCount % 2 == 0) {
                    suggestionRadio.setImageResource(R.drawable.radio_selected);
                    questionRadio.setImageResource(R.drawable.radio_normal);
                    feedbackType = 2;
                    questionClickCount = 0;
                } else {
                    feedbackType = 0;
                    suggestionRadio.setImageResource(R.drawable.radio_normal);
                }
                suggestionClickCount++;
            }
        });
    }

    private void bindViews() {
        questionRadio = (ImageView) findViewById(R.id.iv_question);
        suggestionRadio = (ImageView) findViewById(R.id.iv_suggesition);
        feedbackEditText = (EditText) findViewById(R.id.et_feedback);
        questionLayout = (LinearLayout) findViewById(R.id.ll_question);
        suggestionLayout = (LinearLayout) findViewById(R.id.ll_suggestion);

    }
    /**
     * Runs entirely on a ThreadPool thread and captures the activity as a Context for resources,
     * screen and memory queries.
     */
    private void submitFeedback(final String message, final int type) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] mailReceiver = new String[]{"feedback@support.example"};
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    FeedbackEntity entity = new FeedbackEntity();
                    String id = AppContextHolder.getUdid();
                    entity.setUdid(id);
                    entity.setMessage(message);
                    entity.setType(type);
                    entity.setVersionCode(AppInfoUtil.getVersionCode());
                    entity.setVersionName(AppInfoUtil.getVersionName());
                    entity.setPackageName(AppInfoUtil.getPackageName());
                    entity.setPhoneModel(Build.MODEL);
                    entity.setProduct(Build.BRAND);
                    entity.setBoard(Build.BOARD);
                    entity.setAndroidVersion(Build.VERSION.RELEASE);
                    // getDisplayName gives the zone's long readable name, and getCountry the
                    // locale's region code, which may be empty.
                    entity.setTimeZone(TimeZone.getDefault().getDisplayName());
                    entity.setCountry(Locale.getDefault().getCountry());
                    entity.setResolution(SystemUtil.getScreenResolution(FeedbackActivity.this));
                    entity.setDensity(dm.density);
                    // In megabytes.
                    ActivityManager.MemoryInfo memoryInfo = SystemUtil.getMemoryInfo(FeedbackActivity.this);
                    // 1048576 is 1024 × 1024, so 3221225472 bytes becomes 3072.0.
                    entity.setTotalMemory(memoryInfo.totalMem / 1048576f);
                    entity.setFreeMemSize(memoryInfo.availMem / 1048576f);
                    entity.setRomId(Build.ID);
                    entity.setRomManufacturer(Build.MANUFACTURER);
                    // Only type 1 is labelled question; both 0 and 2 are written as suggestion.
                    // The body is one "Key:value" line per field.
                    String content = "Type:" + (1 == type ? "question" : "suggestion") + "\nUdId:" + id
                            + "\nMessage:" + message + "\nRomId:" + entity.getRomId() + "\nRomManufacturer:"
                            + entity.getRomManufacturer() + "\nPhoneModel:" + entity.getPhoneModel() + "\nProduct:" + entity.getProduct() + "\nBoard:"
                            + entity.getBoard() + "\nAndroidVersion:" + entity.getAndroidVersion() + "\nPackageName:"
                            + entity.getPackageName() + "\nVersionName:" + entity.getVersionName() + "\nVersionCode:" + entity.getVersionCode() + "\nTimeZone:"
                            + entity.getTimeZone() + "\nCountry:" + entity.getCountry() + "\nTotalMemory:" + entity.getTotalMemory()
                            + "\nFreeMemory:" + entity.getFreeMemSize() + "\nResolution:"
                            + entity.getResolution() + "\nDensity:" + entity.getDensity();
                    EmailUtil.sendEmail(FeedbackActivity.this, mailReceiver, "Feedback", content);
                } catch (Exception e) {
                    String str = DeviceNameStore.getInstance().getString("feedback", "");
                    if (!TextUtils.isEmpty(str)) {
                        str += "\u001e";
                        str += message;
                        DeviceNameStore.getInstance().putString("feedback", str);
                    } else {
                        DeviceNameStore.getInstance().putString("feedback", message);
                    }
                }
            }
        });
    }
}
