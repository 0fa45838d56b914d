/*
 * Shows a fixed list of seven embedded YouTube videos, each in its own included row layout that
 * carries a title, a cover image, a player view and a share icon. setupViews looks up each row's
 * children, fills the players list in row order, and starts each player with its own listener.
 * When a player reports PLAYING, it posts its 1-based row number to the handler, which pauses
 * every other player so only one plays at a time. Each cover image is hidden once its player
 * reports ready, share icons open the Facebook share dialog with a link to the matching video, and
 * onStop pauses all seven players.
 */
package com.pelvania.spy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.pelvania.spy.R;
import com.pelvania.spy.model.PlayerEventListener;
import com.pelvania.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverActivity extends AppCompatActivity {
    /**
     * One field per row, numbered to match youtube_layout1 to youtube_layout7. The PLAYING message
     * numbers and the order of the players list both follow this same numbering.
     */
    private YoutubePlayerView youtubePlayer1;
    private YoutubePlayerView youtubePlayer2;
    private YoutubePlayerView youtubePlayer3;
    private YoutubePlayerView youtubePlayer4;
    private YoutubePlayerView youtubePlayer5;
    private YoutubePlayerView youtubePlayer6;
    private YoutubePlayerView youtubePlayer7;

    /**
     * Share icons, one per row; each click shares the video URL of its own row through the single
     * shared dialog.
     */
    private ImageView shareButton1;
    private ImageView shareButton2;
    private ImageView shareButton3;
    private ImageView shareButton4;
    private ImageView shareButton5;
    private ImageView shareButton6;
    private ImageView shareButton7;

    /**
     * Cover images laid over each player; each stays visible until its player's onReady callback
     * sets it to GONE.
     */
    private ImageView foregroundImage1;
    private ImageView foregroundImage2;
    private ImageView foregroundImage3;
    private ImageView foregroundImage4;
    private ImageView foregroundImage5;
    private ImageView foregroundImage6;
    private ImageView foregroundImage7;

    /**
     * Created in setupViews together with shareDialog. The dialog reports share results through
     * the callback registered on this manager.
     */
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    /**
     * Holds the seven players in row order, so index i is player i + 1. The handler relies on this
     * to map msg.what back to the one player it must leave running.
     */
    private List<YoutubePlayerView> players = new ArrayList<>();

    private Toolbar toolbar;
    private TextView titleView;

    // Pauses every player except the one whose number (1-based) is in msg.what
    private Handler handler = new Handler() {
        // The handler is built with no Looper argument while the activity is constructed, so it is
        // bound to that thread's looper, and the pause calls run there in the order the messages
        // were posted.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Worked example: player 3 starts, so what is 3. The loop pauses indices 0, 1, 3, 4, 5
            // and 6 and skips index 2, whose number j is 3. A what outside 1 to 7 would match no
            // player, so all seven would be paused.
            int what = msg.what;

            for (int i = 0; i < players.size(); i++) {
                int j = i + 1;
                if (j != what) {
                    players.get(i).pause();
                }
            }
        }
    };

    /**
     * Builds an explicit intent for this screen. A Context that is not an Activity has no task to
     * launch into, so Android requires FLAG_ACTIVITY_NEW_TASK there; from an Activity the new
     * screen simply joins the caller's task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DiscoverActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is added before setContentView, so the whole layout, players included, is drawn
        // in a hardware-accelerated window from its first frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_discover);
        setupViews();
    }

    /**
     * Wires the toolbar, then for each of the seven rows fills the title, finds the cover, player
     * and share icon, starts the player and hooks up sharing. Players are put into the players
     * list before initialize is called on any of them, so the list is complete before any player
     * can report PLAYING.
     */
    private void setupViews() {
        toolbar = (Toolbar) findViewById(R.id.back_toolbar);
        titleView = (TextView) findViewById(R.id.base_back_toolbar_title);
        // The toolbar's own title is blanked so that only titleView shows the screen name; the
        // navigation icon closes the screen instead of navigating up.
        toolbar.setTitle("");
        titleView.setText(getString(R.string.menu_discover));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Every row includes the same child ids, so each lookup goes through its row container
        // first. A lookup from the activity alone would return the first matching view, the first
        // row's, every time.
        TextView discover1 = (TextView) findViewById(R.id.youtube_layout1).findViewById(R.id.discover_tv);
        TextView discover2 = (TextView) findViewById(R.id.youtube_layout2).findViewById(R.id.discover_tv);
        TextView discover3 = (TextView) findViewById(R.id.youtube_layout3).findViewById(R.id.discover_tv);
        TextView discover4 = (TextView) findViewById(R.id.youtube_layout4).findViewById(R.id.discover_tv);
        TextView discover5 = (TextView) findViewById(R.id.youtube_layout5).findViewById(R.id.discover_tv);
        TextView discover6 = (TextView) findViewById(R.id.youtube_layout6).findViewById(R.id.discover_tv);
        TextView discover7 = (TextView) findViewById(R.id.youtube_layout7).findViewById(R.id.discover_tv);

        // Titles come from string resources through StringUtil, one per row in the same 1 to 7
        // order as the players.
        discover1.setText(StringUtil.getResString(R.string.youtube_vedio_name1));
        discover2.setText(StringUtil.getResString(R.string.youtube_vedio_name2));
        discover3.setText(StringUtil.getResString(R.string.youtube_vedio_name3));
        discover4.setText(StringUtil.getResString(R.string.youtube_vedio_name4));
        discover5.setText(StringUtil.getResString(R.string.youtube_vedio_name5));
        discover6.setText(StringUtil.getResString(R.string.youtube_vedio_name6));
        discover7.setText(StringUtil.getResString(R.string.youtube_vedio_name7));

        foregroundImage1 = (ImageView) findViewById(R.id.youtube_layout1).findViewById(R.id.iv_discover_yoube_foreground);
        foregroundImage2 = (ImageView) findViewById(R.id.youtube_layout2).findViewById(R.id.iv_discover_yoube_foreground);
        foregroundImage3 = (ImageView) findViewById(R.id.youtube_layout3).findViewById(R.id.iv_discover_yoube_foreground);
        foregroundImage4 = (ImageView) findViewById(R.id.youtube_layout4).findViewById(R.id.iv_discover_yoube_foreground);
        foregroundImage5 = (ImageView) findViewById(R.id.youtube_layout5).findViewById(R.id.iv_discover_yoube_foreground);
        foregroundImage6 = (ImageView) findViewById(R.id.youtube_layout6).findViewById(R.id.iv_discover_yoube_foreground);
        foregroundImage7 = (ImageView) findViewById(R.id.youtube_layout7).findViewById(R.id.iv_discover_yoube_foreground);

        // The player views are found the same row-scoped way as the titles and covers.
        youtubePlayer1 = (YoutubePlayerView) findViewById(R.id.youtube_layout1).findViewById(R.id.discover_youtube);
        youtubePlayer2 = (YoutubePlayerView) findViewById(R.id.youtube_layout2).findViewById(R.id.discover_youtube);
        youtubePlayer3 = (YoutubePlayerView) findViewById(R.id.youtube_layout3).findViewById(R.id.discover_youtube);
        youtubePlayer4 = (YoutubePlayerView) findViewById(R.id.youtube_layout4).findViewById(R.id.discover_youtube);
        youtubePlayer5 = (YoutubePlayerView) findViewById(R.id.youtube_layout5).findViewById(R.id.discover_youtube);
        youtubePlayer6 = (YoutubePlayerView) findViewById(R.id.youtube_layout6).findViewById(R.id.discover_youtube);
        youtubePlayer7 = (YoutubePlayerView) findViewById(R.id.youtube_layout7).findViewById(R.id.discover_youtube);

        youtubePlayer1.setAutoPlayerHeight(this);
        youtubePlayer2.setAutoPlayerHeight(this);
        youtubePlayer3.setAutoPlayerHeight(this);
        youtubePlayer4.setAutoPlayerHeight(this);
        youtubePlayer5.setAutoPlayerHeight(this);
        youtubePlayer6.setAutoPlayerHeight(this);
        youtubePlayer7.setAutoPlayerHeight(this);

        // Order matters here: adding player N as the N-th element keeps index i paired with
        // message number i + 1.
        players.add(youtubePlayer1);
        players.add(youtubePlayer2);
        players.add(youtubePlayer3);
        players.add(youtubePlayer4);
        players.add(youtubePlayer5);
        players.add(youtubePlayer6);
        players.add(youtubePlayer7);

        // Each player gets the video id to load and its own listener. The seven blocks that follow
        // differ only in the id, the cover image they hide and the number put in message.what.
        youtubePlayer1.initialize("QpVlrrevQ8o", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                // View changes must run on the UI thread. runOnUiThread runs the hiding at once
                // when already on it and posts it otherwise, so the cover is removed whichever
                // thread onReady arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage1.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                // Only the PLAYING state posts a message. Pausing, buffering or ending leave the
                // other players untouched.
                if (state == YoutubePlayerView.STATE.PLAYING) {
                    // Message.obtain takes a message from the shared pool rather than allocating
                    // one. what carries this player's number, 1, which the handler uses to skip
                    // it.
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });

        // Same pattern as the first player, posting number 2 when it starts playing.
        youtubePlayer2.initialize("TuGGyIhxI-4", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage2.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                if (state == YoutubePlayerView.STATE.PLAYING) {
                    Message message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }

        });

        // Third player, posting number 3; the remaining blocks continue the sequence up to 7.
        youtubePlayer3.initialize("_FwKjADYXHg", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage3.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                if (state == YoutubePlayerView.STATE.PLAYING) {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        });

        youtubePlayer4.initialize("_bMRLZeF8eA", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage4.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                if (state == YoutubePlayerView.STATE.PLAYING) {
                    Message message = Message.obtain();
                    message.what = 4;
                    handler.sendMessage(message);
                }
            }
        });

        youtubePlayer5.initialize("_GVGSp3Hf3I", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage5.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                if (state == YoutubePlayerView.STATE.PLAYING) {
                    Message message = Message.obtain();
                    message.what = 5;
                    handler.sendMessage(message);
                }
            }
        });

        youtubePlayer6.initialize("LBSh3XqT-fw", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage6.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                if (state == YoutubePlayerView.STATE.PLAYING) {
                    Message message = Message.obtain();
                    message.what = 6;
                    handler.sendMessage(message);
                }
            }
        });

        // This id string carries a start query and is passed to initialize exactly as written. The
        // matching share link further down carries the same start offset.
        youtubePlayer7.initialize("BRlnAGGN78g?start=15", new PlayerEventListener() {
            @Override
            public void onReady() {
                super.onReady();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        foregroundImage7.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                super.onStateChange(state);

                if (state == YoutubePlayerView.STATE.PLAYING) {
                    Message message = Message.obtain();
                    message.what = 7;
                    handler.sendMessage(message);
                }
            }
        });

        // The callback manager and the dialog are created once and shared by all seven share
        // buttons.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });


        // Share icons are found through their row container for the same reason as the titles:
        // every row reuses the same id.
        shareButton1 = (ImageView) findViewById(R.id.youtube_layout1).findViewById(R.id.discover_iv_share);
        shareButton2 = (ImageView) findViewById(R.id.youtube_layout2).findViewById(R.id.discover_iv_share);
        shareButton3 = (ImageView) findViewById(R.id.youtube_layout3).findViewById(R.id.discover_iv_share);
        shareButton4 = (ImageView) findViewById(R.id.youtube_layout4).findViewById(R.id.discover_iv_share);
        shareButton5 = (ImageView) findViewById(R.id.youtube_layout5).findViewById(R.id.discover_iv_share);
        shareButton6 = (ImageView) findViewById(R.id.youtube_layout6).findViewById(R.id.discover_iv_share);
        shareButton7 = (ImageView) findViewById(R.id.youtube_layout7).findViewById(R.id.discover_iv_share);

        // canShow is checked on each click. When link sharing cannot be shown, the click does
        // nothing; otherwise a link content holding this row's video URL is built and shown in the
        // shared dialog.
        shareButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/watch?v=QpVlrrevQ8o"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });

        // Second row's share button, identical apart from the URL; the buttons for rows 3 to 7
        // follow the same form.
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/watch?v=TuGGyIhxI-4"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });

        shareButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/watch?v=_FwKjADYXHg"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });

        shareButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/watch?v=_bMRLZeF8eA"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });

        shareButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/watch?v=_GVGSp3Hf3I"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });

        shareButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/watch?v=LBSh3XqT-fw"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });

        shareButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse("https://www.youtube.com/embed/BRlnAGGN78g?start=15"))
                            .build();
                    shareDialog.show(shareLinkContent);
                }
            }
        });
    }

    /**
     * Pauses all seven players once the screen is no longer visible, for example when another
     * activity covers it or the app goes to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();

        youtubePlayer1.pause();
        youtubePlayer2.pause();
        youtubePlayer3.pause();
        youtubePlayer4.pause();
        youtubePlayer5.pause();
        youtubePlayer6.pause();
        youtubePlayer7.pause();
    }
}
