/*
 * Shows one of two child fragments, an order list or a need list, inside ll_allorder_replace,
 * switched by two tab TextViews. onCreateView inflates the layout, looks up the views and wires
 * the tabs. onResume and each tab click call setFragment, which puts the child chosen by
 * currentFragmentIndex (0 for orders, 1 for needs) in the container. onClick updates the index and
 * the tab selection together, so the highlighted tab matches the child shown.
 */
package com.eldabex.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellara.R;
import com.eldabex.beans.LoginBean;
import com.eldabex.util.MyLogUtils;
import com.fenvetia.frame.BaseFragment;

public class AllOrderFragment extends BaseFragment implements View.OnClickListener{

	private LoginBean loginBean;
	private TextView tv_allorder_order;//订单
	private TextView tv_allorder_need;//需求
	private LinearLayout ll_allorder_replace;//替换用，存放fragment的布局
	private View nologin_layout;//没有登录时，提示性布局
	/**
	 * 当前显示的Fragment的ID
	 */
	private int currentFragmentIndex = 0;
	
	/**
	 * 被选中的Fragment
	 */
	private int selectedFragmentIndex;
	
	/**
	 * 订单
	 */
	private OrderFragment orderFragment;
	
	/**
	 * 需求
	 */
	private NeedFragment needFragment;
	/**
	 * Root view from onCreateView; initView looks up every child view in it, so it must be
	 * inflated before initView runs.
	 */
	private View mView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_allorder, null);
		MyLogUtils.e("TAG","。。。。。allorder.....onCreateView");
		initView();
		setMyListener();
		return mView;
	}
	
	
	private void initView() {

	    tv_allorder_need = (TextView) mView.findViewById(R.id.tv_allorder_need);
		tv_allorder_order = (TextView) mView.findViewById(R.id.tv_allorder_order);
		ll_allorder_replace = (LinearLayout) mView.findViewById(R.id.ll_allorder_replace);
	    nologin_layout = mView.findViewById(R.id.nologin_layout);
	    // Starts with the order tab highlighted, matching the initial currentFragmentIndex of 0.
	    tv_allorder_order.setSelected(true);

	}
	

	private void setMyListener() {
		tv_allorder_need.setOnClickListener(this);
		tv_allorder_order.setOnClickListener(this);

	

	}


	//设置 替换的Fragment
	@Override
	public void onResume() {
		super.onResume();
		MyLogUtils.e("TAG","。。。。。allorder.....onResume");
		setFragment();
	}
	/**
	 * Builds new child instances on every call, so each resume or tab click starts the shown child
	 * fresh; replace removes whatever child is in the container before adding the chosen one.
	 */
	private void setFragment() {
		orderFragment = new OrderFragment();
		needFragment = new NeedFragment();
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		MyLogUtils.e("TAG","。。。。。allorder.....");
		if(currentFragmentIndex == 0){
			transaction.replace(R.id.ll_allorder_replace, orderFragment);
			transaction.commit();
		}else{
			transaction.replace(R.id.ll_allorder_replace, needFragment);
			transaction.commit();
		}
		
	}
	
	
	/**
	 * Reads the two fields that setFragment assigns, so setFragment has to have run first.
	 */
	public void hideAllFragment() {
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		if(orderFragment.isVisible()){
			beginTransaction.hide(orderFragment);
		}
		if(needFragment.isVisible()){
			beginTransaction.hide(needFragment);
		}
		
		beginTransaction.commit();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clicking the tab that is already selected still rebuilds and replaces the child.
		if (id == R.id.tv_allorder_need) {
			currentFragmentIndex = 1;
			tv_allorder_need.setSelected(true);
			tv_allorder_order.setSelected(false);
			setFragment();
		} else if (id == R.id.tv_allorder_order) {
			currentFragmentIndex = 0;
			tv_allorder_order.setSelected(true);
			tv_allorder_need.setSelected(false);
			setFragment();
		}
		
	}

	

}
