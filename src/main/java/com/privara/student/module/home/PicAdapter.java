/*
 * Feeds a GridView with one rounded-corner picture per wrong-homework record. Sizes are fixed once
 * in the constructor from the screen width. Each getView call inflates a fresh item view, sizes
 * its ImageView, tags it with the record itself and loads the record's file URL through Glide. The
 * shared click listener then gets the record from the view tag.
 */
package com.privara.student.module.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.privara.student.R;
import com.privara.student.network.http.response.ResponseWrongHomeworkSubjectList;
import com.privara.student.utils.ScreenUtils;

import java.util.List;

public class PicAdapter extends BaseAdapter {
    private static final String TAG = PicAdapter.class.getSimpleName();

    private Context context ;
    private List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> wrongInfoList;
    private int itemWidth, itemHeight;
    private View.OnClickListener onClickListener;

    public PicAdapter(Context context, List<ResponseWrongHomeworkSubjectList.DataBean.PageListBean.RecordsBean> wrongInfolist
            , View.OnClickListener onClickListener) {
        this.context = context;
        this.wrongInfoList = wrongInfolist;

        // 三列，减去 64dp 后平分屏幕宽度
        int minusDistance = ScreenUtils.dip2px(context, 64);
        // With a screen width of 1080 px and minusDistance 192, each column is (1080 - 192) / 3 =
        // 296 px wide, and itemHeight is 296 / 3 = 98.
        itemWidth =  (ScreenUtils.getScreenWidth(context) - minusDistance) / 3;
        // 宽高比 3:1
        itemHeight = itemWidth / 3;
        Log.e(TAG, "itemWidth: " + itemWidth + "," + "itemHeight: " + itemHeight);

        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return wrongInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return wrongInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.pic_iv);

        imageView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
        imageView.setClickable(true);
        // The tag is the record object, not its position, so the click listener can cast it
        // straight back to RecordsBean.
        imageView.setTag(wrongInfoList.get(position));
        imageView.setOnClickListener(onClickListener);

        // RoundedCorners(9) rounds the bitmap corners by 9 px before the bitmap is placed in the
        // view.
        Glide.with(context)
                .asBitmap()
                .transform(new RoundedCorners(9))// 添加圆角
                .load(wrongInfoList.get(position).getFileUrl())
                .into(imageView);
        return view;
    }
}
