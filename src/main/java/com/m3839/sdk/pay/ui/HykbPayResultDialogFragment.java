/*
 * Shows the outcome of one payment from a PayOrder and an optional PayConfig passed as arguments.
 * updateViews treats the order as successful only when its money field equals 9000 and otherwise
 * shows the failure layout, with a retry button if the config's retries list contains the order's
 * userName. Retry hands the same order to a new HykbPayRetryDialogFragment on PayController's
 * activity, while back passes the order to PayController.notifyResult; both then dismiss this
 * dialog. The "order question" line turns into a sentence with a clickable QQ contact on its first
 * tap.
 */
package com.m3839.sdk.pay.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.m3839.sdk.CopyQqClickListener;
import com.m3839.sdk.HykbUtils;
import com.m3839.sdk.MainThread;
import com.m3839.sdk.PayConfig;
import com.m3839.sdk.PayController;
import com.m3839.sdk.PayOrder;
import com.m3839.sdk.PayRetryRunnable;
import com.m3839.sdk.common.base.HykbBaseDialogFragment;

public class HykbPayResultDialogFragment extends HykbBaseDialogFragment {

    /**
     * Used only for its retries list; the contact number shown later comes from PayController's
     * own payConfig instead.
     */
    public PayConfig payResultConfig;
    public PayOrder payResult;

    public ImageView statusImageView;
    public TextView statusTextView;
    public TextView orderIdView;
    public TextView goodsNameView;
    public TextView payMoneyView;
    public TextView timeReasonTitleView;
    public TextView timeOrReasonView;
    public TextView retryButton;
    public TextView backButton;
    public TextView contactProblemView;

    @Override
    public String getLayoutName() {
        return "hykb_pay_result_dialog_fragment";
    }

    @Override
    public void initViews(View view) {
        statusImageView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "iv_pay_status"));
        statusTextView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_pay_status"));
        orderIdView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_order_id"));
        goodsNameView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_goods_name"));
        payMoneyView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_pay_money"));
        timeReasonTitleView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_time_reason_title"));
        timeOrReasonView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_time_or_reason"));
        retryButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_retry_btn"));
        backButton = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_back_btn"));
        contactProblemView = view.findViewById(HykbUtils.getIdResourceId(getActivity(), "tv_contact_problem"));
    }

    @Override
    public void initListeners() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayController controller = PayController.SingletonHolder.INSTANCE;
                PayOrder order = payResult;
                // Fragment transactions must run on the main thread, so off it the same work is
                // posted as a PayRetryRunnable.
                if (MainThread.isMainThread()) {
                    HykbPayRetryDialogFragment fragment = new HykbPayRetryDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("key_pay_result", order);
                    fragment.setArguments(bundle);
                    // Shown through the controller's activity rather than this fragment, so it
                    // does not depend on this dialog, which is dismissed right after.
                    fragment.show(controller.activity.getFragmentManager(), "com.hykb.sdk:pay.retry");
                } else {
                    // Not on the main thread: show the retry dialog from the main handler
                    MainThread.MAIN_HANDLER.post(new PayRetryRunnable(controller, order));
                }
                // Dismissed in both branches, even when the retry dialog is only posted and not
                // yet shown.
                dismissAllowingStateLoss();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports the order on to PayController before closing.
                PayController.SingletonHolder.INSTANCE.notifyResult(payResult);
                dismissAllowingStateLoss();
            }
        });

        contactProblemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap replaces the short prompt with a gray sentence whose contact
                // number is a link.
                String contactProblemTextColorString = "#666666";
                int contactProblemTextColor = Color.parseColor(contactProblemTextColorString);
                // A fully transparent highlight stops the tapped span from drawing a colored
                // block.
                int contactProblemHighlightTextColor = Color.parseColor("#00000000");
                String contactProblemText = "订单有疑问，可以联系QQ：%s";
                // Stays empty when the controller has no config; indexOf("") then returns 0 and
                // the span covers nothing.
                String contactProblemLinkText = "";
                PayConfig cconfig = PayController.SingletonHolder.INSTANCE.payConfig;
                if (cconfig != null) {
                    contactProblemLinkText = cconfig.contact;
                }

                contactProblemText = String.format(contactProblemText, contactProblemLinkText);

                contactProblemView.setTextColor(contactProblemTextColor);
                contactProblemView.setHighlightColor(contactProblemHighlightTextColor);
                // Example: contact "12345" gives text ending in "：12345", so index_0 points at the
                // first '1' and index_1 is index_0 + 5, covering only the number.
                int index_0 = contactProblemText.indexOf(contactProblemLinkText);
                int index_1 = index_0 + contactProblemLinkText.length();

                SpannableString spannable = new SpannableString(contactProblemText);
                spannable.setSpan(new LinkSpan(new CopyQqClickListener(HykbPayResultDialogFragment.this, contactProblemLinkText)), index_0, index_1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contactProblemView.setText(spannable);
                // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
                contactProblemView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    @Override
    public void readArguments() {
        payResultConfig = getArguments().getParcelable("key_pay_config");
        payResult = getArguments().getParcelable("key_pay_result");
    }

    @Override
    public void updateViews() {
        // Fake bold thickens the status text through the paint without a bold typeface.
        statusTextView.getPaint().setFakeBoldText(true);
        // Success is decided only by the order's money field equalling 9000.
        boolean payResultSuccess = payResult.money == 9000;
        if (payResultSuccess) {
            statusImageView.setImageResource(HykbUtils.getDrawableResId(getActivity(), "hykb_img_pay_success"));
            statusTextView.setTextColor(Color.parseColor("#23C268"));
            statusTextView.setText("支付成功");
            timeReasonTitleView.setText("支付时间");
            timeOrReasonView.setText(HykbUtils.currentTimeString());
            retryButton.setVisibility(View.GONE);
        } else {
            boolean allowReSubmissionByOrder = false;
            // Example: retries ["a", "b"] and userName "b" shows retry; a null config, an empty
            // list or an empty userName hides it.
            if (payResultConfig != null && payResultConfig.retries != null && payResultConfig.retries.size() > 0 && !TextUtils.isEmpty(payResult.userName)) {
                allowReSubmissionByOrder = payResultConfig.retries.contains(payResult.userName);
            }
            if (allowReSubmissionByOrder) {
                retryButton.setVisibility(View.VISIBLE);
            } else {
                retryButton.setVisibility(View.GONE);
            }
            statusImageView.setImageResource(HykbUtils.getDrawableResId(getActivity(), "hykb_img_pay_fail"));
            statusTextView.setTextColor(Color.parseColor("#333333"));
            statusTextView.setText("支付失败");
            timeReasonTitleView.setText("失败原因");
            // The failure detail text is the order's cpOrderId field.
            timeOrReasonView.setText(payResult.cpOrderId);
        }

        // These rows read payResult.payInfo in both layouts, so the order must carry pay info.
        orderIdView.setText(payResult.payInfo.cpOrderId);
        goodsNameView.setText(payResult.payInfo.goodsName);
        // The amount is written with %d followed by 元, so a value of 6 reads "6元".
        payMoneyView.setText(String.format("%d元", payResult.payInfo.money));
        contactProblemView.setTextColor(Color.parseColor("#4E8bbb"));
        // Every update resets the contact line to the short prompt; tapping it again rebuilds the
        // linked sentence.
        contactProblemView.setText("订单有疑问？");
    }

    /**
     * Forwards a span tap to a View.OnClickListener and draws the span in the prompt's blue
     * without an underline.
     */
    public static class LinkSpan extends ClickableSpan {
        public final View.OnClickListener listener;

        public LinkSpan(View.OnClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the default link styling first, so the color and underline set
            // after it take precedence.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#4E8bbb"));
            ds.setUnderlineText(false);
        }
    }
}
