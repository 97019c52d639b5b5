/*
 * Base for fragments: onCreateView inflates getLayoutID and binds views, then onActivityCreated
 * runs setupComponent, init, setListeners, lazyLoad, setStatusBar and loadData in that order. Two
 * flags track view creation and visibility hints so lazyLoad fires loadData once per view when
 * both are set. onDestroyView cancels requests tagged with this fragment and unbinds views.
 * Navigation, loading dialogs and sharing mirror the host BaseActivity, and showShare delegates to
 * it.
 */
package com.A1798505630.cxb.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.ui.popupwindow.SHLoading;
import com.lzy.okgo.OkGo;

public abstract class BaseFragment extends Fragment {
    private View mRootView;
    /**
     * Set by setUserVisibleHint; together with isViewCreated it gates lazyLoad.
     */
    private boolean isUIVisible = false;
    private boolean isViewCreated = false;
    private Unbinder mUnbinder;
    private SHLoading scLoding;
    /**
     * Assigned only when the host is a BaseActivity; onActivityCreated and showShare dereference
     * it, so the host is expected to be one.
     */
    private BaseActivity activity;

    protected boolean isOnDestroyBefore;

    protected BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        isViewCreated = true;
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getActivity() instanceof BaseActivity){
            activity = (BaseActivity) getActivity();
        }
        // Copies the host's flag as it stands at this moment; onDestroyView later sets it false.
        isOnDestroyBefore = activity.isOnPauseBefore;
        setupComponent();
        init();
        setListeners();
        // Loads here if the visibility hint arrived before the view existed; the direct loadData
        // call two lines later runs regardless of these flags.
        lazyLoad();
        setStatusBar();
        loadData();
    }
    protected void setStatusBar(){
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    public void lazyLoad() {
        // Example: the view is created (true) and the hint is true, so loadData runs and both
        // flags reset; another visible hint then does nothing until a new view is created.
        if (isViewCreated && isUIVisible) {
            loadData();
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    protected void setListeners() {

    }
    protected void setupComponent(){
    }
    protected abstract void init();
    protected abstract int getLayoutID();

    protected abstract void loadData();

    protected void start(Class c) {
        start(c, null);
    }

    protected void start(Intent intent) {
        startActivity(intent);//开启新Activity
        getActivity().overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Class c, Bundle bundle) {
        Intent intent = new Intent(this.getActivity(), c);
        if (bundle != null)
            intent.putExtras(bundle);
        this.startActivity(intent);//开启新Activity
        getActivity().overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void cloes() {
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.anim_translate_left_to_right_enter, R.anim.anim_translate_left_to_right_exit);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isOnDestroyBefore = false;
        // Cancels only requests tagged with this fragment instance.
        OkGo.getInstance().cancelTag(this);
        if (mUnbinder != Unbinder.EMPTY){
            mUnbinder.unbind();
        }

    }
    /**
     * 监听屏幕旋转，屏蔽字体大小
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Unlike the activity version, this dialog cannot be cancelled with back but can be dismissed
     * by touching outside; it is created once per fragment.
     */
    protected  void  showLodingDialog(){
        if (scLoding == null && getActivity() != null){
            scLoding = new SHLoading(getActivity());
            scLoding.setCancelable(false);
            scLoding.setCanceledOnTouchOutside(true);
        }
        if (scLoding != null && !scLoding.isShowing()){
            scLoding.show();
        }

    }
    /**
     * isCover applies only when the dialog is first created.
     */
    protected  void  showLodingDialog(boolean isCover){
        if (scLoding == null && getActivity() != null){
            scLoding = new SHLoading(getActivity());
            scLoding.setCancelable(true);
            scLoding.setCanceledOnTouchOutside(false);
            scLoding.llCover.setVisibility(isCover?View.VISIBLE:View.GONE);
        }
        if (scLoding != null && !scLoding.isShowing()){
            scLoding.show();
        }

    }
    protected  void  dissmissDialog(){
        if ( scLoding != null && scLoding.isShowing()){
            scLoding.dismiss();
        }
    }

    /**
     * Goes through the host activity's cached four-argument share dialog.
     */
    public void showShare (String title , String content , String url , String imageUrl){
        activity.showShare(title,content,url,imageUrl);
    }
}
