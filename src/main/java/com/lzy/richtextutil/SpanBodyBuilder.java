/*
 * Describes one piece of text and the Android style spans to put on it. Each setter creates a new
 * span, adds it to a list and returns the same builder so calls can chain. TextBodyBuilder later
 * reads the text and the list and applies every span over that piece's range. Calling a setter
 * twice adds a second span rather than replacing the first.
 */
package com.lzy.richtextutil;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public class SpanBodyBuilder extends RichTextUtil{
    private List<Object> spanInstances;
    private String spanText;

    protected SpanBodyBuilder(String spanText){
        this.spanText = spanText;
        spanInstances = new ArrayList<>();
    }

    public String getSpanText(){
        return spanText;
    }

    public List<Object> getSpanInstances(){
        return spanInstances;
    }

    public SpanBodyBuilder setTextColor(int color){
        spanInstances.add(new ForegroundColorSpan(color));
        return this;
    }

    public SpanBodyBuilder setBackgroundColor(int color){
        spanInstances.add(new BackgroundColorSpan(color));
        return this;
    }

    /**
     * The value goes to StyleSpan, so it expects Typeface style constants such as Typeface.BOLD.
     */
    public SpanBodyBuilder setTypeFace(int fontType){
        spanInstances.add(new StyleSpan(fontType));
        return this;
    }

    /**
     * The one-argument AbsoluteSizeSpan reads the size in pixels, not sp.
     */
    public SpanBodyBuilder setTextSize(int textSize){
        spanInstances.add(new AbsoluteSizeSpan(textSize));
        return this;
    }

    public SpanBodyBuilder setDeleteLine(){
        spanInstances.add(new StrikethroughSpan());
        return this;
    }

    public SpanBodyBuilder setUnderLine(){
        spanInstances.add(new UnderlineSpan());
        return this;
    }
}
