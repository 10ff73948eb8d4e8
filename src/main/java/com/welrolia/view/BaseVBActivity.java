/*
 * Base activity that builds its screen from a view binding: subclasses supply inflateBinding and
 * initViews, and onCreate calls them in that order.
 */
package com.welrolia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewbinding.ViewBinding;

/**
 * @Description 基类activity
 */

public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity {
    public Context context;
    public Activity activity;

    public VB binding;

    public abstract VB inflateBinding();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context and activity both refer to this activity and are set before the subclass hooks
        // run, so those hooks can use them.
        context = this;
        activity = this;
        // inflateBinding must return a non-null binding. Its root becomes the content view, and
        // only then is initViews called, so views can be reached through binding there.
        binding = inflateBinding();
        setContentView(binding.getRoot());
        initViews();
    }
}
