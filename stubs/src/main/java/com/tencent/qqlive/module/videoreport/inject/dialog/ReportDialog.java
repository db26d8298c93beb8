// Stand-in for Tencent videoreport ReportDialog: a Dialog whose window counts as a page while shown, when a
// page id was set on the dialog (VideoReport.setPageId(dialog, ...)).
package com.tencent.qqlive.module.videoreport.inject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.tencent.qqlive.module.videoreport.page.PageManager;

public class ReportDialog extends Dialog {
    public ReportDialog(Context context) {
        super(context);
    }

    public ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        View decor = getWindow() == null ? null : getWindow().getDecorView();
        if (decor != null) PageManager.registerPageHost(decor, this);
        PageManager.getInstance().onPageVisible(this, decor);
    }

    @Override
    protected void onStop() {
        PageManager.getInstance().onPageInvisible(this);
        super.onStop();
    }
}
