package dalsanex.tingshu.hd.keyboard.listener;

/** What the search keyboard types: a character, clear all, delete the last one. */
public interface DpadCenterListener {
    void onInput(String text);

    void onClear();

    void onDelete();
}
