package com.pelvania.spy.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvania.spy.R;
import com.pelvania.spy.activity.base.BaseActivity;
import com.pelvania.spy.databinding.FeedbackBinding;
import com.pelvania.spy.manager.BaseResponseData;
import com.pelvania.spy.manager.JsonUtils;
import com.pelvania.spy.model.FeedbackEntity;
import com.pelvania.utils.AppContextHolder;
import com.pelvania.utils.AppInfoUtil;
import com.pelvania.utils.DeviceNameStore;
import com.pelvania.utils.EmailUtil;
import com.pelvania.utils.JsonParser;
import com.pelvania.utils.ResultUtils;
import com.pelvania.utils.StringUtil;
import com.pelvania.utils.SystemUtil;
import com.pelvania.utils.ThreadPool;
import com.pelvania.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 反馈页
 */
public class FeedbackActivity extends BaseActivity<FeedbackBinding> {

    /**
     * Holds the type the submit button passes on. Only the radio listeners write it, and tapping a
     * selected option again puts it back to 0.
     */
    int feedbackType = 0;//0 none,1 question, 2 suggestion
    private TextView actionBarTitle;

    /**
     * Each option has its own tap counter. An even count means the next tap selects that option
     * and an odd count means it deselects it. Selecting an option resets the other's counter, so
     * the next tap on the other selects it again.
     */
    int questionToggleCount = 0;
    int suggestionToggleCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void readExtras() {

    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, such as a service or the
     * application, because startActivity from such a context needs a task to start into.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedbackActivity.class);

        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.backToolbar.setTitle(StringUtil.getResString(R.string.feedback));
        setSupportActionBar(binding.backToolbar);

        // The inflated view is anchored with right gravity, so it sits at the end of the toolbar
        // beside the title.
        View actionBarView = createActionBarView();
        if (actionBarView != null) {
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Gravity.RIGHT);

            binding.backToolbar.addView(actionBarView, layoutParams);
        }
        ActionBar actionBar = getSupportActionBar();


        // Shows the up arrow. Its tap is handled by the navigation listener in initListener, which
        // finishes the activity.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

    }

    @Override
    protected void initListener() {
        binding.backToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // actionBarTitle is null until createActionBarView has run in initView, so this listener
        // must be set after that. An empty message only shows a hint toast and keeps the page
        // open. Otherwise the send runs on a worker thread and the activity finishes at once
        // without waiting for it.
        actionBarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //submit feedback
                if (TextUtils.isEmpty(binding.feedbackEdit.getText().toString())) {
                    ToastUtil.show(R.string.feedbackMessage);
                } else {
                    submitFeedback(binding.feedbackEdit.getText().toString(), feedbackType);
                    finish();
                }
            }
        });

        // Example: the first tap on the question row, with both counters at 0, selects it, sets
        // feedbackType to 1 and leaves questionToggleCount at 1. A second tap sees 1, an odd
        // count, so it clears the icon and sets the type back to 0. Only the other option's
        // counter is reset, never this row's own.
        binding.questionTypeLayout.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionToggleCount % 2 == 0) {
                    binding.questionTypeLayout.questionIcon.setImageResource(R.drawable.radio_selected);
                    binding.questionTypeLayout.suggestionIcon.setImageResource(R.drawable.radio_normal);
                    feedbackType = 1;
                    suggestionToggleCount = 0;
                } else {
                    binding.questionTypeLayout.questionIcon.setImageResource(R.drawable.radio_normal);
                    feedbackType = 0;
                }
                questionToggleCount++;
            }
        });

        // Mirrors the question row with type 2. Selecting here resets questionToggleCount, so the
        // next tap on the question row selects it rather than clearing it.
        binding.questionTypeLayout.suggestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (suggestionToggleCount % 2 == 0) {
                    binding.questionTypeLayout.suggestionIcon.setImageResource(R.drawable.radio_selected);
                    binding.questionTypeLayout.questionIcon.setImageResource(R.drawable.radio_normal);
                    feedbackType = 2;
                    questionToggleCount = 0;
                } else {
                    feedbackType = 0;
                    binding.questionTypeLayout.suggestionIcon.setImageResource(R.drawable.radio_normal);
                }
                suggestionToggleCount++;
            }
        });
    }

    /**
     * Inflating with a null parent drops the layout root's params, so initView supplies Toolbar
     * params instead. The cast requires the layout's root view to be a TextView.
     */
    protected View createActionBarView() {

        LayoutInflater inflater = getLayoutInflater();
        View titleBar = inflater.inflate(R.layout.top_action_bar, null);
        actionBarTitle = (TextView) titleBar;
        return actionBarTitle;
    }

    /**
     * Everything here runs on a ThreadPool worker. msg and type are captured as final copies, so
     * later edits on the page do not change what is sent.
     */
    private void submitFeedback(final String msg, final int type) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] RECIPIENTS = {"feedback@mail.example"};
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // The entity gathers app, build, locale, display and memory details, and the
                    // same values are then written as labelled lines into the email body.
                    final FeedbackEntity entity = new FeedbackEntity();

                    final String udid = AppContextHolder.getUdid();
                    entity.setUdid(udid);
                    entity.setMessage(msg);
                    entity.setType(type);
                    entity.setVersionCode(AppInfoUtil.getVersionCode());
                    entity.setVersionName(AppInfoUtil.getVersionName());
                    entity.setPackageName(AppInfoUtil.getPackageName());
                    entity.setPhoneModel(Build.MODEL);
                    entity.setProduct(Build.BRAND);
                    entity.setBoard(Build.BOARD);
                    entity.setAndroidVersion(Build.VERSION.RELEASE);
                    entity.setTimeZone(TimeZone.getDefault().getDisplayName());
                    entity.setCountry(Locale.getDefault().getCountry());


                    entity.setResolution(SystemUtil.getScreenResolution(FeedbackActivity.this));
                    entity.setDensity(displayMetrics.density);
                    // In megabytes.
                    ActivityManager.MemoryInfo memoryInfo = SystemUtil.getMemoryInfo(FeedbackActivity.this);
                    // 1048576 is 1024 × 1024, so this turns bytes into megabytes as a float. For
                    // example, 2147483648 total bytes becomes 2048.0.
                    entity.setTotalMemory(memoryInfo.totalMem / 1048576f);
                    entity.setFreeMemSize(memoryInfo.availMem / 1048576f);

                    entity.setRomId(Build.ID);
                    entity.setRomManufacturer(Build.MANUFACTURER);

                    StringBuilder builder = new StringBuilder();
                    // Any type other than 1, including 0 when no option was picked, is labelled as
                    // suggestion in the email.
                    builder.append("Type:").append(1 == type ? "question" : "suggestion");
                    builder.append("\n").append("UdId:").append(udid);
                    builder.append("\n").append("Message:").append(msg);
                    builder.append("\n").append("RomId:").append(entity.getRomId());
                    builder.append("\n").append("RomManufacturer:").append(entity.getRomManufacturer());
                    builder.append("\n").append("PhoneModel:").append(entity.getPhoneModel());
                    builder.append("\n").append("Product:").append(entity.getProduct());
                    builder.append("\n").append("Board:").append(entity.getBoard());
                    builder.append("\n").append("AndroidVersion:").append(entity.getAndroidVersion());
                    builder.append("\n").append("PackageName:").append(entity.getPackageName());
                    builder.append("\n").append("VersionName:").append(entity.getVersionName());
                    builder.append("\n").append("VersionCode:").append(entity.getVersionCode());
                    builder.append("\n").append("TimeZone:").append(entity.getTimeZone());
                    builder.append("\n").append("Country:").append(entity.getCountry());
                    builder.append("\n").append("TotalMemory:").append(entity.getTotalMemory());
                    builder.append("\n").append("FreeMemory:").append(entity.getFreeMemSize());
                    builder.append("\n").append("Resolution:").append(entity.getResolution());
                    builder.append("\n").append("Density:").append(entity.getDensity());

                    String content = builder.toString();
                    // The email is sent before the backlog is handled, so it goes out even if the
                    // later steps throw.
                    EmailUtil.sendEmail(FeedbackActivity.this, RECIPIENTS, "Feedback", content);
                    // Older stored messages come back as entities and the new one is added at the
                    // end, so the list holds the whole backlog plus this submission.
                    List<FeedbackEntity> feedbackEntityList = loadLocalFeedbacks();
                    feedbackEntityList.add(entity);

                    String fromJson = JsonUtils.toJson(feedbackEntityList);
                    BaseResponseData baseResponseData = JsonParser.fromJson(fromJson, BaseResponseData.class);
                    // Only a non-empty result that ResultUtils reports as success clears the
                    // stored backlog. Any other outcome leaves it as it is.
                    if (baseResponseData != null && !TextUtils.isEmpty(baseResponseData.getResult())) {
                        if (ResultUtils.isSuccess(baseResponseData.getResult())) {
                            DeviceNameStore.getInstance().putString("feedback", "");
                        }
                    }
                } catch (Exception e) {
                    String oldString = DeviceNameStore.getInstance().putString("feedback", "");
                    if (!TextUtils.isEmpty(oldString)) {
                        oldString += "\u001e";
                        oldString += msg;
                        DeviceNameStore.getInstance().putString("feedback", oldString);
                    } else {
                        DeviceNameStore.getInstance().putString("feedback", msg);
                    }
                }
            }
        });
    }

    private List<FeedbackEntity> loadLocalFeedbacks() {
        List<FeedbackEntity> feedbackEntityList;
        String oldString = DeviceNameStore.getInstance().getString("feedback", "");
        if (TextUtils.isEmpty(oldString)) {
            feedbackEntityList = new ArrayList<>();
        } else {
            String msgArray[] = oldString.split("\u001e");
            feedbackEntityList = new ArrayList<>();
            // Read once, so every rebuilt entity gets the current udid rather than one saved with
            // the message.
            String udid = AppContextHolder.getUdid();

            for (String msg : msgArray) {
                FeedbackEntity entity = new FeedbackEntity();
                entity.setMessage(msg);
                entity.setUdid(udid);
                feedbackEntityList.add(entity);
            }
        }
        return feedbackEntityList;
    }
}
