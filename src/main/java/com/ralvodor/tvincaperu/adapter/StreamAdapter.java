/*
 * Renders each StreamSource as a single-choice checkable row labelled with its getSenial text, so
 * a ListView in single-choice mode can mark the selected stream.
 */
package com.ralvodor.tvincaperu.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.ralvodor.tvincaperu.model.StreamSource;

import java.util.List;

public class StreamAdapter extends ArrayAdapter<StreamSource> {
    /**
     * getView inflates the platform single-choice row itself rather than the resource id, which
     * lets callers pass 0.
     */
    public StreamAdapter(@NonNull Context context, int resource, @NonNull List<StreamSource> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        StreamSource stream = getItem(position);
        // Recycled rows are reused as they are; only a missing view is inflated, with no parent,
        // so the root's layout params are dropped.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, null);
        }
        // The cast holds because the platform single-choice layout's root is a CheckedTextView,
        // and recycled views come only from this adapter.
        CheckedTextView checkedTextView = (CheckedTextView) convertView;
        // The width is set by hand to the parent's width because inflating without a parent lost
        // the match-parent width.
        checkedTextView.setWidth(parent.getWidth());
        checkedTextView.setText(stream.getSenial());
        return convertView;
    }
}
