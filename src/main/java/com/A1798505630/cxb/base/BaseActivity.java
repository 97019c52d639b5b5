/*
 * Common base for screens: onCreate inflates the layout from getLayoutID, binds views with
 * ButterKnife, then calls init and then setListeners, so subclasses can use bound views in both.
 * Lifecycle hooks report page start and end to analytics, and onDestroy cancels HTTP requests
 * tagged with this activity and unbinds views. It also offers navigation helpers with slide
 * animations, a lazily created loading dialog and cached share dialogs. It forces the font scale
 * back to default so the system font size does not change layouts.
 */
package com.A1798505630.cxb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.A1798505630.cxb.R;
import com.A1798505630.cxb.data.entity.QRImageShareInfoEntity;
import com.A1798505630.cxb.ui.popupwindow.SHLoading;
import com.A1798505630.cxb.view.DialogShare;
import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * mContext, context and mActivity all refer to this activity; context is the tag used to
     * cancel requests in onDestroy and is checked before the loading dialog is created.
     */
    public Context mContext;
    protected Context context;
    protected Activity mActivity;
    /**
     * True from onCreate and after every onResume until onDestroy sets it false; BaseFragment
     * copies it when its activity is created.
     */
    protected boolean isOnPauseBefore;
    private Unbinder mUnbinder;
    private SHLoading scLoding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());

        mActivity =  this;
        context = this;
        mContext = this;
        isOnPauseBefore = true;

        // Binding must come after setContentView so the views exist; init and setListeners below
        // can then use them.
        mUnbinder = ButterKnife.bind(this);
        init();
        setListeners();
    }

    protected void setListeners() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPauseBefore = true;
        LogUtils.d(this,"onResume===="+getClass().getName());
        // onPageStart comes before onResume and onPageEnd before onPause, keyed by the concrete
        // class name, so each subclass is counted as its own page.
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(mContext);

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d(this,"onPause==="+getClass().getName());
        MobclickAgent.onPageEnd(getClass().getName()); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(mContext);
    }

    protected abstract int getLayoutID();

    protected abstract void init();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isOnPauseBefore = false;
        // Only requests tagged with this activity are cancelled here; requests with any other tag
        // keep running.
        OkGo.getInstance().cancelTag(context);
        // Unbinder.EMPTY is the binder returned when nothing was bound, so only real bindings are
        // unbound.
        if (mUnbinder != Unbinder.EMPTY){
            mUnbinder.unbind();
        }

    }

    public void openActivity(Class<?> pClass){
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle){
        Intent intent = new Intent(mContext, pClass);
        if(pBundle != null){
            intent.putExtras(pBundle);
        }
        startActivity(intent);

    }

    public void openActivityThenKill(Class<?> pClass){
        openActivityThenKill(pClass, null);
    }

    /**
     * finish runs after startActivity, so the current screen leaves the back stack once the new
     * one is launched.
     */
    public void openActivityThenKill(Class<?> pClass, Bundle bundle){
        Intent intent = new Intent(mContext, pClass);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    public void openActivityForResult(Class<?> pClass, int requestCode){
        openActivityForResult(pClass, requestCode, null);
    }

    public void openActivityForResult(Class<?> pClass, int requestCode, Bundle bundle){
        Intent intent = new Intent(mContext, pClass);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The start variants use right-to-left enter and exit animations; cloes uses the reverse pair
     * when finishing.
     */
    protected void start(Class c) {
        Intent intent = new Intent(this, c);
        this.startActivity(intent);//开启新Activity
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Intent intent) {
        this.startActivity(intent);//开启新Activity
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void start(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    protected void cloes() {
        this.finish();
        overridePendingTransition(R.anim.anim_translate_left_to_right_enter, R.anim.anim_translate_left_to_right_exit);
    }

    /**
     * 监听屏幕旋转，屏蔽字体大小
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the configuration; its
        // return value is discarded.
        if (newConfig.fontScale != 1)
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 监听字体大小，恢复默认大小，屏蔽字体
     * @return
     */
    @Override
    public Resources getResources() {
        // Example: with a system fontScale of 1.3 the check fires and a fresh default
        // Configuration is applied, so fontScale becomes 1 and later calls return res unchanged.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The dialog is created once and reused; back can cancel it but touching outside cannot. If
     * context is null, nothing is shown.
     */
    public  void  showLodingDialog(){
        LogUtils.d(this,"showLodingDialog");
        if (scLoding == null && context != null){
            scLoding = new SHLoading(context);
            scLoding.setCancelable(true);
            scLoding.setCanceledOnTouchOutside(false);
        }
        if (scLoding != null && !scLoding.isShowing()){
            scLoding.show();
        }

    }
    /**
     * isCover only takes effect when the dialog is first created; once scLoding exists, later
     * calls reuse it and leave llCover as it was.
     */
    public  void  showLodingDialog(boolean isCover){
        LogUtils.d(this,"showLodingDialog");
        if (scLoding == null && context != null){
            scLoding = new SHLoading(context);
            scLoding.setCancelable(true);
            scLoding.setCanceledOnTouchOutside(false);
            scLoding.llCover.setVisibility(isCover?View.VISIBLE:View.GONE);
        }
        if (scLoding != null && !scLoding.isShowing()){
            scLoding.show();
        }

    }
    /**
     * One cached dialog per share mode, each created on first use and reused by later calls.
     */
    public DialogShare shareDialog;
    public DialogShare shareDialog2;
    public DialogShare shareDialog3;
    public DialogShare shareDialog4;

    public void showShare (String title , String content , String url , String imageUrl){
        if (shareDialog == null) {
            shareDialog = new DialogShare(this);
        }

        shareDialog.show(title,content,url,imageUrl);
    }
    /**
     * Uses the same cached dialog as the four-argument overload.
     */
    public void showShare (String title , String content , String url , String imageUrl , Map<String,String> map){
        if (shareDialog == null) {
            shareDialog = new DialogShare(this);
        }

        shareDialog.show(title,content,url,imageUrl);
    }
    public void showShare (String title , String content , String imagePath ){
        if (shareDialog2 == null) {
            shareDialog2 = new DialogShare(this,2);
        }

        shareDialog2.show(title,content,imagePath);
    }
    /**
     * This overload uses the dialog built with mode 3.
     */
    public void showShare (String title , String content , String url , String imageUrl ,int onlyWX){
        if (shareDialog3 == null) {
            shareDialog3 = new DialogShare(this,3);
        }
        shareDialog3.show(title,content,url,imageUrl);
    }
    /**
     * The dialog is built with the bean from the first call; later calls pass their own bean to
     * show but keep that first dialog.
     */
    public void showShare (String title , String content , String url , String imageUrl,QRImageShareInfoEntity bean ){
        if (shareDialog4 == null) {
            shareDialog4 = new DialogShare(this,bean);
        }
        shareDialog4.show(title,content,url,imageUrl,bean);
    }
    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public  void  dissmissDialog(){
        LogUtils.d(this,"dissmissDialog");
        if ( scLoding != null && scLoding.isShowing()){
            scLoding.dismiss();
        }
    }
}
