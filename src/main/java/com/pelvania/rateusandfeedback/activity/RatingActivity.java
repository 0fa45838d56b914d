/*
 * Shows the rating screen, binds a RatingPresenter to its view, and records on a background thread
 * that the screen has been shown. A view placed in the static slot before launch is used once in
 * place of the inflated layout.
 */
package com.pelvania.rateusandfeedback.activity;

import android.os.Bundle;

import com.pelvania.rateusandfeedback.R;
import com.pelvania.rateusandfeedback.presenter.RatingPresenter;
import com.pelvania.rateusandfeedback.view.RatingFrameLayout;
import com.pelvania.utils.ObjectStorage;
import com.pelvania.utils.ThreadPool;

import java.io.IOException;

/**
 * 评分页面
 */
public class RatingActivity extends BaseActivity {

    private RatingFrameLayout ratingView;
    /**
     * Consumed and cleared on the next onCreate, so only one launch uses it and later launches
     * inflate the layout.
     */
    private static RatingFrameLayout pendingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingView != null) {
            setContentView(pendingView);
            ratingView = pendingView;
            pendingView = null;
        } else {
            setContentView(R.layout.activity_evaluation_main_layout);
            ratingView = (RatingFrameLayout) findViewById(R.id.activity_evaluation_main_view);
        }
        new RatingPresenter().bindView(ratingView);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stores 1 under "rateUs" off the main thread; a write failure leaves nothing
                    // recorded and is not reported.
                    ObjectStorage.write(RatingActivity.this,"rateUs",1);
                } catch (IOException e) {
                    // ignore write failure
                }
            }
        });
    }

}
