/*
 * Image view that toggles an inline Wi-Fi list. The first click inflates a WifiApLinearLayout into
 * the host Activity's container named by the wifi_view_container attribute, and later clicks flip
 * its visibility. Showing swaps in the enable icon, sets listShown and calls resume so the list
 * rescans. Hiding swaps in the disable icon. Only the XML constructors read attributes and install
 * the internal click handler, so a view built in code has no container, icons or toggle. An
 * optional ShowStatusListener hears each show and hide.
 */
package com.pelvania.wifilist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 显示状态图标, 若容器设置，点击后显示/隐藏 WiFi 列表
 */
public class WiFiIconView extends ImageView {
    /**
     * Reflects the last showList or hideList call. It is not updated when the list's visibility is
     * changed elsewhere.
     */
    public boolean listShown;
    private Drawable enableIcon;
    private Drawable disableIcon;
    /**
     * Resource id of the host layout's container, or 0 when the attribute is absent.
     */
    private int containerId;

    // 挂载到指定容器之上的列表 View
    private WifiApLinearLayout listLayout;

    // 监听事件，用于外部调用 setOnClickListener，保证内部响应在前
    private OnClickListener clickListener;
    private ShowStatusListener statusListener;

    public WiFiIconView(Context context) {
        super(context);
    }

    public WiFiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public WiFiIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * 获取 WiFIMgt; 获取分析 Attributes
     *
     * @param context 上下文
     * @param attrs   显示属性
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // Stores the view's context in WifiSession, and ConnectDialog later reads its strings from
        // there.
        WifiSession.setContext(context);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.wifi, 0, 0);
        try {
            containerId = a.getResourceId(R.styleable.wifi_view_container, 0);
            enableIcon = a.getDrawable(R.styleable.wifi_enable_icon);
            // Missing attributes fall back to bundled drawables: wifi_list_hide_icon while the
            // list is shown and wifi_list while it is hidden. The view starts with the
            // hidden-state icon.
            if (enableIcon == null) {
                enableIcon = ContextCompat.getDrawable(context, R.drawable.wifi_list_hide_icon);
            }
            disableIcon = a.getDrawable(R.styleable.wifi_disable_icon);
            if (disableIcon == null) {
                disableIcon = ContextCompat.getDrawable(context, R.drawable.wifi_list);
            }
            setImageDrawable(disableIcon);
        } finally {
            a.recycle();
        }

        // Registered on super because this class's setOnClickListener only stores the caller's
        // listener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * toggle 挂载的列表
     */
    private void toggleList() {
        // If the first attach fails, showList tries to attach once more and changes nothing when
        // that also fails.
        if (listLayout == null) {
            attachList();
            // 挂载初，强制显示
            showList();
        } else {
            if (listLayout.getVisibility() == VISIBLE) {
                hideList();
            } else {
                showList();
            }
        }
    }

    /**
     * 显示 WiFi 列表（已挂载时）
     */
    public void showList() {
        // Attaches on demand, so showList works before any click as long as the container exists.
        // With no container nothing changes and no listener is called.
        if (listLayout != null || attachList()) {
            listLayout.setVisibility(View.VISIBLE);
            listShown = true;
            // 刷新列表
            listLayout.resume();
            try {
                setImageDrawable(enableIcon);
            } catch (Exception e) {
                // 忽略异常，避免崩溃
            }
            if (statusListener != null) {
                statusListener.onShown();
            }
        }
    }

    /**
     * 隐藏 WiFi 列表
     */
    public void hideList() {
        // Like showList, nothing changes when no list can be attached.
        if (listLayout == null && !attachList()) {
            return;
        }
        listLayout.setVisibility(View.GONE);
        listShown = false;
        try {
            setImageDrawable(disableIcon);
        } catch (Exception e) {
            // 忽略异常，避免崩溃
        }
        if (statusListener != null) {
            statusListener.onHidden();
        }
    }

    /**
     * 包装点击监听，优先保证内部 toggle list
     *
     * @param l 事件监听
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the caller's listener, which the internal handler calls after toggling. Passing
        // null removes only the caller's part.
        this.clickListener = l;
    }

    public void setOnShowStatusChangeListener(ShowStatusListener l) {
        this.statusListener = l;
    }

    public interface ShowStatusListener {
        void onShown();
        void onHidden();
    }

    /**
     * 将 list 内容挂载到指定容器上
     *
     * @return 挂载成功:挂载在 view 树上
     */
    private boolean attachList() {
        // Resolves the host Activity either directly or by unwrapping one ContextWrapper level.
        // The method returns false when neither is an Activity, or when the container is missing.
        Context context = getContext();
        if (context == null) {
            return false;
        }

        Activity parent = null;
        // Checked before ContextWrapper, because an Activity is itself a ContextWrapper.
        if (context instanceof Activity) {
            parent = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            ContextWrapper wrapper = (ContextWrapper) context;
            Context baseContext = wrapper.getBaseContext();
            if (!(baseContext instanceof Activity)) {
                return false;
            }
            parent = (Activity) baseContext;
        }

        //noinspection ConstantConditions
        ViewGroup container = (ViewGroup) parent.findViewById(containerId);
        // No container attribute (id 0) or no such view: there is nowhere to attach.
        if (container == null) {
            return false;
        }

        // Inflated without being attached, then added as the container's last child, so in a
        // FrameLayout-style container it draws above the earlier children.
        listLayout = WifiApLinearLayout.create(container);
        // The empty click handler makes the list consume taps, so they do not reach views beneath
        // it.
        listLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        container.addView(listLayout);
        return true;
    }

}
