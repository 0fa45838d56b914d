/*
 * Shows the saved history list, lets the user wipe it and shows one banner ad. initViews reads the
 * list stored under the "history" key on a background thread and then sends message 1 to
 * uiHandler, which builds the adapter on the main thread, so views are only touched there.
 * Clearing writes an empty list under the same key and closes the page. Each onResume requests a
 * fresh banner and replaces whatever the ad container held.
 */
package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvania.ads.AdViewFactory;
import com.pelvania.spy.R;
import com.pelvania.spy.adapter.HistoryAdapter;
import com.pelvania.spy.databinding.RecyclerBackBinding;
import com.pelvania.spy.manager.AdManager;
import com.pelvania.spy.model.HistoryBean;
import com.pelvania.utils.ListUtils;
import com.pelvania.utils.ObjectStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Written by the loader thread, and read only after that thread has sent message 1.
     */
    private ArrayList<HistoryBean> historyList;
    private HistoryAdapter historyAdapter;
    private RecyclerBackBinding binding;
    /**
     * Created when the activity is constructed on the main thread, so it handles messages there.
     * Only what == 1 is acted on.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                Log.d("handlerlist","handlerlist");
                // A new adapter is built for each message. If the read threw, historyList keeps
                // its previous value (null on a first load), and that value is what the adapter
                // receives.
                historyAdapter = new HistoryAdapter(HistoryActivity.this,historyList);
                binding.historyList.setAdapter(historyAdapter);
            }
        }
    };

    /**
     * When the context is not an Activity, the intent gets FLAG_ACTIVITY_NEW_TASK so startActivity
     * has a task to start into.
     */
    public static void start(Context context){
        Intent starter = new Intent(context,HistoryActivity.class);

        if (!(context instanceof Activity)) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_history);
        initViews();
    }

    private void initViews(){
        binding.backToolbar.setTitle("");
        binding.titleText.setText(getString(R.string.history));
        setSupportActionBar(binding.backToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.backToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.deleteAllButton.setOnClickListener(this);
        binding.historyList.setLayoutManager(new LinearLayoutManager(this));
        // The read runs off the main thread. The message is sent even when the read throws an
        // exception, so the list gets bound once in either case.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    historyList = (ArrayList<HistoryBean>) ObjectStorage.readObject(HistoryActivity.this,"history");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                uiHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the delete-all id opens the confirm dialog; clicks from any other view fall through
        // to default and do nothing.
        switch (v.getId()){
            case R.id.iv_delete_all:
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity.this);
                // "No" passes a null listener, so it only dismisses the dialog; only "Yes" clears
                // the history.
                builder.setTitle(getString(R.string.clear_all))
                    .setMessage(getString(R.string.dialog_clear))
                    .setNegativeButton("No",null)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearHistory();
                        }
                    }).create();
                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * The empty list is written on a background thread, and the activity finishes straight away
     * without waiting for the write. The stored list is replaced, not removed.
     */
    public void clearHistory(){
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ObjectStorage.write(HistoryActivity.this, "history", new ArrayList<HistoryBean>());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks AdManager for one ad for the "history_banner" placement on every resume.
        AdManager.getInstance().loadAds(new AdManager.AdListener() {
            @Override
            public String getPlacement() {
                return "history_banner";
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public void onAdsLoaded(List<? extends AdViewFactory> viewFactories) {
                // Only the first factory is used, and removeAllViews runs first so repeated
                // resumes do not stack ads. An empty result hides the container. The view is built
                // with the application context wrapped in adStyle.
                if (binding.adContainer != null) {
                    if (!ListUtils.isEmpty(viewFactories)) {
                        binding.adContainer.setVisibility(View.VISIBLE);
                        binding.adContainer.removeAllViews();
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        AdViewFactory adViewFactory = viewFactories.get(0);
                        View adView = adViewFactory.createView(new ContextThemeWrapper(getApplicationContext(), R.style.adStyle));
                        binding.adContainer.addView(adView, layoutParams);
                    } else {
                        binding.adContainer.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onAdsFailed(String error) {

            }
        });
    }
}
