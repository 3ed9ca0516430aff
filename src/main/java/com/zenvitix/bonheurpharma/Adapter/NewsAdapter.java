/*
 * Binds ModuleNews entries to ly_news rows showing each title and details, reusing views through a
 * RowView holder in the tag. UpdateView swaps in a new list and redraws, so callers can refresh
 * without building a new adapter.
 */
package com.zenvitix.bonheurpharma.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.R;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	
	Context mcontext;
	private List<ModuleNews> ItemList;
    private LayoutInflater layinflater;

    public NewsAdapter(Context context,List<ModuleNews> list) {
    	ItemList=list;
        layinflater = LayoutInflater.from(context);
        mcontext=context;
    }
    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list appear on the next redraw.
     */
    public void UpdateView(List<ModuleNews> list) {
		this.ItemList = list;
		notifyDataSetChanged();
	}
    
    @Override
    public int getCount() {
        // Equals the list size; an empty list yields 0 rows.
        return ItemList.size()>0?ItemList.size():0;
    }

    @Override
    public ModuleNews getItem(int position) {
        return ItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RowView holder;
        // Inflates and caches lookups only when no recycled view is offered.
        if (convertView==null) {  convertView=layinflater.inflate(R.layout.ly_news, null);
        	holder=new RowView(convertView);
        	convertView.setTag(holder);}
        else holder=(RowView)convertView.getTag();
        holder.newstitle.setText(ItemList.get(position).getTitle());
        holder.newsdetails.setText(ItemList.get(position).getDetails());
		return convertView;
    }

	private class RowView{
		TextView newstitle,newsdetails;
		public RowView(View w) {
			newstitle=w.findViewById(R.id.newstitle);
			newsdetails=w.findViewById(R.id.newsdetails);
		}
	}

}
