// Stand-in for TextBannerView's item click listener: the text shown and its index.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
