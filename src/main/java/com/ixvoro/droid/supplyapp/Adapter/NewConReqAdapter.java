/*
 * Shows ResponseData rows in list_item_new_con_req, with the ward in one TextView and the count in
 * the other. getView reuses recycled rows through a ViewHolder stored as the tag and inflates a
 * layout only when the widget passes none. Row data comes from the list given to the constructor,
 * which getCount and getItem also read, so the adapter shows whatever that list holds at refresh
 * time.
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

public class NewConReqAdapter extends BaseAdapter {

    Context context;
    List<ResponseData> billingStatsList;


    public NewConReqAdapter(Context context,
                            List<ResponseData> billingStatsList) {
        this.context = context;
        this.billingStatsList = billingStatsList;
    }

    /**
     * Keeps the two TextViews so rebinding a recycled row costs no findViewById calls.
     */
    private class ViewHolder {

        TextView wardtxt;
        TextView Cnttxt;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_new_con_req, null);
            holder = new ViewHolder();
            holder.wardtxt = (TextView) convertView
                    .findViewById(R.id.wardtxt);
            holder.Cnttxt = (TextView) convertView
                    .findViewById(R.id.Cnttxt);



            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ResponseData rowItem = (ResponseData) getItem(position);

        // Both values go straight to setText as Strings, and a null value leaves that TextView
        // empty.
        holder.wardtxt.setText(rowItem.getWard());
        holder.Cnttxt.setText(rowItem.getCnt());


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
        // indexOf finds the first element that is the same object, since ResponseData has no
        // equals of its own; this equals the position for lists without repeated entries.
        return billingStatsList.indexOf(getItem(position));
    }

}
