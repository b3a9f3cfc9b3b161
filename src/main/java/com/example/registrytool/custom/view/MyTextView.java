/*
 * Colours every occurrence of a keyword inside the shown text, ignoring case. Both methods
 * lower-case the keyword, then search a lower-cased copy of the text with a repeated indexOf loop
 * to collect match start positions. Each match then gets a foreground colour span on a
 * SpannableStringBuilder built from the original text, so the displayed characters keep their own
 * case. setSpecifiedTextsColorB does the same, but the caller supplies the lower-cased copy
 * instead of the method deriving it.
 */
package com.example.registrytool.custom.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.registrytool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义TextView
 */
public class MyTextView extends TextView {

    /**
     * Only the (Context, AttributeSet) constructor is defined, which is the one layout inflation
     * calls.
     */
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置指定文本颜色
     *
     * @param s       显示文字
     * @param keyword 关键字
     */
    public void setSpecifiedTextsColor(String s, String keyword) {
        List<Integer> indexList = new ArrayList<>();
        if (keyword == null) {
            this.setText(s);
            return;
        }
        String sKeyWord = keyword.toLowerCase();
        int len = sKeyWord.length();
        String sLowerCase = s.toLowerCase();
        String tmp = sLowerCase;
        // An empty keyword must return early: indexOf("") finds a match at 0 every time, so the
        // loop below would never end.
        if (sKeyWord.length() == 0) {
            this.setText(s);
            return;
        } else {
            int beginIndex = 0;
            int in = 0;
            // Worked example: s "Abcab", keyword "AB" gives "ab" and len 2. The first search finds
            // 0, so beginIndex becomes 2 and tmp becomes "cab". That search finds 1, shifted to 3,
            // so beginIndex becomes 5 and tmp becomes "". Both searches then miss, leaving [0, 3].
            do {
                in = tmp.indexOf(sKeyWord);
                if (in == -1) {
                    // Only after a lower-case miss is the upper-cased keyword tried on the same
                    // remainder. sKeyWord keeps that upper-case form for the rest of the loop.
                    sKeyWord = sKeyWord.toUpperCase();
                    in = tmp.indexOf(sKeyWord);
                }
                if (in != -1) {
                    in += beginIndex;
                    indexList.add(in);
                    // Searching resumes after the whole match, so matches never overlap: "aaa"
                    // with "aa" yields only index 0.
                    beginIndex = in + len;
                    tmp = sLowerCase.substring(beginIndex);
                }
            } while (in != -1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(s);

        ForegroundColorSpan blackSpan;
        // A fresh span object is made per match because setSpan with an already attached span only
        // moves it, which would leave just the last match coloured.
        for (Integer integer : indexList) {
            blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.color359ED5));
            builder.setSpan(blackSpan, integer, integer + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(builder);
    }

    /**
     * 设置指定文本颜色
     *
     * @param s        显示文字
     * @param sLower   小写统计
     * @param keyword  关键字
     */
    public void setSpecifiedTextsColorB(String s, String sLower, String keyword) {
        List<Integer> indexList = new ArrayList<>();
        if (keyword == null) {
            this.setText(s);
            return;
        }
        String sKeyWord = keyword.toLowerCase();
        int len = sKeyWord.length();
        // sLower is expected to line up index for index with s, since positions found in it are
        // applied to s.
        String tmp = sLower;
        if (sKeyWord.length() == 0) {
            this.setText(s);
            return;
        } else {
            int beginIndex = 0;
            int in = 0;
            do {
                in = tmp.indexOf(sKeyWord);
                if (in == -1) {
                    sKeyWord = sKeyWord.toUpperCase();
                    in = tmp.indexOf(sKeyWord);
                }
                if (in != -1) {
                    in += beginIndex;
                    indexList.add(in);
                    beginIndex = in + len;
                    tmp = sLower.substring(beginIndex);
                }
            } while (in != -1);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(s);

        ForegroundColorSpan blackSpan;
        for (Integer integer : indexList) {
            blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.color359ED5));
            builder.setSpan(blackSpan, integer, integer + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(builder);
    }

}
