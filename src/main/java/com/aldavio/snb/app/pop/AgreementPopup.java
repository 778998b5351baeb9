/*
 * Centered popup that shows the agreement web page inside an AgentWeb view, with one button that
 * closes it. The page loads when the popup is created, and the popup's height is capped relative
 * to the window.
 */
package com.aldavio.snb.app.pop;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.just.agentweb.AgentWeb;
import com.aldavio.snb.R;
import com.aldavio.snb.util.AppManager;
import com.aldavio.snb.web.AgentWebInitUtil;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * @Desc 协议弹窗
 */
public class AgreementPopup extends CenterPopupView implements View.OnClickListener {


    public AgreementPopup(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // The only listener here belongs to the got-it button, so any click on it closes the
        // popup.
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        Button btnGotIt = findViewById(R.id.btn_got_it);
        btnGotIt.setOnClickListener(this);

        // AgentWeb is bound to the activity on top of AppManager's stack rather than to the
        // popup's own context, and renders into web_view_container.
        AgentWeb agentWeb = AgentWebInitUtil.builder()
                .activity(AppManager.getAppManager().currentActivity())
                .webParent(findViewById(R.id.web_view_container))
                .build();
        agentWeb.getUrlLoader().loadUrl("http://www.app.example/policy.html");
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at three quarters of the window; for example, a 2000-pixel window gives a
        // maximum of 1500.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }
}
