/*
 * A PopupWindow that is also its own click listener; the constructor passes only the activity to
 * PopupWindow, and onClick has an empty body.
 */
package com.renrafen.applock.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 更多菜单
 *
 */
public class UnLockMenuPopWindow extends PopupWindow implements View.OnClickListener {

    public UnLockMenuPopWindow(Activity context, String pkgName, boolean isShowCheckboxPattern) {
        super(context);
    }

    @Override
    public void onClick(View v) {
    }
}
