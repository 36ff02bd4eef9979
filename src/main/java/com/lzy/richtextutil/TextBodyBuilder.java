/*
 * Joins the text of several span builders into one string. In into, it applies each builder's
 * spans to that builder's own slice and then shows the result in a TextView. Slices follow the
 * order of the constructor and append calls.
 */
package com.lzy.richtextutil;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：TextBodyBuilder，用于拼接text<br>
 */
public class TextBodyBuilder extends RichTextUtil{
    private String text;
    private List<SpanBodyBuilder> spanList;
    private int spanStart, spanEnd, flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

    protected TextBodyBuilder(SpanBodyBuilder firstSpanBuilder){
        text = firstSpanBuilder.getSpanText();
        spanList = new ArrayList<>();
        spanList.add(firstSpanBuilder);
        spanStart = spanEnd = 0;
    }

    public TextBodyBuilder append(SpanBodyBuilder spanBodyBuilder){
        text += spanBodyBuilder.getSpanText();
        spanList.add(spanBodyBuilder);
        return this;
    }

    public void into(TextView textView){
        try{
            SpannableString spannableString = new SpannableString(text);
            // Reset so that a repeated into call starts its slices at offset zero again.
            spanEnd = 0;
            for(SpanBodyBuilder spanBodyBuilder : spanList){
                spanStart = spanEnd;
                // For pieces "ab" then "cde", the slices are [0,2) and [2,5).
                spanEnd +=spanBodyBuilder.getSpanText().length();
                for(Object spanInstance : spanBodyBuilder.getSpanInstances())
                    spannableString.setSpan(spanInstance, spanStart, spanEnd, flag);
            }
            textView.setText(spannableString);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
