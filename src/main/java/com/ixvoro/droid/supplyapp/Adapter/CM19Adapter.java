/*
 * Shows a list of ResponseData rows, putting each row's label and value into the two TextViews of
 * list_item_cm19. getView inflates a new row only when the list widget has no recycled view to
 * offer. It keeps the TextView lookups in a ViewHolder stored as the view's tag. getCount and
 * getItem read the list the caller passed in, so later changes to that list appear after the
 * widget refreshes.
 */
package com.ixvoro.droid.supplyapp.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.List;

public class CM19Adapter extends BaseAdapter {


    Context context;
    List<ResponseData> billingStatsList;


    public CM19Adapter(Context context,
                       List<ResponseData> billingStatsList) {
        this.context = context;
        this.billingStatsList = billingStatsList;
    }

    /**
     * Caches the findViewById results so a recycled row skips the lookups; it is created once per
     * inflated view and read back with getTag.
     */
    private class ViewHolder {
        TextView usernameTxt;
        TextView countTxt;

    }
  @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_cm19, null);
            holder = new ViewHolder();
            holder.usernameTxt = (TextView) convertView
                    .findViewById(R.id.usernameTxt);
            holder.countTxt = (TextView) convertView
                    .findViewById(R.id.countTxt);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResponseData rowItem = (ResponseData) getItem(position);

        // Both getters return Strings, so TextView's CharSequence overload runs; an int here would
        // be taken as a resource id instead.
        holder.usernameTxt.setText(rowItem.getLabel());
        holder.countTxt.setText(rowItem.getValue());

        return convertView;
    }

    @Override
    public int getCount() {
        return billingStatsList.size();
    }

    @Override
    public Object getItem(int position) {
        return billingStatsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf compares with equals, which ResponseData does not override, so rows match by
        // reference; the result is the position unless the same object appears at an earlier
        // index.
        return billingStatsList.indexOf(getItem(position));
    }
}
