/*
 * Handles two custom tags for Html.fromHtml by dropping a zero-length marker span where a tag
 * opens and replacing it when the tag closes. A span tag whose style names a color leaves a
 * ColorMarkSpan, which on closing becomes a ForegroundColorSpan over the text written in between.
 * An ajump tag leaves a UrlMarkSpan with its href, which becomes an HtmlLinkSpan that reports
 * clicks to the constructor's listener. On closing, the marker used is whichever one
 * HykbUtils.findLastSpan returns.
 */
package com.m3839.sdk;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

// 自定义标签处理器
public class CustomTagHandler implements Html.TagHandler {
    /**
     * Gets the output length on every opening tag and loses one entry on each closing; the empty
     * check keeps a stray closing tag from throwing EmptyStackException.
     */
    public Stack<Integer> positionStack = new Stack<>();

    // 成员变量存储监听器
    public UrlClickListener clickListener = null;

    // 定义点击事件回调接口
    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    public CustomTagHandler(UrlClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (opening) {
            // Tags are lowercased, so AJUMP matches too; any other tag only records its position
            // below.
            switch (tag.toLowerCase()) {
                case "span":
                    String style = HykbUtils.getHtmlTagAttribute(xmlReader, "style");
                    if (!TextUtils.isEmpty(style)) {
                        int color = 0;
                        int index = output.length(), end = index;
                        String[] styleSplit = style.split(";");
                        for (String s : styleSplit) {
                            // An empty declaration ends the loop, so in "a:1;;color:#ff0000" the
                            // color is never read.
                            if (TextUtils.isEmpty(s)) {
                                break;
                            }
                            String[] split = s.trim().split(":");
                            if ("color".equals(split[0].trim())) {
                                // Spaces are removed and case folded, so "RGB(1, 2, 3)" becomes
                                // "rgb(1,2,3)".
                                String value = split[1].trim().replaceAll(" ", "").toLowerCase();
                                if (value.startsWith("rgb") || value.startsWith("rgba")) {
                                    int start = value.indexOf("(");
                                    int finish = value.indexOf(")");
                                    // The substring keeps "(" and drops ")", so "rgb(255,0,0)"
                                    // gives "(255,0,0)" and then "255,0,0".
                                    String color_regex = value.substring(start, finish);
                                    String colorsNumber = color_regex.replaceAll(" ", "").replaceAll("\\(", "");
                                    String[] rgb = colorsNumber.split(",");
                                    // Three numbers get alpha 255; with four, the fourth is parsed
                                    // as an integer alpha, as in rgba(0,0,255,128).
                                    if (rgb.length == 3) {
                                        //int red, int green, int blue
                                        color = Color.argb(255, Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
                                    } else {
                                        color = Color.argb(Integer.parseInt(rgb[3]), Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
                                    }
                                } else {
                                    // Only seven-character values such as #ff8800 are parsed;
                                    // others like #f80 give 0, which the closing tag skips.
                                    if (value.length() == 7)
                                        color = Color.parseColor(value);
                                    else
                                        color = 0;
                                }
                                //record color_span location and color Code
                                output.setSpan(new ColorMarkSpan(0, color), index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                    break;
                case "ajump":
                    String url = HykbUtils.getHtmlTagAttribute(xmlReader, "href");
                    // The href waits in a zero-length marker at the current end of the output
                    // until the closing tag.
                    int index = output.length();
                    // 记录 ajump 标签
                    output.setSpan(new UrlMarkSpan(url, UrlMarkSpan.defaultColor), index, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
            }
            positionStack.push(output.length());
        } else {
            if (!positionStack.isEmpty()) {
                positionStack.pop();
            }
            int end_index = output.length();

            switch (tag.toLowerCase()) {
                case "span": {
                    ColorMarkSpan lastColor = HykbUtils.findLastSpan(output, ColorMarkSpan.class);
                    if (lastColor != null && lastColor.color != 0) {
                        // For a red span opened at offset 5 whose closing tag comes after "Hi",
                        // the color covers offsets 5 to 7.
                        int start_index = output.getSpanStart(lastColor);
                        output.removeSpan(lastColor);
                        output.setSpan(new ForegroundColorSpan(lastColor.color), start_index, end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                break;

                case "ajump": // 处理ajump标签
                    UrlMarkSpan lastAnchor = HykbUtils.findLastSpan(output, UrlMarkSpan.class);
                    if (lastAnchor != null) {
                        // 替换为可点击的Span
                        int start = output.getSpanStart(lastAnchor);
                        // The start is read before removal because getSpanStart returns -1 once a
                        // span is detached.
                        output.removeSpan(lastAnchor);
                        output.setSpan(new HtmlLinkSpan(this, lastAnchor),
                                start, end_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
            }
        }
    }

    // Custom class to represent URL information
    public static class UrlMarkSpan {
        public String url;

        public static final int defaultColor = Color.parseColor("#00ff00");

        public UrlMarkSpan(String url, int defaultBgColor) {
            this(url, defaultBgColor, false);
        }

        public UrlMarkSpan(String url, int defaultBgColor, boolean pressed) {
            this.url = url;
        }
    }

    // Custom class to represent color information
    public static class ColorMarkSpan {
        public int color;

        public ColorMarkSpan(int start_location, int color_code) {
            this.color = color_code;
        }
    }

}
