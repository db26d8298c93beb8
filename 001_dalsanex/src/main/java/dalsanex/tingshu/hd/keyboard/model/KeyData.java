package dalsanex.tingshu.hd.keyboard.model;

/** One key of the search keyboard: its number and up to four letters (a phone keypad key, e.g. 2 A B C). */
public class KeyData {
    private final String numText;
    private final String[] letters;

    public KeyData(String numText, String letter1, String letter2, String letter3, String letter4) {
        this.numText = numText;
        this.letters = letter4 == null ? new String[]{letter1, letter2, letter3}
                : new String[]{letter1, letter2, letter3, letter4};
    }

    public String getNumText() {
        return numText;
    }

    /** The letters, as shown under the number ("ABC"). */
    public String getLetterText() {
        StringBuilder sb = new StringBuilder();
        for (String l : letters) if (l != null) sb.append(l);
        return sb.toString();
    }

    public String[] getLetters() {
        return letters;
    }
}
