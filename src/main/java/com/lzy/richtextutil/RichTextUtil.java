/*
 * Static entry points: buildSpan wraps one piece of text, and buildText starts a combined text
 * from such a piece.
 */
package com.lzy.richtextutil;

public class RichTextUtil {

    protected RichTextUtil(){}

    public static TextBodyBuilder buildText(SpanBodyBuilder spanBodyBuilder){
        return new TextBodyBuilder(spanBodyBuilder);
    }

    public static SpanBodyBuilder buildSpan(String spanText){
        return new SpanBodyBuilder(spanText);
    }
}
