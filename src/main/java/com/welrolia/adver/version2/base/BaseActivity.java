/*
 * An activity base that sets the content view and runs the subclass's data and view setup, in that
 * order, before it creates the presenter. The presenter reference is dropped on destroy.
 */
package com.welrolia.adver.version2.base;

import android.app.Activity;
import android.os.Bundle;

import unnamed.BasePresenter;

public abstract class BaseActivity<P extends BasePresenter> extends Activity {
    
    protected P mPresenterImpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        initView();
        // Created last, so initData and initView still see a null mPresenterImpl.
        mPresenterImpl = initPresenter();
    }

    public abstract P initPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenterImpl = null;
    }
    //布局ID
    public abstract int getLayoutId();
    //view初始化操作
    public abstract void initView();
    //数据初始化操作
    public abstract void initData();


}
