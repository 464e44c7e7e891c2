package com.fenvetia.frame;

import android.support.v4.app.Fragment;

/**
 * 旧模块的 Fragment 基类，宿主是 BaseActivity（子类把 getActivity() 转成 BaseActivity 取 imageLoader）。
 */
public class BaseFragment extends Fragment {

}
