/*
 * Shows a bottom dialog that lists games in a grid. The constructor inflates the layout, attaches
 * a GameListAdapter bound to this dialog and asks the SDK for the game list through a
 * GameListCallback that also holds the dialog. It then sizes the window.
 */
package com.misalia;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.R;
import com.misalia.gamelibrary.utils.CFDensityUtil;

public final class GameListDialog extends Dialog {
    public final Activity activity;
    public GridView gameListView;
    public GameListAdapter adapter;

    public final void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            if (attrs != null) {
                // The window is a fixed 254 dp tall, converted to pixels for the screen density.
                // Width -1 is MATCH_PARENT, so it spans the screen, docked at the bottom.
                attrs.height = CFDensityUtil.dp2px(getContext(), 254.0f);
                attrs.width = -1;
                attrs.gravity = Gravity.BOTTOM;
                window.setAttributes(attrs);
            }
        }
    }

    public final void initViews() {
        View view = View.inflate(getContext(), R.layout.cf_dialog_game_list, null);
        setContentView(view);

        gameListView = view.findViewById(R.id.cfGameListRv);
        adapter = new GameListAdapter(this);
        gameListView.setAdapter(adapter);

        // The list is requested only after gameListView and adapter are assigned.
        CFGameSDK.getGameList(new GameListCallback(this));
    }

    public GameListDialog(Activity activity) {
        super(activity, R.style.CF_Bottom_Dialog_Theme);
        this.activity = activity;

        initViews();
        applyWindowLayout();
    }

}
