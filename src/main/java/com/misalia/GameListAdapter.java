/*
 * Supplies the game list dialog's rows from the adapter's own copy of the games. setGames replaces
 * that copy and redraws the list. Each row is a white, centered TextView showing the game's name.
 * A tap starts that game through CFGameSDK.startFullWindowGame with the dialog's activity and then
 * dismisses the dialog. GameListCallback feeds setGames from the SDK's answer.
 */
package com.misalia;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misalia.gamelibrary.CFGameSDK;
import com.misalia.gamelibrary.module.CFGameList;

import java.util.ArrayList;
import java.util.List;

/**
 * The game list dialog's cells: one per game, its name; a tap starts the game in full window and
 * closes the dialog.
 */
public final class GameListAdapter extends BaseAdapter {
    public final GameListDialog dialog;
    private final List<CFGameList.GameInfo> games = new ArrayList<>();

    public GameListAdapter(GameListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list show
     * only after the next call; null leaves the list empty.
     */
    public void setGames(List<CFGameList.GameInfo> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        CFGameList.GameInfo info = games.get(position);
        // A null entry has no g_id, so its position serves as the row id.
        return info == null ? position : info.g_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView when the list hands one back; the text is set every time
        // because a recycled view still shows the row it last held.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        final CFGameList.GameInfo info = games.get(position);
        view.setText(info == null || info.g_name == null ? "" : info.g_name);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 24, 0, 24);
        // A null entry starts no game, but the tap still closes the dialog.
        view.setOnClickListener(v -> {
            if (info != null) {
                CFGameSDK.startFullWindowGame(dialog.activity, info.g_id, info.g_url);
            }
            dialog.dismiss();
        });
        return view;
    }
}
