/*
 * A row with an icon and two text lines, inflated from model_view_row into this FrameLayout. Like
 * ItemRowSHView, it reads the ItemRowView attributes in the constructor and applies them in
 * onFinishInflate after binding, but it never hides a line. The two setters later overwrite the
 * first line with text built from string resources.
 */
package com.dorrodor.bpn.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.util.ColorUtil;

/**
 * 描   述: 每行的公共样式自定义控件
 */

public class ItemRowView extends FrameLayout {
    @BindView(R.id.mIvIcon)
    ImageView mIvIcon;
    @BindView(R.id.mTvRLabel1)
    TextView mTvRLabel1;
    @BindView(R.id.mTvRLabel2)
    TextView mTvRLabel2;

    private int iconResId;
    private String firstLineText;
    private String secondLineText;
    private String bottomText;

    public ItemRowView(Context context) {
        this(context, null);
    }

    public ItemRowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.model_view_row, this);

        // The attributes match ItemRowSHView, because both read R.styleable.ItemRowView.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemRowView);
        firstLineText = typedArray.getString(R.styleable.ItemRowView_irLabel1);
        secondLineText = typedArray.getString(R.styleable.ItemRowView_irLabel2);
        bottomText = typedArray.getString(R.styleable.ItemRowView_irBottomLabel);
        // Without irIcon the id falls back to defStyleAttr, which is 0 through both shorter
        // constructors.
        iconResId = typedArray.getResourceId(R.styleable.ItemRowView_irIcon, defStyleAttr);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // The fields are null until this bind, so it must come before the lines that set the icon
        // and texts.
        ButterKnife.bind(this);
        mIvIcon.setImageResource(iconResId);
        mTvRLabel1.setText(firstLineText);
        mTvRLabel2.setText(secondLineText);
        super.onFinishInflate();
    }

    /**
     * Passes R.string.ir_wz_num and str to ColorUtil.getString and shows the result on the first
     * line, leaving the second line and the icon as they were.
     */
    public void setTvRLabelNumber(String str){
        mTvRLabel1.setText(ColorUtil.getString(R.string.ir_wz_num, str));
    }

    /**
     * Writes the same view as setTvRLabelNumber, only with R.string.ir_money, so whichever of the
     * two runs last decides the first line.
     */
    public void setTvRLabelMoney(String str){
        mTvRLabel1.setText(ColorUtil.getString(R.string.ir_money, str));
    }
}
