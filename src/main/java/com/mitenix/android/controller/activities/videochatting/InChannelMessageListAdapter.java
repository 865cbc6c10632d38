/*
 * Feeds a RecyclerView with chat lines. Each row is a plain TextView built in code, with white
 * text on a translucent black band, and binding only sets its text from the list at that position.
 */
package com.mitenix.android.controller.activities.videochatting;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The chat messages exchanged during the video call, one line each, oldest first. Ids are those
 * of the message objects, so they stay stable as old messages are dropped from the front.
 */
public class InChannelMessageListAdapter extends RecyclerView.Adapter<InChannelMessageListAdapter.MessageHolder> {

    private final Activity activity;
    /**
     * This is the caller's list itself, not a copy. When the caller changes it, it must notify
     * this adapter for the rows to follow.
     */
    private final ArrayList<String> messages;

    public InChannelMessageListAdapter(Activity activity, ArrayList<String> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(Color.WHITE);
        // An alpha of 0x99 is 153 of 255, about 60% opaque black.
        textView.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // This is 6 dp in pixels: at a density of 2.0 it is 12 px on each side.
        int padding = Math.round(6 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return new MessageHolder(textView);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        holder.textView.setText(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the string object's identity rather than from its text or its
        // position.
        return System.identityHashCode(messages.get(position));
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        MessageHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
