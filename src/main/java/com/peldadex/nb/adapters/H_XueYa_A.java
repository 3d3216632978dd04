/*
 * Lists pressure readings in a ListView, each with systolic, diastolic and pulse values. addData
 * appends records and refreshes, and getView reuses rows through a cached view holder. The two
 * pressure values are coloured by the level that BpmManager computes from them. A date divider
 * under a row is hidden when the next record has the same date.
 */
package com.peldadex.nb.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldadex.btcomlib.models.bluetooth.products.bpm.BpmManager;
import com.peldadex.btcomlib.utils.TimeUtils;
import com.peldadex.btcomlib.utils.ViewUtils;
import com.peldadex.nb.R;
import com.peldadex.nb.beans.GetBP;

import java.util.ArrayList;
import java.util.List;

public class H_XueYa_A extends BaseAdapter {
    /**
     * Seven colours indexed by the measurement level, so a level outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException in getView.
     */
    private int[ ] colors=new int[]{0xFF18D5E5,0xFF14E34E,0xFFFFCC00,0xFFF755ED,0xFFFF9000,0xFFFC3838,0xFFAA0C0C};
    private Context mContext;
    private List<GetBP.ResultDataBean.DataListBean> datas;

    public H_XueYa_A(Context context){
        this.mContext=context;
        datas=new ArrayList<>();
    }

    /**
     * Appends to the existing list rather than replacing it, then asks the list to redraw.
     */
    public void addData(List<GetBP.ResultDataBean.DataListBean> data){
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas!=null?datas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        // A new row inflates item_xy_his and stores its child views in a VH tag; a recycled row
        // reads them back.
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_xy_his,null);
            vh=new VH();
            vh.topLine=convertView.findViewById(R.id.item_xy_top_h_line);
            vh.buttomLine=convertView.findViewById(R.id.item_xy_buttom_h_line);
            vh.item_xt_time_tv = (TextView) convertView.findViewById(R.id.item_xt_time_tv);
            vh.item_xt_date_tv = (TextView) convertView.findViewById(R.id.item_xt_date_tv);
            vh.item_xy_ssy_tv = (TextView) convertView.findViewById(R.id.item_xy_ssy_tv);
            vh.item_xy_shzhy_tv = (TextView) convertView.findViewById(R.id.item_xy_shzhy_tv);
            vh.item_xy_mb_tv = (TextView) convertView.findViewById(R.id.item_xy_mb_tv);
            convertView.setTag(vh);
        }else {
            vh= (VH) convertView.getTag();
        }
        // The time label is the parsed time reformatted, and the date uses format 1, which is also
        // compared with the next record's date.
        String time = TimeUtils.formatTime4(TimeUtils.parseFormatter1Time(datas.get(position).time).getTime());
        String date = TimeUtils.timeFatmat(datas.get(position).time, 1);
        vh.item_xt_time_tv.setText(time);
        vh.item_xt_date_tv.setText(date);
        int ssy  = datas.get(position).systolic;
        int szy = datas.get(position).diastolic;
        // Both pressure texts get the same colour, chosen from the level for this systolic and
        // diastolic pair.
        int mesureResultLevel = BpmManager.getMesureResultLevel(ssy, szy);
        vh.item_xy_ssy_tv.setTextColor(colors[mesureResultLevel]);
        vh.item_xy_shzhy_tv.setTextColor(colors[mesureResultLevel]);

        // Concatenating with "" turns the int into its decimal text, so 120 becomes "120".
        vh.item_xy_ssy_tv.setText(""+ssy);
        vh.item_xy_shzhy_tv.setText(""+szy);
        vh.item_xy_mb_tv.setText(""+datas.get(position).pulse);
        adapterButtomLineView(vh.buttomLine, position, date);
        return convertView;
    }
    /**
     * Shows the divider, then hides it when the next record shares this date. On the last row the
     * out-of-range lookup throws, is caught, and leaves the divider visible.
     */
    private void adapterButtomLineView(View view, int position, String date) {
        try {
            ViewUtils.displayView(view);
            if (TextUtils.equals(date, TimeUtils.timeFatmat(datas.get(position + 1).time, 1))) {
                ViewUtils.goneView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    static class VH{
        View topLine;
        View buttomLine;
        TextView item_xt_time_tv;
        TextView item_xt_date_tv;
        TextView item_xy_ssy_tv;
        TextView item_xy_shzhy_tv;
      TextView item_xy_mb_tv;

    }

}
