/*
 * A row with an icon, two text lines held in mLLRLabel and a bottom text, inflated from
 * model_view_row_sh into this FrameLayout. The constructor copies the XML attributes into fields,
 * and onFinishInflate binds the children, then applies the values and chooses what is visible.
 * There are no setters, so the content is fixed once inflation ends.
 */
package com.dorrodor.bpn.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrodor.bpn.R;

/**
 * 文件描述：左侧图标，右侧两行文字，底部文字为空时隐藏
 */

public class ItemRowSHView extends FrameLayout {
    @BindView(R.id.mIvIcon)
    ImageView mIvIcon;
    @BindView(R.id.mTvRLabel1)
    TextView mTvRLabel1;
    @BindView(R.id.mTvRLabel2)
    TextView mTvRLabel2;
    @BindView(R.id.mTvBottomLabel)
    TextView mTvBottomLabel;
    @BindView(R.id.mLLRLabel)
    LinearLayout mLLRLabel;

    private int iconResId;
    private String firstLineText;
    private String secondLineText;
    private String bottomText;

    public ItemRowSHView(Context context) {
        this(context, null);
    }

    public ItemRowSHView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRowSHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.model_view_row_sh, this);
        // This reuses the ItemRowView styleable, so both views read the same attributes.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemRowView);
        firstLineText = typedArray.getString(R.styleable.ItemRowView_irLabel1);
        secondLineText = typedArray.getString(R.styleable.ItemRowView_irLabel2);
        bottomText = typedArray.getString(R.styleable.ItemRowView_irBottomLabel);
        // Without irIcon the id becomes defStyleAttr, which is 0 through both shorter
        // constructors.
        iconResId = typedArray.getResourceId(R.styleable.ItemRowView_irIcon, defStyleAttr);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // Binding comes before the lines that use the bound fields, which are null until then.
        ButterKnife.bind(this);
        mIvIcon.setImageResource(iconResId);
        // The whole container of both lines depends on firstLineText alone. With irLabel1 absent
        // or empty, the second line is hidden as well, even when irLabel2 is set.
        mLLRLabel.setVisibility(TextUtils.isEmpty(firstLineText)?GONE:VISIBLE);
        mTvRLabel1.setText(firstLineText);
        mTvRLabel2.setText(secondLineText);
        // TextUtils.isEmpty treats null and a zero-length string alike, so a missing irBottomLabel
        // hides this text view.
        mTvBottomLabel.setVisibility(TextUtils.isEmpty(bottomText) ? GONE : VISIBLE);
        mTvBottomLabel.setText(bottomText);
        super.onFinishInflate();
    }
}
