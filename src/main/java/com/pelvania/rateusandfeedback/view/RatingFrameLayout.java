/*
 * Rating view: a rate-us link and a row of five stars whose clicks go to a RatingPresenter. The
 * constructors read a background drawable and a target url from custom XML attributes.
 * onFinishInflate finds the child views, colors the "5" in the rate-us text, and registers this
 * view as the click listener for each one. Four or five stars, the link or the star row open the
 * rate page with the url; one to three stars report a low rating.
 */
package com.pelvania.rateusandfeedback.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvania.rateusandfeedback.R;
import com.pelvania.rateusandfeedback.presenter.RatingPresenter;

/**
 * 评价页面表现层
 */

public class RatingFrameLayout extends FrameLayout implements View.OnClickListener{
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;
    TextView rateUsText;
    private LinearLayout rateStarLayout;

    private Drawable background;
    /**
     * From the rateus_url attribute; null when the attribute is absent, and passed unchanged to
     * the presenter.
     */
    private String url;

    /**
     * Only constructors taking an AttributeSet exist, so the view is built from XML inflation.
     */
    public RatingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RatingFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * The TypedArray is recycled in finally, so it is released even if reading an attribute
     * throws.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.rateus, 0, 0);
        try {
            background = typedArray.getDrawable(R.styleable.rateus_bg);
            url = typedArray.getString(R.styleable.rateus_url);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Child lookups happen here because the children exist only after inflation finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rateUsText =  (TextView)findViewById(R.id.rating_rate_us);
        rateStarLayout = (LinearLayout)findViewById(R.id.activity_rating_main_view_rate_star);
        starOne = (ImageView)findViewById(R.id.activity_rating_main_view_star_one);
        starTwo = (ImageView)findViewById(R.id.activity_rating_main_view_star_two);
        starThree = (ImageView)findViewById(R.id.activity_rating_main_view_star_three);
        starFour = (ImageView)findViewById(R.id.activity_rating_main_view_star_four);
        starFive = (ImageView)findViewById(R.id.activity_rating_main_view_star_five);

        SpannableString rateUsSpannable = highlightText(getContext().getString(R.string.menu_rate_us), "5", R.color.test_speed_view_percent_color);
        rateUsText.setText(rateUsSpannable);

        rateUsText.setOnClickListener(this);
        rateStarLayout.setOnClickListener(this);

        starOne.setOnClickListener(this);
        starTwo.setOnClickListener(this);
        starThree.setOnClickListener(this);
        starFour.setOnClickListener(this);
        starFive.setOnClickListener(this);
    }

    /**
     * Stays null until setPresenter is called; until then every click in onClick is ignored.
     */
    protected RatingPresenter presenter;
    public void setPresenter(RatingPresenter presenter){
        this.presenter = presenter;
    }

    /**
     * Colors only the first occurrence of the target. For "Rate us 5 stars" the index is 8 and the
     * span covers 8 to 9. Absent text is returned uncolored, and EXCLUSIVE_INCLUSIVE extends the
     * color to text inserted right after the span.
     */
    @NonNull
    private SpannableString highlightText(String textTemplate, String fiveStar, int color) {
        SpannableString spanText = new SpannableString(textTemplate);
        int index = textTemplate.indexOf(fiveStar);
        if (-1 != index) {
            int start = index;
            int end = index + fiveStar.length();
            spanText.setSpan(
                    new ForegroundColorSpan(getContext().getResources()
                            .getColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }
        return spanText;
    }

    /**
     * Star children have their own listeners, so the row's branch handles only clicks on the row
     * outside them.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rating_rate_us){
            if (presenter != null){
                presenter.openRatePage(url);
            }
        }else if (id == R.id.activity_rating_main_view_rate_star){
            if (presenter != null){
                presenter.openRatePage(url);
            }
        }else if (id == R.id.activity_rating_main_view_star_one ||
                id == R.id.activity_rating_main_view_star_two ||
                id == R.id.activity_rating_main_view_star_three){
            // One, two or three stars route to onLowRating instead of the rate page.
            if (presenter != null){
                presenter.onLowRating();
            }
        }else if (id == R.id.activity_rating_main_view_star_four ||
                id == R.id.activity_rating_main_view_star_five){
            if (presenter != null){
                presenter.openRatePage(url);
            }
        }
    }
}
