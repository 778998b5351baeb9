/*
 * Centered popup that explains why an operation is blocked, showing the given text. When a link is
 * supplied, it also offers a button that opens the link in an external viewer.
 */
package com.aldavio.snb.app.pop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aldavio.snb.R;
import com.aldavio.snb.util.AppManager;
import com.aldavio.snb.util.VerifyUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * @Desc 禁止操作
 */
public class ProhibitOperatingPopup extends CenterPopupView implements View.OnClickListener {

    private String content;
    private String url;

    public ProhibitOperatingPopup(Context context, String content, String url) {
        super(context);
        this.content = content;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Opens the url with ACTION_VIEW from the top activity in AppManager; the popup is not
        // dismissed, so it is still showing when the user returns.
        AppManager.getAppManager().currentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_prohibit_operating;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Button btnCheckGoto = findViewById(R.id.btn_check_goto);
        // The button is made visible and gets a click listener only when url is non-empty;
        // otherwise it keeps the visibility set in the layout.
        if (!VerifyUtil.isEmpty(url)){
            btnCheckGoto.setVisibility(VISIBLE);
            btnCheckGoto.setOnClickListener(this);
        }

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
    }

    @Override
    protected int getMaxHeight() {
        // Same cap as the other popups: 75 percent of the window height, truncated to an int.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }
}
