package com.dalsalor.alarm.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsania.appcrm.R;

/**
 * Slider page showing either the "not stopped" or the "stopped" alarm view
 */
public class MSliderFragment extends Fragment {

    /**
     * 1 selects the "not stopped" layout; any other value selects the "stopped" one. The empty
     * constructor keeps 1.
     */
    int position = 1;

    View mFragmentView;

    public MSliderFragment() {
    }

    /**
     * Position is also kept in the arguments, which a fragment the system re-creates through the
     * empty constructor gets back.
     */
    @SuppressLint("ValidFragment")
    public MSliderFragment(int position) {
        this.position = position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt("position", 1);
        }
        initView(inflater, container);
        return mFragmentView;
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        if (position == 1) {
            mFragmentView = inflater.inflate(R.layout.view_not_stoped_alarm, container, false);
        } else{
            mFragmentView = inflater.inflate(R.layout.view_stoped_alarm, container, false);
        }
    }
}
