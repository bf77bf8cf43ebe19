/*
 * Turns touches on a TextView into clicks on ClickableSpans. A press highlights the span under the
 * finger with a background span and a matching selection, and a move keeps or drops that
 * highlight. A release on the same span passes its URL to the browser helper when a listener is
 * set, and otherwise calls the span's own onClick. The background span is stored as a view tag so
 * it can be removed later, and reset clears the pressed span, the highlight and any pending
 * callback after each release or cancel.
 */
package com.m3839.sdk;

import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.m3839.sdk.initialize.ui.HykbMaintenanceDialogFragment;

public class SpanLinkMovementMethod extends LinkMovementMethod {
    public final RectF linkBounds = new RectF(); // 可复用的链接边界对象
    /**
     * Hash of the last widget seen; the auto-link mask is cleared once each time a different
     * widget arrives.
     */
    public int lastViewHash; // 上次处理的视图哈希码
    public boolean cancelled; // 点击事件是否被取消标志
    public ClickableSpan pressedSpan; // 当前按下的ClickableSpan对象
    public boolean highlighted; // 高亮状态标志
    /**
     * Removed from the widget by reset, or when a move leaves the pressed span.
     */
    public PendingCheck pendingCheck;
    public SpanListener listener;

    public static final class PendingCheck implements Runnable {
        @Override
        public void run() {
        }
    }

    public final void reset(TextView textView) {
        cancelled = false;
        pressedSpan = null;
        unhighlightSpan(textView);

        if (pendingCheck != null) {
            textView.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
    }

    /**
     * Does nothing while a highlight is already shown, so repeated move events over links add only
     * one background span; the span and the selection cover the link's whole start-to-end range.
     */
    public void highlightSpan(TextView textView, ClickableSpan span, Spannable text) {
        if (highlighted)
            return;
        highlighted = true;
        int spanStart = text.getSpanStart(span);
        int spanEnd = text.getSpanEnd(span);

        BackgroundColorSpan backgroundColorSpan = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backgroundColorSpan = new BackgroundColorSpan(textView.getHighlightColor());
        }
        text.setSpan(backgroundColorSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 包含前后端
        // Saved under an id resolved by name so unhighlightSpan can find and remove this exact
        // span.
        textView.setTag(HykbUtils.getIdResourceId(textView.getContext(), "bettermovementmethod_highlight_background_span"), backgroundColorSpan);
        Selection.setSelection(text, spanStart, spanEnd); // 设置文本选择区域
    }

    public void unhighlightSpan(TextView textView) {
        if (!highlighted)
            return;
        highlighted = false;
        Spannable text = (Spannable) textView.getText();
        Object tag = textView.getTag(HykbUtils.getIdResourceId(textView.getContext(), "bettermovementmethod_highlight_background_span"));
        text.removeSpan((BackgroundColorSpan) tag);
        Selection.removeSelection(text); // 清除文本选择状态
    }

    // 核心点击事件处理方法（onTouchEvent重写）
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // 自动链接遮罩处理
        if (lastViewHash != widget.hashCode()) {
            lastViewHash = widget.hashCode();
            widget.setAutoLinkMask(0); // 禁用系统默认的链接识别
        }

        // 坐标转换：将触摸坐标转换为文本布局坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Maps view coordinates to layout coordinates by taking off the padding and adding the
        // scroll. Example: touch x 50 with padding 10 and scroll 20 gives 60.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y); // 确定触摸位置的行号
        int off = layout.getOffsetForHorizontal(line, x); // 确定字符偏移量

        // 计算链接边界框
        linkBounds.left = layout.getLineLeft(line);
        linkBounds.top = layout.getLineTop(line);
        linkBounds.right = layout.getLineWidth(line) + linkBounds.left;
        linkBounds.bottom = layout.getLineBottom(line);
        // 查找触摸位置的ClickableSpan
        ClickableSpan link = null;
        // Spans are searched only when the point falls inside the line's drawn text, because
        // getOffsetForHorizontal snaps to the nearest offset even for taps past the end of a short
        // line.
        if (linkBounds.contains(x, y)) {
            // buffer.getSpans() 方法返回在指定范围内的所有 span
            // 参数：(start, end, type) - 指定要搜索的字符范围和span类型
            for (Object span : buffer.getSpans(off, off, ClickableSpan.class)) {
                if (span instanceof ClickableSpan) {
                    link = (ClickableSpan) span;
                    break;
                }
            }
        }

        // 状态同步：记录按下的span
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // pressedSpan is captured only on ACTION_DOWN; later events of the same gesture are
            // compared against it.
            pressedSpan = link;
        }
        // The event counts as consumed only when a span was pressed at the start of the gesture.
        boolean span = pressedSpan != null;

        // 触摸事件状态机处理
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (link != null) {
                    highlightSpan(widget, link, buffer); // 高亮当前span
                }
                break;

            case MotionEvent.ACTION_UP:
                // 未取消且抬起位置仍是按下时的span才触发点击
                if (!cancelled && span && link == pressedSpan) {
                    boolean handled = false;
                    ClickedSpan clickedSpan = ClickedSpan.create(widget, link);
                    SpanListener listener = this.listener;
                    if (listener != null) {
                        HykbMaintenanceDialogFragment.LinkClickListener spanListener = (HykbMaintenanceDialogFragment.LinkClickListener) listener;
                        String url = clickedSpan.url;
                        // The click counts as handled whenever a listener is set, even if
                        // isValidUrl rejects the URL and nothing opens, so the span's own onClick
                        // then does not run.
                        if (HykbUtils.isValidUrl(url)) {
                            HykbUtils.openInBrowser(widget.getContext(), url);
                        }
                        handled = true;
                    }
                    if (!handled) {
                        clickedSpan.span.onClick(widget); // 未被监听器处理时交给span自身
                    }
                }

                // 无论成功与失败，都需要重置状态
                reset(widget);
                break;

            case MotionEvent.ACTION_MOVE: // 移动时更新高亮
                // Moving off the pressed span drops any pending check.
                if (link != pressedSpan) {
                    if (pendingCheck != null) {
                        widget.removeCallbacks(pendingCheck);
                        pendingCheck = null;
                    }
                }
                if (!cancelled) {
                    if (link != null) {
                        highlightSpan(widget, link, buffer);
                    } else {
                        unhighlightSpan(widget); // 移动到非链接区域时取消高亮
                    }
                }
                break;

            // Cancel clears all state and leaves the event unconsumed, as do actions not listed
            // here.
            case MotionEvent.ACTION_CANCEL:
                reset(widget);
                return false;

            default:
                return false;
        }

        return span;
    }

    /**
     * Pairs a clicked span with the URL text taken for it.
     */
    public static class ClickedSpan {
        public ClickableSpan span;
        public String url;

        public ClickedSpan(ClickableSpan span, String url) {
            this.span = span;
            this.url = url;
        }

        /**
         * For a URLSpan the URL is its target; for any other ClickableSpan it is the text the span
         * covers.
         */
        public static ClickedSpan create(TextView view, ClickableSpan span) {
            Spanned spanned = (Spanned) view.getText();
            String url = span instanceof URLSpan ? ((URLSpan) span).getURL() :
                    spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
            return new ClickedSpan(span, url);
        }
    }

    /**
     * Has no methods; onTouchEvent only checks whether a listener is set.
     */
    public interface SpanListener {
    }
}
