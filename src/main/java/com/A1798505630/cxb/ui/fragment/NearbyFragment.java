/*
 * Builds a titled screen with a row of category shortcuts made in code. init inflates one item
 * view for each entry of the parallel imgs and names arrays and appends it to llNearby. Each
 * view's id is set to its array index, and a click shows that index in a toast. loadData does
 * nothing.
 */
package com.A1798505630.cxb.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.base.BaseFragment;
import com.A1798505630.cxb.ui.adapter.HomeLocalLifeItemAdapter;

public class NearbyFragment extends BaseFragment {

    @BindView(R.id.rc_fragment_nearby)
    RecyclerView rc_nearby;

    @BindView(R.id.tv_title_bar)
    TextView tv_title;

    @BindView(R.id.ll_nearby)
    LinearLayout llNearby;


    private HomeLocalLifeItemAdapter homeLocalLifeItemAdapter;
   private  int totalSize =15;

    /**
     * Creates the fragment without an arguments bundle.
     */
    public static NearbyFragment newInstance() {
        NearbyFragment fragment = new NearbyFragment();

        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_nearby;
    }

    @Override
    protected void init() {
        tv_title.setText("附近商家");
        neardyScrollView();

    }

    @Override
    protected void loadData() {
    }


    /*自定义的滚动view*/

    public int[] imgs = {R.drawable.ic_neaby_jiaju, R.drawable.ic_neaby_nongfu, R.drawable.ic_neaby_fushi ,R.drawable.ic_neaby_jiadian,
            R.drawable.ic_neaby_meizhuang ,R.drawable.ic_neaby_chaoshi,
            R.drawable.ic_neaby_qiche, R.drawable.ic_neaby_shuma,R.drawable.ic_neaby_yule,R.drawable.ic_neaby_gengduo};

    /**
     * Parallel to imgs: entry i labels icon i, so the array must be at least as long as imgs,
     * which bounds the loop.
     */
    public String[] names = {"家居建材", "农副特产", "服装鞋包", "家具家电", "美妆养身", "超市", "汽车", "数码", "娱乐", "更多"};


    private void neardyScrollView() {
        for (int i = 0; i < imgs.length; i++) {
            // Inflated with a null parent, so addView gives the item LinearLayout's default layout
            // params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_nearby_scroll, null);
            TextView tv_icon = (TextView) view.findViewById(R.id.tv_icon_nearby);
            ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_iocn_nearby);
            iv_icon.setImageResource(imgs[i]);
            tv_icon.setText(names[i]);
            // The loop index, from 0 to 9, becomes the view id so the click handler can recover
            // the entry.
            view.setId(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the loop pass where i1 equals the id shows the toast, so tapping the
                    // fourth entry shows "3".
                    int id = v.getId();
                    String tag = (String) v.getTag();
                    for (int i1 = 0; i1 < imgs.length; i1++) {
                        if (i1 == id) {
                            Toast.makeText(getContext(), "" + id, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
           llNearby.addView(view);
        }

    }
}
