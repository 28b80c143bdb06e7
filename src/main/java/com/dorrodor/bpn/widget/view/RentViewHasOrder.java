/*
 * Renders one rental-order row in one of five states: unpaid, rejected, payment proof under
 * review, overdue, and vehicle in use. Each setAttributes_ method fills the same bound views from
 * a CHDriverEntity. It writes the car number, vehicle info and start/end dates first, then the
 * money amounts, the bottom label and the content message with its colour. Views a setter does not
 * write keep the values from the previous call; setAttributes_finish, for instance, writes no
 * money views and hides the right-hand block instead. Taps on the bottom label go to the listener
 * passed to setOnUploadPicClickListener.
 */
package com.dorrodor.bpn.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrodor.bpn.R;
import com.dorrodor.bpn.base.BaseRowView;
import com.dorrodor.bpn.entity.CHDriverEntity;
import com.dorrodor.bpn.util.ColorUtil;
import com.priderex.base.utils.TimeUtils;
import com.priderex.obdbluetooth.helper.DateHelper;
import com.priderex.obdbluetooth.utils.MoneyUtils;

import java.text.SimpleDateFormat;

/**
 *
 * 现在有订单
 *
 */
public class RentViewHasOrder extends BaseRowView {


    /**
     * Package-private rather than private so RentViewHasOrder_ViewBinding in the same package can
     * assign them; they are null until that binding runs and again after unbind.
     */
    @BindView(R.id.mTvCarNo)
    TextView mTvCarNo;
    @BindView(R.id.mTvCarAttribute)
    TextView mTvCarAttribute;
    @BindView(R.id.mTvST)
    TextView mTvST;
    @BindView(R.id.mTvES)
    TextView mTvES;
    @BindView(R.id.mLlLeft)
    LinearLayout mLlLeft;
    /**
     * Right-hand block, made visible by the four payment states and set to GONE by
     * setAttributes_finish.
     */
    @BindView(R.id.mLLRight)
    LinearLayout mLLRight;
    /**
     * Message line whose text and colour each state sets; only setAttributes_finish can make it
     * GONE, when no contract days remain.
     */
    @BindView(R.id.mTvContentLabel)
    TextView mTvContentLabel;
    /**
     * Bottom label whose text, background and text colour change per state; it also carries the
     * upload click listener.
     */
    @BindView(R.id.mTvBottomLabel)
    TextView mTvBottomLabel;
    /**
     * Unpaid rent, deposit and initial payment amounts, each hidden when its amount is zero or
     * negative.
     */
    @BindView(R.id.mTvMonthMoney)
    TextView mTvMonthMoney;
    @BindView(R.id.mTvCashMoney)
    TextView mTvCashMoney;
    @BindView(R.id.mTvFirstMoney)
    TextView mTvFirstMoney;

    /**
     * Layout resource for this row, handed to BaseRowView through this override.
     */
    @Override
    public int initViewId() {
        return R.layout.model_view_rent_has_order;
    }

    /**
     * Only a Context constructor exists, so the row is built in code; inflating it from XML would
     * need a constructor that also takes an AttributeSet.
     */
    public RentViewHasOrder(@NonNull Context context) {
        super(context);

    }

    /**
     * No setup from attributes; all content comes later from the setAttributes_ methods.
     */
    @Override
    protected void initView(AttributeSet attrs, int defStyle) {

    }

    /**
     *
     * 未完成订单
     * @param entity
     */
    public void setAttributes_unfinish(CHDriverEntity entity){
        mTvCarNo.setText(entity.licenceNumber);
        mTvCarAttribute.setText(entity.vehManageInfo);
        mTvST.setText(DateHelper.formatDate(entity.startTime));
        mTvES.setText(DateHelper.formatDate(entity.endTime));

        // Using 0>= sends zero and negative amounts down the hidden path. INVISIBLE rather than
        // GONE keeps the slot's space, so the other amounts stay in place; for example, unpayMoney
        // 0 hides this view and 120 shows it.
        if(0>=entity.unpayMoney){
            mTvMonthMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvMonthMoney.setVisibility(View.VISIBLE);
        }
        // The text is set even when the view is hidden; Html.fromHtml renders any markup in the
        // rent_month_money string resource around the formatted amount.
        mTvMonthMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_month_money,""+ MoneyUtils.format(entity.unpayMoney))));


        if(0>=entity.cashPledge){
            mTvCashMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvCashMoney.setVisibility(View.VISIBLE);
        }
        mTvCashMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_cash_money,""+ MoneyUtils.format(entity.cashPledge))));


        if(0>=entity.initialPayment){
            mTvFirstMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvFirstMoney.setVisibility(View.VISIBLE);
        }
        mTvFirstMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_first_money,""+ MoneyUtils.format(entity.initialPayment))));

        // The label asks for payment proof to be uploaded; a tap goes to the listener from
        // setOnUploadPicClickListener.
        mTvBottomLabel.setText("上传支付凭证");
        mLLRight.setVisibility(View.VISIBLE);


        //该合同为首期合同 yes  no

        if("yes".equals(entity.firistRent)){
            // This first-period message is chosen only for the exact string "yes". "yes".equals
            // also accepts a null firistRent without throwing, and sends it, like "no", to the
            // later-period branch.
            mTvContentLabel.setText("您于"+ DateHelper.formatDate(entity.startTime)+"申请租车， 若您已支付，请上传支付凭证");
        }else{
            //后续期合同
            String payTime = "--";
            // A null or empty payTime keeps the placeholder "--", so the message reads 下次缴租日：--;
            // otherwise the value is parsed by TimeUtils and reprinted as yyyy-MM-dd.
            if(!TextUtils.isEmpty(entity.payTime)){
                payTime =TimeUtils.format(TimeUtils.parse(entity.payTime),new SimpleDateFormat("yyyy-MM-dd"));
            }
            mTvContentLabel.setText("下次缴租日："+payTime+"，距离缴租日还有"+entity.distancePayDays+"天，逾期会自动断油电，若已支付，请上传支付凭证");
        }
        // Made visible again here because setAttributes_finish can leave it GONE.
        mTvContentLabel.setVisibility(View.VISIBLE);
        // The overdue state turns it red; every other state sets it back.
        mTvContentLabel.setTextColor(ColorUtil.getColor(R.color.color_text_grey_dark));

        // A green background with white text marks the label as the upload action; the review and
        // in-use states switch it to grey.
        mTvBottomLabel.setBackgroundResource(R.color.color_text_green);
        mTvBottomLabel.setTextColor(ColorUtil.getColor( R.color.white));

    }

    /***
     * 审核驳回
     * @param entity
     * @param isFirstNextRent
     */
    public void setAttributes_reject(CHDriverEntity entity,boolean isFirstNextRent){
            // Same header and money logic as setAttributes_unfinish, but the message is the
            // entity's rejectReason.
            mTvCarNo.setText(entity.licenceNumber);
            mTvCarAttribute.setText(entity.vehManageInfo);
            mTvST.setText(DateHelper.formatDate(entity.startTime));
            mTvES.setText(DateHelper.formatDate(entity.endTime));

            if(0>=entity.unpayMoney){
                mTvMonthMoney.setVisibility(View.INVISIBLE);
            }else{
                mTvMonthMoney.setVisibility(View.VISIBLE);
            }
            mTvMonthMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_month_money,""+ MoneyUtils.format(entity.unpayMoney))));


            if(0>=entity.cashPledge){
                mTvCashMoney.setVisibility(View.INVISIBLE);
            }else{
                mTvCashMoney.setVisibility(View.VISIBLE);
            }
            mTvCashMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_cash_money,""+ MoneyUtils.format(entity.cashPledge))));


            if(0>=entity.initialPayment){
                mTvFirstMoney.setVisibility(View.INVISIBLE);
            }else{
                mTvFirstMoney.setVisibility(View.VISIBLE);
            }
            mTvFirstMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_first_money,""+ MoneyUtils.format(entity.initialPayment))));

            mTvBottomLabel.setText("上传支付凭证");
            mLLRight.setVisibility(View.VISIBLE);

            mTvContentLabel.setVisibility(View.VISIBLE);
            // rejectReason is shown as given; a null value leaves the label visible but empty.
            mTvContentLabel.setText(entity.rejectReason);
            mTvContentLabel.setTextColor(ColorUtil.getColor(R.color.color_text_grey_dark));
            mTvBottomLabel.setBackgroundResource(R.color.color_text_green);
            mTvBottomLabel.setTextColor(ColorUtil.getColor( R.color.white));

    }

    /***
     * 支付凭证审核中
     */
    public void setAttributes_applying(CHDriverEntity entity,boolean isFirstNextRent){

        // The proof-under-review state shows the same header and amounts, but the bottom label
        // carries a review notice in grey.
        mTvCarNo.setText(entity.licenceNumber);
        mTvCarAttribute.setText(entity.vehManageInfo);
        mTvST.setText(DateHelper.formatDate(entity.startTime));
        mTvES.setText(DateHelper.formatDate(entity.endTime));

        if(0>=entity.unpayMoney){
            mTvMonthMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvMonthMoney.setVisibility(View.VISIBLE);
        }
        mTvMonthMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_month_money,""+ MoneyUtils.format(entity.unpayMoney))));


        if(0>=entity.cashPledge){
            mTvCashMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvCashMoney.setVisibility(View.VISIBLE);
        }
        mTvCashMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_cash_money,""+ MoneyUtils.format(entity.cashPledge))));


        if(0>=entity.initialPayment){
            mTvFirstMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvFirstMoney.setVisibility(View.VISIBLE);
        }
        mTvFirstMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_first_money,""+ MoneyUtils.format(entity.initialPayment))));

        mTvBottomLabel.setText("支付凭证审核中...");
        mLLRight.setVisibility(View.VISIBLE);

        mTvContentLabel.setVisibility(View.VISIBLE);
        mTvContentLabel.setText("您的支付凭证已上传，工作人员将在3个工作日内及时处理，请耐心等待…");
        mTvContentLabel.setTextColor(ColorUtil.getColor(R.color.color_text_grey_dark));
        // A grey background with dark text, as in setAttributes_finish, shows the label as a
        // status rather than the green upload action; the click listener is still attached.
        mTvBottomLabel.setBackgroundResource(R.color.bg_grey_bottom);
        mTvBottomLabel.setTextColor(ColorUtil.getColor( R.color.color_text_grey_dark));

    }


    /**
     * 逾期未交租
     * @param entity
     */
    public void setAttributes_overPay(CHDriverEntity entity){
        // The overdue state shows the same header and amounts as the unpaid state, with the
        // overdue day count in the message.
        mTvCarNo.setText(entity.licenceNumber);
        mTvCarAttribute.setText(entity.vehManageInfo);
        mTvST.setText(DateHelper.formatDate(entity.startTime));
        mTvES.setText(DateHelper.formatDate(entity.endTime));

        if(0>=entity.unpayMoney){
            mTvMonthMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvMonthMoney.setVisibility(View.VISIBLE);
        }
        mTvMonthMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_month_money,""+ MoneyUtils.format(entity.unpayMoney))));


        if(0>=entity.cashPledge){
            mTvCashMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvCashMoney.setVisibility(View.VISIBLE);
        }
        mTvCashMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_cash_money,""+ MoneyUtils.format(entity.cashPledge))));


        if(0>=entity.initialPayment){
            mTvFirstMoney.setVisibility(View.INVISIBLE);
        }else{
            mTvFirstMoney.setVisibility(View.VISIBLE);
        }
        mTvFirstMoney.setText(Html.fromHtml(getResources().getString(R.string.rent_first_money,""+ MoneyUtils.format(entity.initialPayment))));

        mTvBottomLabel.setText("上传支付凭证");
        mLLRight.setVisibility(View.VISIBLE);

        mTvContentLabel.setVisibility(View.VISIBLE);
        // overPayDays is inserted as is; for example, 3 gives 您已逾期未交租3天.
        mTvContentLabel.setText("您已逾期未交租"+entity.overPayDays+"天，车已自动断油断电，请立即线下交租， 若已支付，请上传支付凭证");
        mTvContentLabel.setTextColor(ColorUtil.getColor(R.color.qmui_config_color_red));
        mTvBottomLabel.setBackgroundResource(R.color.color_text_green);
        mTvBottomLabel.setTextColor(ColorUtil.getColor( R.color.white));
    }


    /**
     * 正在用车
     *
     * @param entity
     */
    public void setAttributes_finish(CHDriverEntity entity) {
        // The vehicle-in-use state fills only the header fields and the contract-expiry message;
        // the money views keep whatever the last state wrote, inside the hidden right block.
        mTvCarNo.setText(entity.licenceNumber);
        mTvCarAttribute.setText(entity.vehManageInfo);
        mTvST.setText(DateHelper.formatDate(entity.startTime));
        mTvES.setText(DateHelper.formatDate(entity.endTime));


        mTvBottomLabel.setText("正在用车");
        // GONE removes the whole money block and its space from the layout.
        mLLRight.setVisibility(View.GONE);

        // Zero or negative expirationDays hides the message and clears it, while 5 shows
        // 您距离合同到期还有5天…; only the visible branch resets the text colour.
        if (0 >= entity.expirationDays) {
            mTvContentLabel.setVisibility(View.GONE);
            mTvContentLabel.setText("");
        } else {
            mTvContentLabel.setVisibility(View.VISIBLE);
            mTvContentLabel.setText("您距离合同到期还有" + entity.expirationDays + "天，如需续租，请及时联系您对应租车公司");
            mTvContentLabel.setTextColor(ColorUtil.getColor(R.color.color_text_grey_dark));
        }
        mTvBottomLabel.setBackgroundResource(R.color.bg_grey_bottom);
        mTvBottomLabel.setTextColor(ColorUtil.getColor( R.color.color_text_grey_dark));
    }

    /**
     * No setter removes this listener, so it stays on the bottom label through every state change,
     * including while the label reads 支付凭证审核中... or 正在用车.
     */
    public void setOnUploadPicClickListener(
            View.OnClickListener uploadPicClickListener) {
        mTvBottomLabel.setOnClickListener(uploadPicClickListener);
    }
}
