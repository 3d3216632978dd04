/*
 * Feeds a RecyclerView in which each item is a CombinView8 showing four titles and an image taken
 * from a TrendScaleAdaperBean. setDatas swaps in the caller's list and redraws everything. Until
 * it is called, getItemCount reports zero. Each new holder shrinks the first title when the app
 * locale string is "en".
 */
package com.peldadex.nb.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.btcomlib.utils.AppUtils;
import com.peldadex.btcomlib.views.CombinView8;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.TrendScaleAdaperBean;

import java.util.List;

public class TrendScaleFragmentAdaper  extends RecyclerView.Adapter<TrendScaleFragmentAdaper.ViewHolder> {

    private Context mContext;
    private List<TrendScaleAdaperBean> datas;
    public TrendScaleFragmentAdaper(Context context){
        this.mContext=context;
    }

    /**
     * Stores the caller's list itself, so later changes to it show only after another notify call.
     */
    public void setDatas(List<TrendScaleAdaperBean> data){
        this.datas=data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view= View.inflate(mContext, R.layout.trendscalefragment_item_ly,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Title slots are numbered 1 to 4 and map to title1 to title4 of the bean.
        holder.combinView8.setTitle(1,datas.get(position).title1);
        holder.combinView8.setTitle(2,datas.get(position).title2);
        holder.combinView8.setTitle(3,datas.get(position).title3);
        holder.combinView8.setTitle(4,datas.get(position).title4);
        holder.combinView8.setImaSrc(datas.get(position).srcRes);
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private CombinView8 combinView8;
        ViewHolder(View itemView) {
            super(itemView);
            combinView8=itemView.findViewById(R.id.trendscalefragment_cb8);
            // Runs once per holder at creation, so a locale change has no effect on holders
            // already built.
            if ("en".equals(AppUtils.getLocalStr()))
                combinView8.setTitleSize(1,12);


        }
    }
}
