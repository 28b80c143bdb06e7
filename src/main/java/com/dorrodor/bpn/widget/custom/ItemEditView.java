/*
 * A form row built by inflating model_view_edit into this FrameLayout, with a left text, an
 * editable right field, a second right text, an arrow and a red icon. The constructor only copies
 * XML attributes into fields. onFinishInflate then binds the child views and applies those values,
 * and the setters below rely on that binding. If the view is created in code rather than inflated
 * from XML, the framework does not call onFinishInflate, so the bound fields stay null and every
 * setter would throw a NullPointerException.
 */
package com.dorrodor.bpn.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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

public class ItemEditView extends FrameLayout {
    @BindView(R.id.mTvLLabel)
    TextView mTvLLabel;
    @BindView(R.id.mTvRBLabel)
    TextView mTvRBLabel;
    @BindView(R.id.mETRLabel)
    MyEditText mETRLabel;
    @BindView(R.id.mIvRArrow)
    ImageView mIvRArrow;
    @BindView(R.id.mIvIconRed)
    CircleImageView mIvIconRed;

    private int inputMode;//输入类型
    private String leftLabelText;//左侧文字
    private String rightLabelText;//右侧文字
    private boolean rightLabelEnabled;//右侧是否可编辑
    private boolean arrowVisible;//右侧箭头图标是否显示
    private int rightLabelColor;//右侧文字颜色
    private boolean iconRedVisible;//右侧红色图标是否显示

    public ItemEditView(Context context) {
        this(context, null);
    }

    public ItemEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads each ie* attribute once. When an attribute is absent, the defaults given here apply:
     * not editable, arrow shown, red icon hidden, and color_text_black for the right text.
     */
    public ItemEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.model_view_edit, this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemEditView);
        leftLabelText = typedArray.getString(R.styleable.ItemEditView_ieLeftLabel);
        rightLabelText = typedArray.getString(R.styleable.ItemEditView_ieRightLabel);
        // Without ieInputMode the mode becomes defStyleAttr, which is 0 through both shorter
        // constructors, so applyInputMode takes its default branch and leaves the field's input
        // type as the layout set it.
        inputMode = typedArray.getInt(R.styleable.ItemEditView_ieInputMode, defStyleAttr);
        rightLabelEnabled = typedArray.getBoolean(R.styleable.ItemEditView_ieEditable, false);
        arrowVisible = typedArray.getBoolean(R.styleable.ItemEditView_ieShowArrow, true);
        iconRedVisible = typedArray.getBoolean(R.styleable.ItemEditView_ieShowIconRed, false);
        rightLabelColor = typedArray.getColor(R.styleable.ItemEditView_ieRightLabelColor,
                ColorUtil.getColor(R.color.color_text_black));
        // The TypedArray is recycled here, so every value has to be copied into a field before
        // this point.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        // Binding must run first, because until ButterKnife.bind fills the @BindView fields
        // through ItemEditView_ViewBinding they are null and each following line would throw.
        ButterKnife.bind(this);
        mTvLLabel.setText(leftLabelText);
        mETRLabel.setText(rightLabelText);
        // A disabled field also ignores touches, because MyEditText.onTouchEvent returns false
        // while the field is not enabled.
        mETRLabel.setEnabled(rightLabelEnabled);
        mETRLabel.setTextColor(rightLabelColor);
        mIvRArrow.setVisibility(arrowVisible ? VISIBLE : GONE);
        applyInputMode(inputMode, mETRLabel);
        mIvIconRed.setVisibility(iconRedVisible ? VISIBLE : GONE);
        super.onFinishInflate();
    }

    public void setLeftLabel(String label) {
        mTvLLabel.setText(label);
    }

    /**
     * Works on the EditText passed in, not on the field. Modes 1 and 3 allow only digits and cap
     * length at 11 and 6, mode 2 masks text, mode 4 asks for email text and mode 5 allows only
     * digits. Any other value, 0 included, changes nothing. setFilters replaces the whole filter
     * array, so filters set earlier on the field are lost in modes 1 and 3.
     */
    protected void applyInputMode(int type, EditText mETRLabel) {
        switch (type) {
            case 1://手机号码
                mETRLabel.setInputType(InputType.TYPE_CLASS_NUMBER);
                mETRLabel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                mETRLabel.setSingleLine();
                break;
            case 2://密码
                mETRLabel.setSingleLine();
                mETRLabel.setInputType(InputType.TYPE_CLASS_TEXT |
                        InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3://验证码
                mETRLabel.setInputType(InputType.TYPE_CLASS_NUMBER);
                mETRLabel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                mETRLabel.setSingleLine();
                break;
            case 4://邮箱
                mETRLabel.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mETRLabel.setSingleLine();
                break;
            case 5://数字
                mETRLabel.setInputType(InputType.TYPE_CLASS_NUMBER);
                mETRLabel.setSingleLine();
                break;

            default:
                break;
        }
    }

    /**
     * Always makes the view visible, even when label is empty, and no method here hides it again.
     */
    public void setRightBottomLabel(String label) {
        mTvRBLabel.setText(label);
        mTvRBLabel.setVisibility(View.VISIBLE);
    }

    public void setRightLabel(String label) {
        mETRLabel.setText(label);
    }

    /**
     * The argument goes through ColorUtil.getColor, the same call the constructor uses with
     * R.color.color_text_black. So it is handled like a color resource id, unlike the
     * ieRightLabelColor attribute, whose value is applied exactly as read.
     */
    public void setRightLabelTextColor(int textColor) {
        mETRLabel.setTextColor(ColorUtil.getColor(textColor));
    }

    /**
     * Trims leading and trailing whitespace, so a field holding only spaces returns an empty
     * string.
     */
    public String getRLabel() {
        return mETRLabel.getText().toString().trim();
    }

    public void setEditable(boolean enable) {
        mETRLabel.setEnabled(enable);
    }

    public void setShowIconRed(boolean show) {
        mIvIconRed.setVisibility(show ? VISIBLE : GONE);
    }
}
