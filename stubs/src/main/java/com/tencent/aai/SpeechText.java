// Part of the Tencent AAI stand-in: turns the heard words into recognized text (sentences, partial slices,
// the request's filters and number conversion). Speech is taken to run at 200 ms per character.
package com.tencent.aai;

import com.tencent.aai.model.AudioRecognizeRequest;

import java.util.ArrayList;
import java.util.List;

final class SpeechText {
    static final long MS_PER_CHAR = 200;
    private static final String NUMERALS = "零〇一二两三四五六七八九十百千万亿";
    private static final String SENTENCE_END = "。！？!?.;；\n";

    private SpeechText() {
    }

    /** [start, end) character ranges of the sentences (one range for the whole text unless splitting) */
    static List<int[]> sentences(String text, boolean split) {
        List<int[]> out = new ArrayList<>();
        int start = 0;
        for (int i = 0; i <= text.length(); i++) {
            boolean end = i == text.length() || split && SENTENCE_END.indexOf(text.charAt(i)) >= 0;
            if (!end) continue;
            int stop = Math.min(i + 1, text.length());
            if (!text.substring(start, stop).trim().isEmpty()) out.add(new int[]{start, stop});
            start = stop;
        }
        return out;
    }

    /** end offsets (within text) after each spoken word: a Han character is a word, letters and digits
     *  run into one word, punctuation joins the word before it */
    static List<Integer> wordEnds(String text) {
        List<Integer> ends = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int cp = text.codePointAt(i);
            int next = i + Character.charCount(cp);
            if (Character.isWhitespace(cp)) {
                i = next;
                continue;
            }
            if (!Character.isLetterOrDigit(cp)) {
                if (ends.isEmpty()) ends.add(next);
                else ends.set(ends.size() - 1, next);
                i = next;
                continue;
            }
            if (Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN) {
                while (next < text.length()) {
                    int c = text.codePointAt(next);
                    if (!Character.isLetterOrDigit(c) || Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) break;
                    next += Character.charCount(c);
                }
            }
            ends.add(next);
            i = next;
        }
        return ends;
    }

    /** the text as the request asks it written */
    static String render(String heard, AudioRecognizeRequest r) {
        String s = heard.trim();
        if (r.getFilterModal() >= 1) s = s.replaceAll("[嗯呃额]", "");
        if (r.getFilterModal() >= 2) s = s.replaceAll("[啊哦呀吧呢嘛哈]+(?=\\p{P}|$)", "");
        if (r.getConvert_num_mode() == 1) s = convertNumbers(s);
        if (r.getFilterPunc() == 1) s = s.replaceAll("[。.！!？?]+$", "");
        if (r.getFilterPunc() >= 2) s = s.replaceAll("\\p{P}", "");
        return s.trim();
    }

    /** runs of Chinese numerals of two or more characters (or one after 第) become digits */
    static String convertNumbers(String s) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            if (NUMERALS.indexOf(s.charAt(i)) < 0) {
                out.append(s.charAt(i++));
                continue;
            }
            int j = i;
            while (j < s.length() && NUMERALS.indexOf(s.charAt(j)) >= 0) j++;
            String run = s.substring(i, j);
            boolean convert = run.length() >= 2 || i > 0 && s.charAt(i - 1) == '第';
            out.append(convert ? toDigits(run) : run);
            i = j;
        }
        return out.toString();
    }

    private static int digit(char c) {
        int d = "零一二三四五六七八九".indexOf(c);
        if (d >= 0) return d;
        if (c == '〇') return 0;
        if (c == '两') return 2;
        return -1;
    }

    private static String toDigits(String run) {
        if (!run.matches(".*[十百千万亿].*")) {
            StringBuilder sb = new StringBuilder();
            for (char c : run.toCharArray()) sb.append(digit(c));
            return sb.toString();
        }
        long total = 0;
        long section = 0;
        long number = 0;
        for (char c : run.toCharArray()) {
            int d = digit(c);
            if (d >= 0) {
                number = d;
            } else if (c == '十' || c == '百' || c == '千') {
                int unit = c == '十' ? 10 : c == '百' ? 100 : 1000;
                section += (number == 0 && unit == 10 && section == 0 ? 1 : number) * unit;
                number = 0;
            } else if (c == '万') {
                total += (section + number) * 10_000L;
                section = 0;
                number = 0;
            } else {
                total = (total + section + number) * 100_000_000L;
                section = 0;
                number = 0;
            }
        }
        return Long.toString(total + section + number);
    }
}
