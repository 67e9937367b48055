/*
 * Stand-in for the czj base library's BaseActivity, which no registry serves: inflates the view
 * binding named by the type argument, then calls initObserver, initData, setEvents and
 * createObserver in that order.
 */
package com.czj.base.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB binding;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = inflate(getClass(), getLayoutInflater());
        setContentView(binding.getRoot());
        initObserver();
        initData();
        setEvents();
        createObserver();
    }

    @SuppressWarnings("unchecked")
    static <VB> VB inflate(Class<?> type, Object... arguments) {
        while (!(type.getGenericSuperclass() instanceof ParameterizedType)) type = type.getSuperclass();
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type.getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            for (java.lang.reflect.Method method : bindingClass.getMethods())
                if (method.getName().equals("inflate") && method.getParameterCount() == arguments.length)
                    return (VB) method.invoke(null, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
        }
        throw new IllegalStateException("no inflate method in " + bindingClass);
    }

    protected <T extends ViewModel> T getActivityViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    /** Turns the edge swipe that closes a screen on or off; this stand-in has no such gesture. */
    protected void setSwipeBackEnable(boolean enable) {
    }

    protected void showToastInfo(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected abstract void initObserver();

    protected abstract void initData();

    protected abstract void setEvents();

    protected abstract void createObserver();
}
