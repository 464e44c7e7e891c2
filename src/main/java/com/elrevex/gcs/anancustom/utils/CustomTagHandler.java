/*
 * Handles tags that Html.fromHtml doesn't know. An opening tag leaves a zero-length Start mark at
 * the current end of the output. The closing tag turns the text since that mark into a span of the
 * TextView's default colour.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 不认识的标签：其中的文字保持 TextView 原来的颜色（html、body 只是外层包装，不处理）
 */
public class CustomTagHandler implements Html.TagHandler {

    private final ColorStateList mOriginColors;

    public CustomTagHandler(Context context, ColorStateList originColors) {
        mOriginColors = originColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("html") || tag.equalsIgnoreCase("body")) {
            return;
        }
        if (opening) {
            // SPAN_MARK_MARK keeps this empty span at the offset where the tag opened while the
            // tag's text is appended after it.
            output.setSpan(new Start(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        Start[] starts = output.getSpans(0, output.length(), Start.class);
        if (starts.length == 0) {
            return;
        }
        // Pairs the closing tag with the last Start span returned; the mark is then removed so it
        // can't be matched again.
        Start start = starts[starts.length - 1];
        int from = output.getSpanStart(start);
        output.removeSpan(start);
        // A tag with no text between its open and close gets no span, and with a null colour list
        // only the mark is removed.
        if (from < output.length() && mOriginColors != null) {
            output.setSpan(new ForegroundColorSpan(mOriginColors.getDefaultColor()), from, output.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class Start {
    }
}
