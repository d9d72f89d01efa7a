package com.misalia;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Covers the game page when loading takes long: the "TipsTwo" text from the tips config; a tap on
 * it goes to the click listener.
 */
public final class TipsView extends FrameLayout {

    public interface OnTipsClickListener {
        void onTipsClick();
    }

    private OnTipsClickListener listener;

    public TipsView(Context context, Map<String, Object> config, Map<String, Object> options) {
        super(context);
        setBackgroundColor(Color.parseColor("#99000000"));
        TextView text = new TextView(context);
        Object tips = config == null ? null : config.get("TipsTwo");
        text.setText(tips == null ? "" : tips.toString());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onTipsClick();
            }
        });
    }

    public void setOnTipsClickListener(OnTipsClickListener listener) {
        this.listener = listener;
    }
}
